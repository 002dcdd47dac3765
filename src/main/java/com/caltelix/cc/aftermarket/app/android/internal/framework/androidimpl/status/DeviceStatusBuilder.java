/*
 * Mutable holder whose fields start at "not known" defaults and are filled one by one before
 * build() copies them into a DeviceStatusSnapshot. DeviceStatusLogger also builds an untouched one
 * to get its first baseline snapshot.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;

@SuppressWarnings("ALL")
final class DeviceStatusBuilder {
  Optional<Boolean> interactive = Optional.EMPTY.typed();
  Optional<Boolean> deviceIdleMode = Optional.EMPTY.typed();
  Optional<Boolean> ignoringBatteryOptimizations = Optional.EMPTY.typed();
  Optional<Boolean> powerSaveMode = Optional.EMPTY.typed();
  Optional<Boolean> wakeLockLevelSupported = Optional.EMPTY.typed();
  /**
   * Becomes the snapshot's displayStatus; "UNKNOWN" matches the label log() gives
   * Display.STATE_UNKNOWN, so a first unknown reading logs no change.
   */
  String powerState = "UNKNOWN";
  boolean alarmIntentSet;
  String alarmClock = "";
  Optional<Boolean> charging = Optional.EMPTY.typed();
  double batteryLevel = Double.NaN;

  public DeviceStatusSnapshot build() {
    return new DeviceStatusSnapshot(
        interactive,
        deviceIdleMode,
        ignoringBatteryOptimizations,
        powerSaveMode,
        wakeLockLevelSupported,
        powerState,
        alarmIntentSet,
        alarmClock,
        charging,
        batteryLevel
    );
  }
}
