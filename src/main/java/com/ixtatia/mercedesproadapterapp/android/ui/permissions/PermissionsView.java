package com.ixtatia.mercedesproadapterapp.android.ui.permissions;

import android.support.v4.app.Fragment;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

/**
 * Each call touches fragments or the toolbar, so each is marked to run on the main thread.
 */
public interface PermissionsView extends TiView {

	/**
	 * Emits an event to display the desired fragment.
	 * @param fragment The desired fragment.
	 */
	@CallOnMainThread
	void showFragment(final Fragment fragment);

	/**
	 * Emits an event to start the location permission.
	 */
	@CallOnMainThread
	void showLocationPermission();

	/**
	 * Emits an event to start the notification permission.
	 */
	@CallOnMainThread
	void showNotificationPermission();

	/**
	 * Shows the notification step with the dashboard title and the info button visible.
	 */
	@CallOnMainThread
	void showDashboardNotification();

	/**
	 * Emits an event to signal that this was finished and allow to return to the container with whatever choosing was done.
	 */
	@CallOnMainThread
	void closeAndReturn();


}
