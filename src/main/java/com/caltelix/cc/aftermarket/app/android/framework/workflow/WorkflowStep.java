package com.caltelix.cc.aftermarket.app.android.framework.workflow;

/**
 * A named step of a {@link Workflow}, handed to error handlers and callbacks.
 */
public interface WorkflowStep {

  boolean isEnabled();

  String getName();
}
