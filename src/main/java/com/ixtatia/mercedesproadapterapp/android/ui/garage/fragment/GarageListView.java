/*
 * Contract for the vehicle list screen; annotated calls run on the main thread, and showVehicles
 * is skipped when its list hashes the same as the previous call.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import java.util.List;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

/**
 * View interface for the vehicle list
 */

public interface GarageListView extends TiView {

    @CallOnMainThread
    @DistinctUntilChanged
    void showVehicles(final List<VehicleItem> items);

    @CallOnMainThread
    void showNoVehicles();

    @CallOnMainThread
    void showVehicleIds(int index, List<Long> vehicleIds);

    void clearVehicles();
}
