/*
 * Holds the current workflow state in an atomic reference shared by the scheduler and the
 * resetter, starting at IDLE.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WorkflowStateController {

  private static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");
  final AtomicReference<WorkflowState> state = new AtomicReference<WorkflowState>(WorkflowState.IDLE);

  public WorkflowStateController() {
    // do nothing
  }

  /**
   * Returns the previous state so callers can branch on what was interrupted.
   */
  public WorkflowState setState(WorkflowState newState) {
    WorkflowState oldState = state.get();
    logger.info("WorkflowStateController#setState from " + oldState + " to " + newState);
    state.set(newState);
    return oldState;
  }

  /**
   * Busy means the current state counts as scheduled.
   */
  public boolean isBusy() {
    return state.get().isSchedule();
  }

  public boolean isReset() {
    WorkflowState current = state.get();
    return WorkflowState.RESET == current;
  }
}
