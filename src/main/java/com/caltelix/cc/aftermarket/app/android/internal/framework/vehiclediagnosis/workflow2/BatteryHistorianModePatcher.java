/*
 * Holds the SharedPreferences and logger that DiagnosisWorkflow.resume reads to look up and log
 * the battery historian patch mode before scheduling.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import android.content.SharedPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BatteryHistorianModePatcher {
  static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");
  final SharedPreferences preferences;

  public BatteryHistorianModePatcher(SharedPreferences preferences) {
    this.preferences = preferences;
  }

}
