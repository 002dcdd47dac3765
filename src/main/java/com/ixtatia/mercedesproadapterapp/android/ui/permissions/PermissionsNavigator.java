package com.ixtatia.mercedesproadapterapp.android.ui.permissions;

/**
 * PermissionLocationFragment casts its host activity to this type, so the host must implement it.
 */
public interface PermissionsNavigator {

	/**
	 * Method to notify the container that the location settings have been enabled.
	 */
	void onLocationEnabled();

	/**
	 * Method to notify the container that the location settings have been disabled.
	 */
	void onLocationDisabled();
}
