/*
 * Presenter for the notification fragment that only holds the settings manager. The fragment reads
 * that field directly to store the user's choice, then calls its own view callbacks.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class NotificationPermissionPresenter extends BasePresenter {

	/**
	 * The preferences' manager.
	 */
	final SettingsManager preferences;

	@Override
	public final void renderView(final TiView view) {
		// Do nothing in the parent view.
	}

	public NotificationPermissionPresenter(final Scheduler mainScheduler,
	                                       final SettingsManager preferences) {
		super(mainScheduler);
		this.preferences = preferences;
	}
}
