/*
 * Composes, once at construction, a user-agent string from the installed app's version name and
 * the build's OS release, manufacturer, device and model.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a user-agent string from the app version and the device environment.
 */
public final class UserAgentInfo {

    private static final Logger log = LoggerFactory.getLogger("carla-fw-settings---");

    public final String userAgent;

    public UserAgentInfo(final Context appContext) {

        // The result has the form CarlaAppVersion/<version> Android/<release>
        // <manufacturer>/<device>/<model>, with a single space before Android and before the
        // manufacturer.
        this.userAgent = "CarlaAppVersion/" + getAppVersionName(appContext) //
                + " Android/" + Build.VERSION.RELEASE //
                + " " + Build.MANUFACTURER //
                + "/" + Build.DEVICE //
                + "/" + Build.MODEL;
    }

    private static String getAppVersionName(final Context appContext) {

        String appVersion;
        try {
            appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            log.warn("no android app version available");
            // A missing package falls back to UNKNOWN instead of failing construction.
            appVersion = "UNKNOWN";
        }
        return appVersion;
    }
}
