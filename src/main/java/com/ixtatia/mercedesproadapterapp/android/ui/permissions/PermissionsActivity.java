/*
 * Hosts the permission screens and puts them in order. onCreate reads the request code and the
 * back-to-main flag from the intent, and the presenter uses that code to pick the first fragment.
 * The location and notification fragments then report each user choice back through the navigator
 * and result-listener callbacks. With no extras the flow is combined: location first, then
 * notifications, and either notification outcome closes the screen. The presenter's state
 * remembers the fragment shown, so a re-attached view shows it again instead of restarting the
 * flow.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment.PermissionLocationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment.PermissionNotificationFragment;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements all three callback interfaces because the fragments cast getActivity() to
 * PermissionsNavigator or PermissionsResultListener, and a host without them would throw
 * ClassCastException.
 */
public class PermissionsActivity
		extends GenericActivity
		implements PermissionsNavigator,
				           PermissionsResultListener,
				           PermissionsView {


	private final String logTag = "PermissionActivity";

	/**
	 * The location request fragment.
	 */
	private final PermissionLocationFragment locationFragment = new PermissionLocationFragment();

	/**
	 * The notification request fragment.
	 */
	private final PermissionNotificationFragment notificationFragment = new PermissionNotificationFragment();
	// Return to main screen
	private Boolean backToMain;
	/**
	 * Package-private so the ViewBinding class can assign it; it is set only after
	 * ButterKnife.bind in onCreate.
	 */
	@BindView (R.id.toolbarInfoButton)
	ImageView toolbarInfoButton;

	@Override
	@NonNull
	public TiPresenter providePresenter() {
		return new PermissionsPresenter(AndroidSchedulers.mainThread());
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without extras, backToMain stays null, so closeAndReturn only finishes.
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			String requestCode = extras.getString("REQUEST_CODE");
			// Whether the main screen is opened when this screen closes
			backToMain = extras.getBoolean("KEY_EXTRA_BACK_TO_MAIN");
			((PermissionsPresenter) getPresenter()).setRequestCode(requestCode);
		} else {
			((PermissionsPresenter) getPresenter()).setRequestCode("NOTIFICATION_LOCATION_PERMISSION_REQUEST");
		}

		// Binding must follow setContentView, because the binding looks up toolbarInfoButton in
		// the inflated layout and fails if it is absent.
		setContentView(R.layout.activity_permissions);
		ButterKnife.bind(this);
	}

	@Override
	@NonNull
	public final AppStateManager.ActivityType getActivityType() {
		return AppStateManager.ActivityType.REGULAR;
	}

	@Override
	public final void initComponent(@NonNull final AppComponent appComponent) {}

	@Override
	public final void onNotificationEnabled() {
		((PermissionsView) ((PermissionsPresenter) getPresenter()).getView()).closeAndReturn();
	}

	@Override
	public final void onNotificationDisabled() {
		((PermissionsView) ((PermissionsPresenter) getPresenter()).getView()).closeAndReturn();
	}

	/**
	 * Reached from the location fragment after a grant. Launched without extras, the code is
	 * NOTIFICATION_LOCATION_PERMISSION_REQUEST and the user moves on to notifications. A code the
	 * presenter does not list also starts on location, but the screen closes here.
	 */
	@Override
	public final void onLocationEnabled() {
		final PermissionsPresenter presenter = (PermissionsPresenter) getPresenter();
		// In the combined flow the notification step follows the location step
		if (presenter.state.requestCode.equals("NOTIFICATION_LOCATION_PERMISSION_REQUEST")) {
			((PermissionsView) presenter.getView()).showNotificationPermission();
		} else {
			((PermissionsView) presenter.getView()).closeAndReturn();
		}
	}

	/**
	 * A denial takes the same route as a grant, since the fragment has already stored the disabled
	 * flag.
	 */
	@Override
	public final void onLocationDisabled() {
		final PermissionsPresenter presenter = (PermissionsPresenter) getPresenter();
		// In the combined flow the notification step follows the location step
		if (presenter.state.requestCode.equals("NOTIFICATION_LOCATION_PERMISSION_REQUEST")) {
			((PermissionsView) presenter.getView()).showNotificationPermission();
		} else {
			((PermissionsView) presenter.getView()).closeAndReturn();
		}
	}

	/**
	 * Replaces the current fragment inside the container with the new one.
	 * @param source The new fragment.
	 */
	private void replaceFragment(final Fragment source) {
		((PermissionsPresenter) getPresenter()).state.fragment = source;
		// commitAllowingStateLoss lets the swap run even after the activity has saved its state,
		// where commit would throw; such a change may be lost on restore.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_content, source)
				.commitAllowingStateLoss();
	}

	@Override
	public final void showFragment(final Fragment fragment) {
		// The presenter calls this on re-attach to show the fragment kept in its state, leaving
		// the title and info button as they are.
		replaceFragment(fragment);
	}

	@Override
	public final void showLocationPermission() {
		// Each show method sets the toolbar title and the info-button visibility before the swap,
		// so the toolbar matches the fragment.
		setToolbarTitle(R.string.permissionsLocationFragmentTitle_Android);
		setInfoButtonVisible(false);
		replaceFragment(locationFragment);
	}

	@Override
	public final void showNotificationPermission() {
		setToolbarTitle(R.string.permissionsNotificationFragmentTitle_Android);
		setInfoButtonVisible(false);
		replaceFragment(notificationFragment);
	}

	@Override
	public final void showDashboardNotification() {
		// Reuses the notification fragment, but with the dashboard message title and the info
		// button shown; no other screen here shows that button.
		setToolbarTitle(R.string.dashboardBottomToolbarMessage);
		setInfoButtonVisible(true);
		setupActionBar(0);
		replaceFragment(notificationFragment);
	}

	@Override
	public final void closeAndReturn() {
		// Boolean.TRUE.equals tolerates the null left when the intent had no extras.
		if (Boolean.TRUE.equals(backToMain)) {
			IntentUtils.startActivityAndFinish(this, MainActivity.class, null);
		}
		this.finish();
	}

	private void setInfoButtonVisible(boolean visible) {
		toolbarInfoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
