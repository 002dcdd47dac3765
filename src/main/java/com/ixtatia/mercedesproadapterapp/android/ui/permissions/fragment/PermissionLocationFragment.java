/*
 * Shows the location step and turns the user's choice into a stored flag plus a call on the host's
 * PermissionsNavigator. The enable button grants at once if ACCESS_FINE_LOCATION is already held;
 * otherwise it asks the system. The result either grants, or offers a dialog that opens the app's
 * settings page. The returnedFromSettings flag carries that detour across onResume, so a
 * permission granted in settings is picked up. The not-now button stores the disabled flag and
 * reports a denial.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.PermissionsNavigator;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class PermissionLocationFragment
		extends BaseFragment
		implements LocationPermissionView {

	/**
	 * Identifies this fragment's request in onRequestPermissionsResult; other codes go to the
	 * superclass.
	 */
	private static final int REQUEST_PERMISSIONS_CODE = 2346;

	private boolean permissionsRequested;

	/**
	 * Set just before settings are opened, then checked and cleared in the next onResume.
	 */
	private boolean returnedFromSettings = false;

	@Override
	@NonNull
	public TiPresenter providePresenter() {
		final AppComponent appComponent = DVFAApplication.getComponent(getContext());
		return new LocationPermissionPresenter(AndroidSchedulers.mainThread(), appComponent.getSettingsManager());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final View fragment = inflater.inflate(R.layout.fragment_permission_location, container, false);
		ButterKnife.bind(this, fragment);

		return fragment;
	}

	@Override
	public final void initComponent(final AppComponent appComponent) {}

	/**
	 * Called when the user clicks on the enable button.
	 * This will ask for system permission.
	 */
	@OnClick(R.id.btnEnableLocation)
	public void onEnableLocationClicked() {
		// Already held: skip the system dialog and grant directly.
		if (PermissionUtils.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
			((LocationPermissionPresenter) getPresenter()).grantLocationPermission();
		} else {
			final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
			final FragmentActivity activity = getActivity();
			// Only permissions not yet held are requested, and if none are missing no request is
			// made.
			final List<String> missingPermissions = new ArrayList<>();
			for (final String permission : permissions) {
				if (!PermissionUtils.hasPermission(activity, permission)) {
					missingPermissions.add(permission);
				}
			}
			if (missingPermissions.size() > 0) {
				requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), REQUEST_PERMISSIONS_CODE);
			}
		}
	}

	/**
	 * Called when the user clicks on the disable button.
	 * This will set the location permission flag to false and continue with the next step.
	 */
	@OnClick(R.id.btnNotNowLocation)
	public void onDisableLocationClicked() {
		final LocationPermissionPresenter presenter = (LocationPermissionPresenter) getPresenter();
		// The not-now choice is stored as disabled before the host is told, matching how the
		// presenter stores a grant.
		PermissionUtils.setLocationEnabled(presenter.preferences, false);
		((LocationPermissionView) presenter.getView()).onPermissionDenied();
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

		switch (requestCode) {
			case REQUEST_PERMISSIONS_CODE:
				// When a rationale is due, for example after a first plain denial, nothing happens
				// and the user stays on this screen to tap again.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
					// No rationale to show: the permission was granted or permanently denied
					if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						((LocationPermissionPresenter) getPresenter()).grantLocationPermission();
						break;
					}
					// Granted has been ruled out, so the permission is denied with no rationale
					// allowed. The dialog offers the system app-settings page, and cancel runs a
					// no-op action.
					DialogHelper.showTitledConfirmDialog(
							getContext(),
							R.string.permissionsLocationAlertTitle_Android,
							R.string.permissionsLocationAlertText_Android,
							R.string.permissionsSettingsOpenButtonTitle_Android,
							R.string.commonCancel,
							() -> {
								// Set before leaving, so onResume knows to check the permission
								// again on return.
								returnedFromSettings = true;
								final Context context = PermissionLocationFragment.this.getContext();
								final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.fromParts("package", context.getPackageName(), null));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							},
							NoOpAction.getInstance());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a return from the settings detour checks again; a plain resume does not advance on
		// its own.
		if (returnedFromSettings && PermissionUtils.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
			((LocationPermissionPresenter) getPresenter()).grantLocationPermission();
		}
		// Cleared in every case, so a later resume does not check again.
		returnedFromSettings = false;
	}

	/**
	 * Forwards to the host, which decides whether the notification step follows.
	 */
	@Override
	public final void onPermissionGranted() {
		((PermissionsNavigator) getActivity()).onLocationEnabled();
	}

	@Override
	public final void onPermissionDenied() {
		((PermissionsNavigator) getActivity()).onLocationDisabled();
	}
}
