/*
 * Keeps the in-vehicle flag as a boolean in a PreferenceStore, so the value outlives this object
 * and is shared by every instance using the same store.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.protocol;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.util.PreferenceStore;

import org.apache.commons.lang3.Validate;

/**
 * Shared preferences based implementation of {@link InVehicleState}.
 */
public final class PreferenceInVehicleState implements InVehicleState {

	private final PreferenceStore preferences;

	/**
	 * @param preferences not null.
	 */
	public PreferenceInVehicleState(PreferenceStore preferences) {
		// Null is rejected here, so both accessors can use the store without checks.
		this.preferences = Validate.notNull(preferences);
	}

	@Override
	public final boolean isInVehicle() {
		// Reads and writes use the same key, so a later read through this store sees the last set.
		return preferences
				.getBooleanPreference(AppResourceIds.StringIds.prefkey_protocol_is_in_vehicle);
	}

	@Override
	public final void setInVehicle(final boolean inVehicle) {
		preferences.setBooleanPreference(
				AppResourceIds.StringIds.prefkey_protocol_is_in_vehicle,
				inVehicle);
	}
}
