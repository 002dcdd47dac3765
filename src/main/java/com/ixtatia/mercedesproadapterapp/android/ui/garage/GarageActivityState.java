/*
 * Keeps the fragment last placed by GarageActivity.replaceFragment, package-private so the
 * activity and GaragePresenter read it directly.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage;

import android.support.v4.app.Fragment;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

public final class GarageActivityState extends BaseMvpModel {
    Fragment currentFragment;
}
