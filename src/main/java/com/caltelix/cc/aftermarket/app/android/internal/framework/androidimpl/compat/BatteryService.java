/*
 * Exposes the platform battery manager and two charging-state broadcast actions, which hold their
 * action strings only when AndroidApiLevel.isMarshmallowOrLater() is true and are empty otherwise,
 * so StatusRegistrar can filter on presence without checking the level again.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat;

import android.content.Context;
import android.os.BatteryManager;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;

public final class BatteryService { // NO_UCD (use default)

  public static final Optional<String> CHARGING_ACTION = AndroidApiLevel.isMarshmallowOrLater() ?
      Optional.of("android.os.action.CHARGING") : Optional.EMPTY.typed();

  public static final Optional<String> DISCHARGING_ACTION = AndroidApiLevel.isMarshmallowOrLater() ?
      Optional.of("android.os.action.DISCHARGING") : Optional.EMPTY.typed();

  /**
   * Read by DeviceStatusLogger, which checks it for null before calling isCharging().
   */
  public final BatteryManager batteryManager;

  public BatteryService(Context context) {
    // noinspection ConstantConditions
    this.batteryManager = SystemServices.getSystemService(context, Context.BATTERY_SERVICE, BatteryManager.class);
  }
}
