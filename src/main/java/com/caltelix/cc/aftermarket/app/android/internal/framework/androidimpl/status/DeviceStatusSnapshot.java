/*
 * Record of one device status sample, created by DeviceStatusBuilder and compared field by field
 * in DeviceStatusLogger to decide what to log. An Optional is absent when that reading was
 * unavailable on the device or API level.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;

@SuppressWarnings("Guava")
public final class DeviceStatusSnapshot { //NO_UCD (use default)

  final Optional<Boolean> interactive;

  final Optional<Boolean> deviceIdleMode;

  final Optional<Boolean> ignoringBatteryOptimizations;

  final Optional<Boolean> powerSaveMode;

  final Optional<Boolean> wakeLockLevelSupported;

  /**
   * Display state label such as "ON" or "DOZE", filled from the builder's powerState field.
   */
  final String displayStatus;

  final boolean alarmIntentSet;

  /**
   * Empty when no next alarm is known; on older API levels it can be null.
   */
  final String alarmClock;

  final Optional<Boolean> charging;

  /**
   * NaN until a level has been read.
   */
  final double batteryLevel;

  DeviceStatusSnapshot(
      Optional<Boolean> interactive,
      Optional<Boolean> deviceIdleMode,
      Optional<Boolean> ignoringBatteryOptimizations,
      Optional<Boolean> powerSaveMode,
      Optional<Boolean> wakeLockLevelSupported,
      String displayStatus,
      boolean alarmIntentSet,
      String alarmClock,
      Optional<Boolean> charging,
      double batteryLevel
  ) { // NO_UCD (use default)
    this.interactive = interactive;
    this.deviceIdleMode = deviceIdleMode;
    this.ignoringBatteryOptimizations = ignoringBatteryOptimizations;
    this.powerSaveMode = powerSaveMode;
    this.wakeLockLevelSupported = wakeLockLevelSupported;
    this.displayStatus = displayStatus;
    this.alarmIntentSet = alarmIntentSet;
    this.alarmClock = alarmClock;
    this.charging = charging;
    this.batteryLevel = batteryLevel;
  }
}
