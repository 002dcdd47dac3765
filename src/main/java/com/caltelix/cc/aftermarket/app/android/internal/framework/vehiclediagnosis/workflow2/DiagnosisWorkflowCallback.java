/*
 * Receives read-cycle events and step errors from the diagnosis data source and forwards them,
 * through a DefaultWorkflowHandler, to the current WorkflowErrorHandler delegate. A pending
 * delegate is promoted at each cycle start. Once cancelReadCycle sets the cancelled flag,
 * forwarding stops until the next cycle starts. readCycleLatch is released when a cycle stops or
 * ends and is replaced by a fresh one at each start. readCycleActive tracks whether a cycle is
 * between start and end, which the scheduler's liveness check reads.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.CycleCallbacks;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.DefaultWorkflowHandler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.WorkflowHandler;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DiagnosisWorkflowCallback implements CycleCallbacks {

  static final Logger LOG = LoggerFactory.getLogger("carla-fw-workflow---");
  private static final TimeUnit timeoutUnit = TimeUnit.SECONDS;
  /**
   * Starts as DEFAULT; DiagnosisWorkflow.start sets it for the length of a run and restores
   * DEFAULT afterwards.
   */
  WorkflowErrorHandler delegate;
  /**
   * Takes effect only at the next onCycleStart, so a handler set mid-cycle does not affect the
   * cycle in progress.
   */
  WorkflowErrorHandler pendingDelegate;
  private final AtomicBoolean cancelled = new AtomicBoolean();
  long timeoutSeconds = 30L;
  TimeUnit unit = timeoutUnit;
  private final WorkflowRunnerProvider source;
  /**
   * A new latch is created at each cycle start; a countDown before any start releases this initial
   * one.
   */
  CountDownLatch readCycleLatch = new CountDownLatch(1);
  final AtomicBoolean readCycleActive = new AtomicBoolean();
  private final WorkflowHandler workflowController;

  public DiagnosisWorkflowCallback(WorkflowRunnerProvider source) {
    this.source = Validate.notNull(source);
    this.delegate = WorkflowErrorHandler.DEFAULT;
    this.workflowController = new DefaultWorkflowHandler();
    readCycleActive.set(false);
  }

  @Override
  public final void onCycleStop() {
    LOG.debug("DiagnosisWorkflowDataSourceCallback#notifyCancelReadCycle");
    // Releases waiters on the current latch without touching the cancelled flag or
    // readCycleActive.
    readCycleLatch.countDown();
  }

  @Override
  public final void onCycleStart() {
    LOG.info("DiagnosisWorkflowDataSourceCallback#notifyStartReadCycle");
    if (pendingDelegate != null) {
      LOG.info("DiagnosisWorkflowDataSourceCallback#notifyStartReadCycle"
        + " using pending delegate");
      delegate = pendingDelegate;
      pendingDelegate = null;
    }
    // Clearing cancelled here limits a cancel to the cycle it was issued in, or to the idle time
    // before the next start; the fresh latch replaces one that may already be released.
    cancelled.set(false);
    readCycleLatch = new CountDownLatch(1);
    readCycleActive.set(true);
  }

  @Override
  public final void onCycleResult(VehicleDiagnosisData diagnosisData, String json) {
    // nothing to do
  }

  @Override
  public final void onCycleFailed() {
    // nothing to do
  }

  @Override
  public final void onCycleEnd() {
    LOG.debug(new StringBuilder("ENTER ").append(
        "DiagnosisWorkflowDataSourceCallback#notifyEndReadCycle").toString());
    // The latch is released before the handler runs, so waiters do not depend on the handler
    // finishing.
    readCycleLatch.countDown();
    if (!cancelled.get()) {
      try {
        WorkflowErrorHandler callback = delegate;
        source.getRunner();
        workflowController.reset(callback);
      } catch (Throwable t) {
        LOG.error(
            new StringBuilder("DiagnosisWorkflowDataSourceCallback#notifyEndReadCycle")
                .append(": caught throwable in callback.").toString(),
            t
        );
      }
    }
    readCycleActive.set(false);
    LOG.debug(new StringBuilder("LEAVE ").append(
        "DiagnosisWorkflowDataSourceCallback#notifyEndReadCycle").toString());
  }

  @Override
  public final boolean beforeStep(WorkflowStep aStep) {
    if (!cancelled.get()) {
      try {
        WorkflowErrorHandler callback = delegate;
        source.getRunner();
        return workflowController.canHandle(callback, aStep);
      } catch (Throwable t) {
        LOG.error(
            "DiagnosisWorkflowDataSourceCallback#beforeRunCycleStep: caught throwable in "
                + "callback.", t);
      }
    }
    // Reached when cancelled or when the handler threw; for example, a throw while not cancelled
    // returns true and the step still runs.
    return !cancelled.get();
  }

  final void cancelReadCycle() {
    LOG.debug("DiagnosisWorkflowDataSourceCallback#cancelReadCycle");
    cancelled.set(true);
    if (!readCycleActive.get()) {
      // With no cycle active, no onCycleEnd is pending to release the latch, so it is released
      // here; during a cycle, onCycleEnd releases it.
      onCycleStop();
    }
  }

  @Override
  public final WorkflowControl notifyError(String message, Throwable cause, String errorCode, WorkflowStep step) {
    LOG.debug("ENTER DiagnosisWorkflowDataSourceCallback#notifyError: " + step);
    WorkflowControl outcome;
    if (!cancelled.get()) {
      // The static map is filled on first use, mapping each listed adapter code to its
      // ConnectionProblem.
      if (ConnectionProblemMap.connectionProblems == null) {
        ConnectionProblemMap.connectionProblems = new HashMap<>();
        ConnectionProblemMap.connectionProblems.put("CC001201", ConnectionProblem.ADAPTER_ERROR_NO_AUTHENTICATION_01);
        ConnectionProblemMap.connectionProblems.put("CC001202", ConnectionProblem.ADAPTER_ERROR_AUTHENTICATION_FAILED_02);
        ConnectionProblemMap.connectionProblems.put("CC001203", ConnectionProblem.ADAPTER_ERROR_ADC_SELFTEST_ERROR_03);
        ConnectionProblemMap.connectionProblems.put("CC001204", ConnectionProblem.ADAPTER_ERROR_MAC_ERROR_04);
        ConnectionProblemMap.connectionProblems.put("CC001205", ConnectionProblem.ADAPTER_ERROR_SELFTEST_ERROR_05);
        ConnectionProblemMap.connectionProblems.put("CC001211", ConnectionProblem.ADAPTER_ERROR_INVALID_MAC_MAPPING_11);
        ConnectionProblemMap.connectionProblems.put("CC001218", ConnectionProblem.ADAPTER_ERROR_BT_RX_OVERFLOW_18);
        ConnectionProblemMap.connectionProblems.put("CC001221", ConnectionProblem.ADAPTER_ERROR_CAN_OFF_21);
        ConnectionProblemMap.connectionProblems.put("CC001230", ConnectionProblem.ADAPTER_ERROR_BT_TX_OVERFLOW_30);
        ConnectionProblemMap.connectionProblems.put("CC001231", ConnectionProblem.ADAPTER_ERROR_CAN_RX_OVERFLOW_31);
        ConnectionProblemMap.connectionProblems.put("CC001232", ConnectionProblem.ADAPTER_ERROR_CAN_TX_OVERFLOW_32);
        ConnectionProblemMap.connectionProblems.put("CC001235", ConnectionProblem.BUS_ERROR_35);
      }
      ConnectionProblem connectionProblem = ConnectionProblemMap.connectionProblems.get(errorCode);
      if (connectionProblem != null) {
        // A known code is replaced by the problem's own errorCode field as text; an unknown or
        // null code passes through unchanged.
        errorCode = "" + connectionProblem.errorCode;
      }
      WorkflowException problem = new WorkflowException(message, cause, errorCode);
      try {
        LOG.info("DiagnosisWorkflowDataSourceCallback#notifyError: Notify error for "
            + step.getName() + ", errorCode " + errorCode);
        WorkflowErrorHandler callback = delegate;
        source.getRunner();
        outcome = workflowController.onError(callback, problem, step);
        LOG.debug(
            new StringBuilder("LEAVE DiagnosisWorkflowDataSourceCallback#notifyError: ")
                .append(step.getName())
                .append(" return ").append(outcome).toString());
        return outcome;
      } catch (Throwable t) {
        LOG.error(
            new StringBuilder("ABORT DiagnosisWorkflowDataSourceCallback#notifyError: ").append(
                step.getName()).toString(),
            t
        );
      }
    }
    LOG.debug(
        new StringBuilder("LEAVE DiagnosisWorkflowDataSourceCallback#notifyError: ").append(
            step.getName()).append(" return ").append(WorkflowControl.CONTINUE).toString()
    );
    // A cancelled cycle, or a handler that threw, yields CONTINUE.
    outcome = WorkflowControl.CONTINUE;
    return outcome;
  }
}
