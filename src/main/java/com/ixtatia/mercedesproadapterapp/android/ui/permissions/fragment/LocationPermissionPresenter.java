/*
 * Presenter for the location fragment. It holds the settings manager and, on a grant, stores the
 * location flag as enabled and then tells its view, which passes the result to the host activity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class LocationPermissionPresenter
		extends BasePresenter {

	/**
	 * Package-private so the fragment can write the disabled flag through it directly.
	 */
	final SettingsManager preferences;

	@Override
	public final void renderView(final TiView view) {
		// Do nothing in the parent view.
	}

	public LocationPermissionPresenter(final Scheduler mainScheduler,
	                                   final SettingsManager preferences) {
		super(mainScheduler);
		this.preferences = preferences;
	}

	/**
	 * Grant permission to manage location services.
	 */
	public final void grantLocationPermission() {
		// The flag is written before the view callback, because that callback may close the screen
		// or change it.
		PermissionUtils.setLocationEnabled(this.preferences, true);
		((LocationPermissionView) this.getView()).onPermissionGranted();
	}
}
