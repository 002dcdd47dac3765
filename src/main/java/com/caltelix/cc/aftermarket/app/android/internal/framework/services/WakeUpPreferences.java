/*
 * Writes two boolean wake-up flags, wake-up pending and alarm pending, to a PreferenceStore under
 * separate keys; this class has no read methods.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.util.PreferenceStore;

import org.apache.commons.lang3.Validate;

/**
 * Encapsulates preferences for tracking framework wake up state.
 */
public final class WakeUpPreferences {

	public final PreferenceStore preferences;

	public WakeUpPreferences(PreferenceStore preferences) {
		// Null is rejected up front, so both setters can write without checks.
		this.preferences = Validate.notNull(preferences);
	}

	public final void setWakeUpPending(boolean wakeUpPending) {
		preferences.setBooleanPreference(AppResourceIds.StringIds.prefkey_foreground_service_is_wake_up_Pending,
				wakeUpPending);
	}

	/**
	 * Independent of the wake-up flag; setting one leaves the other unchanged.
	 */
	public final void setAlarmPending(boolean alarmPending) {
		preferences.setBooleanPreference(
				AppResourceIds.StringIds.prefkey_foreground_service_is_alarm_pending, alarmPending);
	}
}
