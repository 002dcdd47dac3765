/*
 * State held by the presenter: the request code that picks the first screen, and the fragment last
 * shown.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions;

import android.support.v4.app.Fragment;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

public final class PermissionsState extends BaseMvpModel {

	Fragment fragment;

	public String requestCode;
}
