/*
 * Groups the workflow's state controller, callback controller, synchronous executor and scheduler,
 * each required to be non-null. It also offers a helper that renders a configuration as readable
 * key-value text.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WorkflowController {

  static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");
  final SynchronousDiagnosisExecutor diagnoseExecutor;
  final WorkflowStateController stateController;
  final WorkflowScheduler scheduler;
  final WorkflowCallbackController callbackController;
  int pendingCount;

  public WorkflowController(
      WorkflowStateController stateController,
      WorkflowCallbackController callbackController,
      SynchronousDiagnosisExecutor diagnoseExecutor,
      WorkflowScheduler scheduler) {
    this.stateController = Validate.notNull(stateController);
    this.callbackController = Validate.notNull(callbackController);
    this.diagnoseExecutor = Validate.notNull(diagnoseExecutor);
    this.scheduler = Validate.notNull(scheduler);
  }

  /**
   * Creates a string with all key-value pairs from the configuration.
   */
  static String toDebugString(ConfigSource configuration) {
    Validate.notNull(configuration);
    StringBuilder buildConfig = new StringBuilder();
    // The divider starts empty and becomes a comma and space after the first pair. Keys a and b
    // with values 1 and 2 yield a=1, b=2, and a configuration with no keys yields an empty string.
    // Pairs appear in the order getKeys returns them.
    String divider = "";
    for (String key : configuration.getKeys()) {
      buildConfig
          .append(divider)
          .append(key).append('=')
          .append(configuration.getValue(key));
      divider = ", ";
    }
    return buildConfig.toString();
  }

}
