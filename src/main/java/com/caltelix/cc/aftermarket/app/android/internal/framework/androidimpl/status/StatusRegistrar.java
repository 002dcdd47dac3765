/*
 * Registers, once per process, the listeners that drive DeviceStatusLogger: a StatusReceiver for a
 * fixed list of power, battery and Bluetooth broadcast actions, and a DisplayStatusListener on the
 * display manager. Actions whose Optional is empty on this API level are skipped. Repeat calls do
 * nothing, so a logger passed on a later call is never registered.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.BatteryService;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.PowerService;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("LibraryCall")
public final class StatusRegistrar { // NO_UCD (use default)

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-status------");

  /**
   * getAndSet(true) tests and marks in one atomic step, so only the first caller registers; the
   * flag is never reset.
   */
  private static AtomicBoolean registered = new AtomicBoolean();

  /**
   * The three Bluetooth actions are always present; the four power and battery actions depend on
   * the level check in their holder classes.
   */
  private static final List<Optional<String>> actionFilters = Arrays.asList(

      // POWER
      PowerService.DEVICE_IDLE_MODE_ACTION,
      PowerService.POWER_SAVE_MODE_ACTION,

      // BATTERY
      BatteryService.CHARGING_ACTION,
      BatteryService.DISCHARGING_ACTION,

      // BLUETOOTH
      Optional.of("android.bluetooth.adapter.action.STATE_CHANGED"),
      Optional.of("android.bluetooth.device.action.ACL_CONNECTED"),
      Optional.of("android.bluetooth.device.action.ACL_DISCONNECTED")
  );

  public static void register(Context context, final DeviceStatusLogger logger) {

    // idempotent
    if (!registered.getAndSet(true)) {

      IntentFilter filter = new IntentFilter();

      for (Optional<String> action : actionFilters) {
        if (action.isPresent()) {
          LOG.debug("DeviceStatusLogRegistrationUtil#addActionToFilterIfPresent " + action.get());
          //noinspection ConstantConditions
          filter.addAction(action.get());
        }
      }

      context.registerReceiver(new StatusReceiver(logger), filter);

      DisplayManager displayManager =
          SystemServices.getSystemService(context, Context.DISPLAY_SERVICE, DisplayManager.class);

      if (displayManager != null) {
        // A null handler makes the display manager invoke the listener on the calling thread's
        // looper; without a display manager, no display events are watched.
        displayManager.registerDisplayListener(new DisplayStatusListener(context, logger), null);
      }
    }
  }
}
