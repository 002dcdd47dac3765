/*
 * Answers whether a diagnosis alarm is pending, and DiagnosisWorkflow.isFinished uses the answer
 * in its liveness check. The configured alarm method picks the test. With setAlarmClock, the next
 * alarm-clock time is compared with the configured update delay. With any other method, the check
 * is whether the service alarm PendingIntent can be obtained.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.services.DiagnosisService;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AlarmManagerWrapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.AlarmMethodResolver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AlarmStateRetriever {

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-intent--");

  /**
   * Any resolved method other than exactly setAlarmClock takes the PendingIntent path, and so does
   * a null one.
   */
  public static boolean isDiagnosisAlarmSet(Context aContext, Optional<ConfigSource> aConfiguration) {
    boolean isSet = false;
    new AlarmMethodResolver(aContext);
    String alarmMethod = AlarmMethodResolver.resolveAlarmMethod(aConfiguration);
    boolean isCheckAlarmClock = "setAlarmClock".equals(alarmMethod);
    LOG.info("DiagnosisAlarmStateRetriever#isCheckAlarmClock: " + isCheckAlarmClock);
    if (isCheckAlarmClock) {
      isSet = isDiagnosisAlarmClockSet(aContext, aConfiguration);
    } else {
      isSet = isAlarmIntentSet(aContext);
    }
    return isSet;
  }

  /**
   * The alarm counts as set when createPendingIntent returns a non-null intent for the
   * ServiceAlarm class name.
   */
  public static boolean isAlarmIntentSet(Context aContext) {
    boolean isSet = DiagnosisService.createPendingIntent(aContext,
      "com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceAlarm") != null;
    LOG.info("DiagnosisAlarmStateRetriever#isAlarmIntentSet: " + isSet);
    return isSet;
  }

  /**
   * An absent configuration yields -1, so this returns false without querying the alarm manager.
   */
  private static boolean isDiagnosisAlarmClockSet(Context aContext, Optional<ConfigSource> aConfiguration) {
    // -1 marks a missing update delay or a missing next alarm
    final long updateDelay = aConfiguration.isAbsent() ? -1L
      : new AdapterConfigBuilder(aConfiguration.get()).build().getDiagnosisUpdateDelayMillis();
    boolean isSet = false;
    if (-1L != updateDelay) {
      long nextAlarm = new AlarmManagerWrapper(aContext).getNextAlarmClockTime();
      // Example: with a delay of 60000 ms and the current time T, a next alarm at T+30000 counts
      // as set and one at T+90000 does not; -1 (no alarm) never counts.
      isSet = nextAlarm != -1L && nextAlarm <= updateDelay + System.currentTimeMillis();
    }
    LOG.info("DiagnosisAlarmStateRetriever#isDiagnosisAlarmClockSet: " + isSet);
    return isSet;
  }
}
