/*
 * Bundles the context with the power, battery, display and alarm service wrappers, so
 * DeviceStatusLogger can read every status source through one object that provideInstance()
 * creates once.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AlarmManagerWrapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.BatteryService;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.DisplayService;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.PowerService;

import org.apache.commons.lang3.Validate;

public final class StatusServices { // NO_UCD (use default)

  final Context context;

  final PowerService powerService;

  final BatteryService batteryService;

  final DisplayService displayService;

  final AlarmManagerWrapper alarmService;

  /**
   * Validate.notNull throws NullPointerException for a null context before any wrapper is built;
   * each wrapper then looks up its system service right away, so these fields reflect what was
   * available at construction.
   */
  public StatusServices(Context context) {

    // services
    this.context = Validate.notNull(context);
    this.powerService = new PowerService(context);
    this.batteryService = new BatteryService(context);
    this.displayService = new DisplayService(context);
    this.alarmService = new AlarmManagerWrapper(context);
  }
}
