/*
 * Workflow lifecycle values held by the state controllers; isRun and isSchedule test identity.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

enum WorkflowState {
  RUN,
  SCHEDULE,
  RESET,
  IDLE;

  public final boolean isRun() {
    return RUN == this;
  }
public final boolean isSchedule() {
    return SCHEDULE == this;
  }
}
