/*
 * Shows the notification step. Each button stores the notification flag through the presenter's
 * settings manager, then reports the outcome through the presenter's view, which is this fragment,
 * on to the host's PermissionsResultListener. Unlike the location step, no system permission is
 * asked; the choice is only a stored preference. The host closes the screen on either outcome.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.PermissionsResultListener;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class PermissionNotificationFragment
		extends BaseFragment
		implements NotificationPermissionView {

	@Override
	@NonNull
	public TiPresenter providePresenter() {
		// The settings manager comes from the application component, and the click handlers write
		// to it through the presenter's field.
		final AppComponent appComponent = DVFAApplication.getComponent(getContext());
		return new NotificationPermissionPresenter(AndroidSchedulers.mainThread(), appComponent.getSettingsManager());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final View fragment = inflater.inflate(R.layout.fragment_permission_notification, container, false);
		ButterKnife.bind(this, fragment);

		return fragment;
	}

	@Override
	public final void initComponent(final AppComponent appComponent) {}

	/**
	 * Called when the user clicks on the enable button.
	 * This will set the notification permission flag to true and close the activity.
	 */
	@OnClick(R.id.btnEnableNotification)
	public void onEnableNotificationClicked() {
		// The flag is saved before the host is told, because the host then closes the screen.
		final NotificationPermissionPresenter presenter = (NotificationPermissionPresenter) getPresenter();
		PermissionUtils.setNotificationEnabled(presenter.preferences, true);
		((NotificationPermissionView) presenter.getView()).onPermissionGranted();
	}

	/**
	 * The cast requires the host activity to implement PermissionsResultListener.
	 */
	@Override
	public final void onPermissionGranted() {
		((PermissionsResultListener) getActivity()).onNotificationEnabled();
	}

	/**
	 * Called when the user clicks on the disable button.
	 * This will set the notification permission flag to false and close the activity.
	 */
	@OnClick(R.id.btnNotNowNotification)
	public void onDisableNotificationClicked() {
		final NotificationPermissionPresenter presenter = (NotificationPermissionPresenter) getPresenter();
		// Stores false explicitly, mirroring the enable path, before reporting the denial.
		PermissionUtils.setNotificationEnabled(presenter.preferences, false);
		((NotificationPermissionView) presenter.getView()).onPermissionDenied();
	}

	@Override
	public final void onPermissionDenied() {
		((PermissionsResultListener) getActivity()).onNotificationDisabled();
	}
}
