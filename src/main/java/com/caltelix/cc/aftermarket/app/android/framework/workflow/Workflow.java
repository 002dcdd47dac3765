package com.caltelix.cc.aftermarket.app.android.framework.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

/**
 * A failing step does not end the run by itself: start and resume take the WorkflowErrorHandler
 * that decides whether to cancel, repeat or continue. Because start may return while steps still
 * run, callers must poll isRunning rather than rely on the call having completed.
 */
public interface Workflow {

  /**
   * Start the workflow with given configuration from given step.<br> The call may be asynchronous depending on the
   * implementation. I.e. the method may return, while the workflow is still running. The method of {@link #isRunning()}
   * should be invoked to check whether after a call to {@link #start} there really is some
   * processing or the workflow is e.g. delayed.
   *
   * @param startStepId
   *     - "id" of the first step in the step graph.
   * @param configuration
   *     - some additional configuration data which might be used by the workflow/workflow steps.
   * @param errorHandler
   *     - a "callback" which tells the engine how to continue in to recover from errors. Actually errors might happen
   *     anytime so the recovery takes place not in the same step, but somewhere else in the step
   *     flow - the result is equal to an output "guard" on a step-transition.<br> Must not be null.
   *
   * @throws WorkflowException
   *     - when something fails (usually the first step cannot not be found).
   */
  void start(String startStepId, ConfigSource configuration, WorkflowErrorHandler errorHandler) throws WorkflowException;

  /**
   * Resume the workflow from exact position with id <b>resumeStepId</b><br>.
   */
  void resume(String resumeStepId, ConfigSource configuration, WorkflowErrorHandler errorHandler) throws WorkflowException;

  /**
   * Method to reset a workflow to its initial state.
   */
  void reset();

  /**
   * <p/>
   * Returns true, while the workflow is running (no matter whether it is waiting or processing a step) and false, if
   * workflow is finished.
   *
   * @return true, while the workflow is running (no matter whether it is waiting or processing a step) and false, if
   * workflow is finished
   */
  boolean isRunning();

  /**
   * A separate method from isRunning; do not assume it is simply its negation.
   */
  boolean isFinished();
}
