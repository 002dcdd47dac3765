/*
 * Answers two device checks: a manufacturer substring test, and whether a list of environments
 * includes LIVE.
 */
package com.ixtatia.mercedesproadapterapp.android.app.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Utility class for device information.
 */
public final class DeviceUtils {

	public static boolean isManufacturer(final String targetManufacturer) {
		// The device value is lowercased, so targetManufacturer must be lowercase: "samsung"
		// matches a device reporting "Samsung", but "Samsung" never matches.
		final String deviceManufacturer = Build.MANUFACTURER
				.toLowerCase(Locale.ENGLISH);
		return deviceManufacturer.contains(targetManufacturer);
	}

	public static boolean isLiveEnvironment(Environment... acceptedInstances) {
		boolean isLiveInstance = false;
		for (Environment env : acceptedInstances) {
			// Compares labels ignoring case, so only LIVE counts and LIVENOSTORE does not; no
			// arguments gives false.
			if (Environment.LIVE.toString().equalsIgnoreCase(env.toString())) {
				isLiveInstance = true;
				break;
			}
		}
		return isLiveInstance;
	}
}
