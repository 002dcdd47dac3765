/*
 * Picks the alarm method name from an optional configuration, falling back to "set".
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AlarmManagerWrapper;

/**
 * Strategy for getting the alarm method from framework
 * configuration.
 */
public final class AlarmMethodResolver {
	/**
	 * Built from the context at construction; the static resolveAlarmMethod does not use it.
	 */
	final AlarmManagerWrapper alarmManagerWrapper;
	public AlarmMethodResolver(Context context) {
		this.alarmManagerWrapper = new AlarmManagerWrapper(context);
	}

	public static String resolveAlarmMethod(Optional<ConfigSource> configuration) {
		String methodName;
		if (configuration.isPresent()) {
			final Object method = configuration.get().getValue("alarmMethod");
			// A null or non-String value gives "set". For example, an Integer 5 under alarmMethod
			// yields "set", while a String value is returned unchanged.
			methodName = String.class.isInstance(method) ? String.class.cast(method) : "set";
		} else {
			methodName = "set";
		}
		return methodName;
	}
}
