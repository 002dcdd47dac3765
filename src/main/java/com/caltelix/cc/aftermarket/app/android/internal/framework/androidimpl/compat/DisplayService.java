/*
 * Looks up the window manager once, at construction, and keeps its default display, or null when
 * the manager is absent. It logs which of the two lookups came back null. DeviceStatusLogger reads
 * display to report the screen state and treats null as unknown.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("ConstantConditions")
public final class DisplayService {

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-status------");

  public final Display display;

  public DisplayService(Context context) {
    WindowManager windowManager = SystemServices.getSystemService(context, Context.WINDOW_SERVICE, WindowManager.class);

    // Both branches only log, and the assignment below still runs, so a missing manager or default
    // display leaves display null instead of failing.
    if (windowManager == null) {
      LOG.info("DisplayCompat#getDefaultDisplay: " + "windowManager=null");
    } else if (windowManager.getDefaultDisplay() == null) {
      LOG.info("DisplayCompat#getDefaultDisplay: " + "defaultDisplay=null");
    }

    this.display = windowManager == null ? null : windowManager.getDefaultDisplay();
  }
}
