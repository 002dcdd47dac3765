package com.ixtatia.mercedesproadapterapp.android.ui.garage;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

/**
 * This is the garage view driven by GaragePresenter. Methods marked CallOnMainThread are meant to
 * run on the Android main thread.
 */
public interface GarageView extends TiView {

    /**
     * Show a fragment
     *
     * @param fragment fragment to show
     * @param tag tag that identifies this fragment
     */
    @CallOnMainThread void showFragment(Fragment fragment, @Nullable String tag);

    /**
     * Used to show the vehicle detail view
     *
     * @param vehicleIdPosition     the index position of the vehicle in the list to show
     *
     * @param vehicleIds garage vehicle list
     */
    @CallOnMainThread void showVehicleDetail(int vehicleIdPosition, List<Long> vehicleIds);

    /**
     * Used to show the garage list
     */
    @CallOnMainThread void showGarageList();

    /**
     * Start the SetupActivity
     */
    @CallOnMainThread void startSetupActivity();

    /**
     * Used to show when a vehicle from multiple vehicles is deleted.
     */
    @CallOnMainThread void onVehicleDeleted();

    /**
     * Used to show when a vehicle from single vehicle is deleted.
     */
    @CallOnMainThread void closeScreen();

}
