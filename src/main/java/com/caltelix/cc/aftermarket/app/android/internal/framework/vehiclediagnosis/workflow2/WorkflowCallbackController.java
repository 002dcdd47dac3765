/*
 * Owns one DiagnosisWorkflowCallback and drives it from the workflow side. The constructor creates
 * it from the runner provider and registers it as a delegate of the delegating diagnosis callback.
 * The resetter uses this controller to clear the pending error handler and to cancel a read cycle,
 * blocking until the callback's latch opens or its timeout passes.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DelegatingDiagnosisCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controls the callback of the diagnosis workflow data source.
 */
public final class WorkflowCallbackController {

  static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");
  final DiagnosisWorkflowCallback dataSourceCallback;

  public WorkflowCallbackController(
      WorkflowRunnerProvider runnerProvider,
      DelegatingDiagnosisCallback delegatingCallback) {
    this.dataSourceCallback = new DiagnosisWorkflowCallback(runnerProvider);
    // Registration happens in the constructor, so the callback receives diagnosis events from the
    // moment this controller exists.
    delegatingCallback.addDelegate(this.dataSourceCallback);
  }

  /**
   * Sets the pending workflow callback on the data source callback.
   */
  final void setPendingWorkflowCallback(WorkflowErrorHandler callback) {
    logger.debug("WorkflowCallbackController#setPendingWorkflowCallback");
    DiagnosisWorkflowCallback.LOG.info("DiagnosisWorkflowDataSourceCallback#setPendingDelegate");
    // The field is written directly; passing null, as the resetter does, drops any pending
    // handler.
    dataSourceCallback.pendingDelegate = callback;
  }

  /**
   * Notify cancel to the data source callback.
   */
  public void notifyCancelReadCycle() {
    logger.debug("WorkflowCallbackController#notifyCancelReadCycle");
    dataSourceCallback.onCycleStop();
  }

  /**
   * Cancel running data source diagnosis and wait for the end of the read cycle.
   */
  final void cancelReadCycle() {
    logger.debug("ENTER " + "WorkflowCallbackController#cancelReadCycle");
    dataSourceCallback.cancelReadCycle();
    try {
      DiagnosisWorkflowCallback.LOG.debug("ENTER " + "DiagnosisWorkflowDataSourceCallback#awaitEndReadCycle");
      // Returns when the latch reaches zero, when the callback's timeout elapses, or when the
      // thread is interrupted; all three end the same way for callers.
      dataSourceCallback.readCycleLatch.await(dataSourceCallback.timeoutSeconds, dataSourceCallback.unit);
      DiagnosisWorkflowCallback.LOG.debug("LEAVE " + "DiagnosisWorkflowDataSourceCallback#awaitEndReadCycle");
    } catch (InterruptedException e) {
      DiagnosisWorkflowCallback.LOG.warn("LEAVE " + "DiagnosisWorkflowDataSourceCallback#awaitEndReadCycle" + " with error", e);
    }
    logger.debug("LEAVE " + "WorkflowCallbackController#cancelReadCycle");
  }
}
