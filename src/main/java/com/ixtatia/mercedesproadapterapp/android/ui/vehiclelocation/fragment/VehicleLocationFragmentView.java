/*
 * Operations the map fragment's presenter calls on its view. ThirtyInch runs the annotated methods
 * on the Android main thread, while showLocation runs on the caller's thread.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment;

import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

public interface VehicleLocationFragmentView extends TiView {

    void showLocation(LocationVO location);

    @CallOnMainThread
    void showVehicleMarker(LocationVO location);

    @CallOnMainThread
    void showWarningDialog();

    @CallOnMainThread
    void showLocationPermission(Boolean hasPermission);

    @CallOnMainThread
    void showNavigationAvailability(final boolean navEnabled);

}
