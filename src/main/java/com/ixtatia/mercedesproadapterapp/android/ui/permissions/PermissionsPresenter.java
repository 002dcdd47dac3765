package com.ixtatia.mercedesproadapterapp.android.ui.permissions;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class PermissionsPresenter extends BasePresenter {

	public PermissionsState state = new PermissionsState();

	@Override
	public final void onAttachView(@NonNull final TiView view) {
		super.attachViewAndBind((PermissionsView) view, state);
		// A step already on screen is restored as it is, rather than restarting the flow from the
		// request code.
		if (state.fragment != null) {
			((PermissionsView) getView()).showFragment(state.fragment);
			return;
		}

		// Any other code, including the combined flow code, starts with the location step.
		switch (state.requestCode) {
			case "NOTIFICATION_PERMISSION_REQUEST": {
				((PermissionsView) getView()).showNotificationPermission();
			}
			break;
			case "NOTIFICATION_MESSAGE_PERMISSION_REQUEST": {
				((PermissionsView) getView()).showDashboardNotification();
			}
			break;
			default:
				((PermissionsView) getView()).showLocationPermission();
				break;
		}
	}

	@Override
	public final void renderView(final TiView view) {
		// Do nothing in the parent view.
	}


	public PermissionsPresenter(final Scheduler mainScheduler) {
		super(mainScheduler);
	}

	/**
	 * Sets the request code that decides which screen is displayed.
	 * @param requestCode The code. This is used to display either the location or the notification screen.
	 */
	public final void setRequestCode(final String requestCode) {
		state.requestCode = requestCode;
	}

}
