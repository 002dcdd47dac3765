/*
 * Brings the diagnosis workflow back to idle from whatever phase it is in. reset marks the state
 * RESET and branches on the previous state. A running workflow has its read cycle cancelled; a
 * scheduled one first has its pending handler, the adapter-waiting flag and the DiagnosisService
 * cancelled. The finally block stops the foreground service when no schedule is active, releases
 * the data source connection and returns the state to IDLE.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.framework.services.DiagnosisService;
import com.caltelix.cc.aftermarket.app.android.framework.services.ForegroundService;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceUtil;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.NotificationModel;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stops any ongoing or scheduled diagnosis processes. If the diagnosis is currently scheduled, then
 * the DiagnosisService is cancelled. If a diagnosis is running, then the diagnosis
 * cycle is stopped and the method will block until the
 * process eventually comes to an end.
 */
public final class WorkflowResetter {

  private static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");
  private final WorkflowStateController workflowStateController;
  private final WorkflowCallbackController callbackController;
  private final ConnectionReleaser connectionManager;
  private final NotificationModel serviceState;
  private final Context context;
  private final ObdConnectionModel diagnosisSettings;

  /**
   * Create a workflow resetter.
   */
  public WorkflowResetter(
      Context context,
      WorkflowStateController workflowStateController,
      ConnectionReleaser connectionManager,
      WorkflowCallbackController callbackController,
      NotificationModel state,
      ObdConnectionModel diagnosisSettings) {
    this.context = Validate.notNull(context);
    this.workflowStateController = Validate.notNull(workflowStateController);
    this.connectionManager = Validate.notNull(connectionManager);
    this.callbackController = Validate.notNull(callbackController);
    this.serviceState = state;
    this.diagnosisSettings = diagnosisSettings;
  }

  /**
   * Reset the running or scheduled workflow.
   */
  public void reset(String reason) {
    // The reason only names the log entries for this call.
    String method = "WorkflowResetter#" + reason;
    logger.info("ENTER " + method);
    try {
      // setState returns the state from before RESET, so the branches below act on the phase that
      // was interrupted.
      WorkflowState state = workflowStateController.setState(WorkflowState.RESET);
      if (state.isRun()) {
        logger.info("ENTER " + "WorkflowResetter#resetRunningWorkflow");
        try {
          callbackController.cancelReadCycle();
        } finally {
          logger.info("LEAVE " + "WorkflowResetter#resetRunningWorkflow");
        }
      } else if (state.isSchedule()) {
        logger.info("ENTER " + "WorkflowResetter#resetScheduledWorkflow");
        diagnosisSettings.setWaitingForReachableObdAdapter(false);
        try {
          callbackController.setPendingWorkflowCallback(null);
          DiagnosisService.cancel(context);
          callbackController.cancelReadCycle();
        } finally {
          logger.info("LEAVE " + "WorkflowResetter#resetScheduledWorkflow");
        }
      }
    } finally {
      // Runs even if cancelling threw. The foreground service is left alone while the current
      // state still counts as scheduled.
      if (!workflowStateController.isBusy()) {
        ensureForegroundServiceStopped();
      }
      connectionManager.release();
      // Only a state still at RESET is moved to IDLE, so a state set by another thread during the
      // reset is kept.
      if (workflowStateController.isReset()) {
        workflowStateController.setState(WorkflowState.IDLE);
      }
    }
    logger.info("LEAVE " + method);
  }

  /**
   * Binds a StopServiceConnection, then polls every 50 ms up to 100 times, about 5 seconds, and
   * returns as soon as the service is no longer running. If the service was not running at all,
   * the notification is marked not visible here, since no disconnect callback will do it.
   */
  private void ensureForegroundServiceStopped() {
    if (ServiceUtil.isServiceRunning(context, ForegroundService.class)) {
      StopServiceConnection connection = new StopServiceConnection(serviceState);
      ServiceUtil.bindServiceConnection(context, ForegroundService.class, connection);
      for (long i = 0; i < 100; i++) {
        if (!ServiceUtil.isServiceRunning(context, ForegroundService.class)) {
          return;
        }
        try {
          Thread.sleep(50L);
        } catch (InterruptedException e) {
          logger.error("WorkflowResetter#sleep", e);
        }
      }
      logger.warn("WorkflowResetter#ensureForegroundServiceIsStopped: service is still running");
    } else {
      serviceState.setVisible(false);
    }
  }
}
