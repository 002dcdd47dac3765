/*
 * Samples power, display, alarm and battery state through one shared StatusServices, packs the
 * readings into a DeviceStatusSnapshot, and logs each field that differs from the previous
 * snapshot. provideInstance() creates the single instance on its first call and hands it to
 * StatusRegistrar. The receiver and display listener that StatusRegistrar sets up then call log()
 * whenever a watched event arrives. A change in device idle mode is also sent out as a
 * DOZE_MODE_CHANGE protocol message. The previous snapshot is the only state kept between calls,
 * so the first call compares against the builder defaults.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.Display;

import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AlarmManagerWrapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AndroidApiLevel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageDispatcher;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageId;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.TimestampFormatter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.AlarmStateRetriever;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"Guava", "ConstantConditions", "MagicNumber"})
public final class DeviceStatusLogger { // NO_UCD (use default)

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-status------");

  // Set once by provideInstance() and never cleared, so later calls reuse the services and
  // registrations made with the first context.
  private static DeviceStatusLogger instance;

  private final StatusServices services;

  // Starts as the all-default snapshot (absent Optionals, "UNKNOWN" display, empty alarm, NaN
  // level) so the first log() call has something to compare against; present readings then show up
  // as changes from absent.
  private DeviceStatusSnapshot snapshot = new DeviceStatusBuilder().build();

  @SuppressWarnings("ConstructorLeaksThis")
  private DeviceStatusLogger(StatusServices services) {
    this.services = services;
  }

  // The context argument is used only to send the doze protocol message; all readings go through
  // services.context, which was captured at construction.
  public void log(Context context, String message) {

    LOG.info("DeviceStatusLogger#log: " + message);

    // preserve old snapshot
    DeviceStatusSnapshot oldSnapshot = snapshot;

    // obtain interactive
    Optional<Boolean> interactiveOptional;
    PowerManager powerManager = services.powerService.powerManager;
    // isInteractive() exists from API 20 (KITKAT_WATCH), so older devices and a missing manager
    // both yield an empty Optional.
    if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
      interactiveOptional = Optional.of(powerManager.isInteractive());
    } else {
      interactiveOptional = Optional.EMPTY.typed();
    }

    // obtain deviceIdleMode
    Optional<Boolean> deviceIdleModeOptional;
    PowerManager powerManager2 = services.powerService.powerManager;
    // Idle mode and the battery optimization exemption are queried only when
    // isMarshmallowOrLater() is true; otherwise they stay absent.
    if (powerManager2 != null && AndroidApiLevel.isMarshmallowOrLater()) {
      deviceIdleModeOptional = Optional.of(powerManager2.isDeviceIdleMode());
    } else {
      deviceIdleModeOptional = Optional.EMPTY.typed();
    }

    // obtain ignoringBatteryOptimizations
    Optional<Boolean> ignoringBatteryOptimizationsOptional;
    PowerManager powerManager3 = services.powerService.powerManager;
    // The app's own package is checked, so the value tells whether this app is exempt from battery
    // optimizations.
    String packageName = services.context.getPackageName();
    if (powerManager3 != null && AndroidApiLevel.isMarshmallowOrLater()) {
      ignoringBatteryOptimizationsOptional = Optional
          .of(powerManager3.isIgnoringBatteryOptimizations(packageName));
    } else {
      ignoringBatteryOptimizationsOptional = Optional.EMPTY.typed();
    }

    // obtain powerSaveMode
    Optional<Boolean> powerSaveModeOptional;
    PowerManager powerManager4 = services.powerService.powerManager;
    // Power-save mode and PARTIAL_WAKE_LOCK support are gated by isLollipopOrLater() instead.
    if (powerManager4 != null && AndroidApiLevel.isLollipopOrLater()) {
      powerSaveModeOptional = Optional.of(powerManager4.isPowerSaveMode());
    } else {
      powerSaveModeOptional = Optional.EMPTY.typed();
    }

    // obtain wakeLockLevelSupported
    Optional<Boolean> wakeLockLevelSupportedOptional;
    PowerManager powerManager5 = services.powerService.powerManager;
    if (powerManager5 != null && AndroidApiLevel.isLollipopOrLater()) {
      wakeLockLevelSupportedOptional = Optional
          .of(powerManager5.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK));
    } else {
      wakeLockLevelSupportedOptional = Optional.EMPTY.typed();
    }

    // obtain display status
    int displayStatus;
    Display display = services.displayService.display;
    // Without a display, or below the level check, the state falls back to 0, which is
    // Display.STATE_UNKNOWN and so is labelled "UNKNOWN".
    if (display != null && AndroidApiLevel.isMarshmallowOrLater()) {
      displayStatus = display.getState();
    } else {
      displayStatus = 0;
    }
    String displayStatusString;
    // Known states map to names; any other value is logged as its number, for example a state of 5
    // becomes "5".
    switch (displayStatus) {
      case Display.STATE_DOZE:
        displayStatusString = "DOZE";
        break;
      case Display.STATE_DOZE_SUSPEND:
        displayStatusString = "DOZE_SUSPEND";
        break;
      case Display.STATE_OFF:
        displayStatusString = "OFF";
        break;
      case Display.STATE_ON:
        displayStatusString = "ON";
        break;
      case Display.STATE_UNKNOWN:
        displayStatusString = "UNKNOWN";
        break;
      default:
        displayStatusString = Integer.toString(displayStatus);
        break;
    }

    // obtain isAlarmIntentSet
    boolean isAlarmIntentSet = AlarmStateRetriever.isAlarmIntentSet(services.context);

    // obtain alarm clock
    AlarmManagerWrapper alarmService = services.alarmService;
    String alarmClock;
    // From Lollipop on, a next alarm time of -1 is stored as the empty string, the same as the
    // default, so it logs no change; any other value is formatted through TimestampFormatter.
    if (AndroidApiLevel.isLollipopOrLater()) {
      long nextAlarmTime = alarmService.getNextAlarmClockTime();
      alarmClock = nextAlarmTime == -1L ? "" : TimestampFormatter.formatTimestamp(new Date(nextAlarmTime));
    } else {
      // On older levels the system setting string is read as is; Settings.System.getString returns
      // null when the key is unset, which the string comparison below tolerates.
      alarmClock = Settings.System.getString(alarmService.context.getContentResolver(), "next_alarm_formatted");
    }

    // obtain charging state
    Optional<Boolean> batterySatus;
    BatteryManager batteryManager = services.batteryService.batteryManager;
    // Charging is read only when a battery manager exists and isMarshmallowOrLater() is true;
    // otherwise it stays absent.
    if (batteryManager != null && AndroidApiLevel.isMarshmallowOrLater()) {
      batterySatus = Optional.of(batteryManager.isCharging());
    } else {
      batterySatus = Optional.EMPTY.typed();
    }

    // obtain battery level
    double batteryLevel = BatteryInfo.getBatteryLevel(services.context);

    // update snapshot
    DeviceStatusBuilder builder = new DeviceStatusBuilder();
    builder.interactive = interactiveOptional;
    builder.deviceIdleMode = deviceIdleModeOptional;
    builder.ignoringBatteryOptimizations = ignoringBatteryOptimizationsOptional;
    builder.powerSaveMode = powerSaveModeOptional;
    builder.wakeLockLevelSupported = wakeLockLevelSupportedOptional;
    builder.powerState = displayStatusString;
    builder.alarmIntentSet = isAlarmIntentSet;
    builder.alarmClock = alarmClock;
    builder.charging = batterySatus;
    builder.batteryLevel = batteryLevel;
    DeviceStatusSnapshot newSnapshot = builder.build();
    // The field is replaced before any comparison, so the comparisons below must use the
    // oldSnapshot local taken at the start.
    snapshot = newSnapshot;

    // log if changed
    logIfChangedString("alarmClock", oldSnapshot.alarmClock, newSnapshot.alarmClock);
    logIfChangedBool("alarmIntentSet", oldSnapshot.alarmIntentSet, newSnapshot.alarmIntentSet);
    // Uses primitive !=, so a level that is NaN on both sides still counts as a change, because
    // NaN never equals itself.
    logIfChangedDouble("batteryLevel", oldSnapshot.batteryLevel, newSnapshot.batteryLevel);
    logIfChangedBoolOptional("charging", oldSnapshot.charging, newSnapshot.charging);

    // log if changed, and send a protocol message with the changed value
    Optional<Boolean> oldDeviceIdleMode = oldSnapshot.deviceIdleMode;
    Optional<Boolean> newDeviceIdleMode = newSnapshot.deviceIdleMode;
    logIfChangedBoolOptional("deviceIdleMode", oldDeviceIdleMode, newDeviceIdleMode);
    // Sends only when the value changed; absent becomes "null", so for example entering idle sends
    // "doze\ttrue".
    if (!valuesEqual(oldDeviceIdleMode, newDeviceIdleMode)) {
      String message2 =
          "doze\t" + (newDeviceIdleMode.isAbsent() ? "null" : newDeviceIdleMode.get().toString());
      ProtocolMessageDispatcher.sendProtocolMessage(context, ProtocolMessageId.DOZE_MODE_CHANGE, message2);
    }

    // Compares the display state labels, for example "ON" -> "OFF".
    logIfChangedString("displayStatus", oldSnapshot.displayStatus, newSnapshot.displayStatus);
    logIfChangedBoolOptional("ignoringBatteryOptimizations",
        oldSnapshot.ignoringBatteryOptimizations, newSnapshot.ignoringBatteryOptimizations);
    logIfChangedBoolOptional("interactive", oldSnapshot.interactive, newSnapshot.interactive);
    logIfChangedBoolOptional("powerSaveMode", oldSnapshot.powerSaveMode, newSnapshot.powerSaveMode);
    logIfChangedBoolOptional("wakeLockLevelSupported", oldSnapshot.wakeLockLevelSupported,
        newSnapshot.wakeLockLevelSupported);
  }

  // Goes through valuesEqual, so a null alarm string from the older setting path is compared and
  // printed as "null" without throwing.
  private static void logIfChangedString(String fieldName, String oldValue, String newValue) {
    if (!valuesEqual(oldValue, newValue)) {
      LOG.info("DeviceStatusLogger#logIfChanged: " + fieldName + " " + oldValue + " -> " + newValue);
    }
  }

  private static void logIfChangedDouble(String fieldName, double oldValue, double newValue) {
    if (oldValue != newValue) {
      LOG.info("DeviceStatusLogger#logIfChanged: " + fieldName + " " + oldValue + " -> " + newValue);
    }
  }

  private static void logIfChangedBool(String fieldName, boolean oldValue, boolean newValue) {
    if (oldValue != newValue) {
      LOG.info("DeviceStatusLogger#logIfChanged: " + fieldName + " " + oldValue + " -> " + newValue);
    }
  }

  // Compares through the Optionals' own equals via valuesEqual; absent values print as "null".
  private static void logIfChangedBoolOptional(String fieldName, Optional<?> oldValue,
      Optional<?> newValue) {
    if (!valuesEqual(oldValue, newValue)) {
      LOG.info("DeviceStatusLogger#logIfChanged: " + fieldName + " " + describeOptional(oldValue) + " -> "
          + describeOptional(newValue));
    }
  }

  // Two nulls count as equal and exactly one null as different; otherwise equals() decides.
  private static boolean valuesEqual(Object oldValue, Object newValue) {
    if (oldValue == null && newValue == null) {
      return true;
    } else if (oldValue == null || newValue == null) {
      return false;
    } else {
      return oldValue.equals(newValue);
    }
  }

  // Absent gives the word "null"; otherwise String.valueOf turns the held value into text.
  private static String describeOptional(Optional<?> value) {
    if (value.isAbsent()) {
      return "null";
    } else {
      return String.valueOf(value.get());
    }
  }

  // Logs every call with whether it is the first, the calling process name and the caller's tag.
  // Only the first call builds StatusServices from the given context, creates the instance and
  // registers the listeners; later calls return that same instance and ignore their context.
  public static DeviceStatusLogger provideInstance(Context context, String contextTag) {

    // idempotent
    boolean firstCall = instance == null;

    String processNameForPid = Framework.getProcessNameForPid(context, Process.myPid());
    LOG.info("DeviceStatusLogger#provideInstance " + firstCall +
        " " + processNameForPid + " " + contextTag);

    // Registration runs after instance is assigned, so the receiver and listener get the stored
    // instance.
    if (firstCall) {

      // services
      StatusServices services = new StatusServices(context);

      // instance
      instance = new DeviceStatusLogger(services);

      // initialization
      StatusRegistrar.register(context, instance);
    }

    // return (idempotent)
    return instance;
  }
}
