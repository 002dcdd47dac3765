/*
 * Holds the platform power manager, which may be null, and two power-related broadcast actions
 * that are present only when AndroidApiLevel.isMarshmallowOrLater() is true. StatusRegistrar
 * registers only the present actions, and DeviceStatusLogger queries the manager for idle,
 * power-save, interactive and wake-lock facts.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat;

import android.content.Context;
import android.os.PowerManager;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;

public final class PowerService { // NO_UCD (use default)

  public static final Optional<String> DEVICE_IDLE_MODE_ACTION = AndroidApiLevel.isMarshmallowOrLater() ?
      Optional.of("android.os.action.DEVICE_IDLE_MODE_CHANGED") : Optional.EMPTY.typed();

  public static final Optional<String> POWER_SAVE_MODE_ACTION = AndroidApiLevel.isMarshmallowOrLater() ?
      Optional.of("android.os.action.POWER_SAVE_MODE_CHANGED") : Optional.EMPTY.typed();

  /**
   * Every read in DeviceStatusLogger checks this for null first.
   */
  public final PowerManager powerManager;

  public PowerService(Context context) {
    this.powerManager = SystemServices.getSystemService(context, Context.POWER_SERVICE, PowerManager.class);
  }
}
