/*
 * Callbacks that report the user's notification choice to the host.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment;

import net.grandcentrix.thirtyinch.TiView;

public interface NotificationPermissionView extends TiView {
	void onPermissionGranted();
	void onPermissionDenied();
}
