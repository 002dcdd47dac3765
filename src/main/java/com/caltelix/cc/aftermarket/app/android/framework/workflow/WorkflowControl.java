package com.caltelix.cc.aftermarket.app.android.framework.workflow;

/**
 * Returned by WorkflowErrorHandler.onError to choose how the engine goes on after a
 * WorkflowException.
 */
public enum WorkflowControl {

  /**
   * Cancels the current activity within the {@link Workflow}.
   */
  CANCEL,

  /**
   * Repeats the current step within the {@link Workflow}.
   */
  REPEAT,

  /**
   * Tells the engine to continue the {@link Workflow} execution just like no error had happened.
   */
  CONTINUE
}
