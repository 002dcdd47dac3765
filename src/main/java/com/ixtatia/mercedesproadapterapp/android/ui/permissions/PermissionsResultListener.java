package com.ixtatia.mercedesproadapterapp.android.ui.permissions;

/**
 * PermissionNotificationFragment casts its host activity to this type, so the host must implement
 * it.
 */
public interface PermissionsResultListener {
	/**
	 * Method to notify the container that the notification settings have been enabled.
	 */
	void onNotificationEnabled();

	/**
	 * Method to notify the container that the notification settings have been disabled.
	 */
	void onNotificationDisabled();
}
