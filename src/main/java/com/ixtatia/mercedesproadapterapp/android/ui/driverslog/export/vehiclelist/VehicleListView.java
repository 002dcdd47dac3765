/*
 * Lists the calls the presenter makes on the vehicle list screen. Every method runs on the main
 * thread. setLoading and showDialog also skip a call whose argument equals the last one passed, so
 * re-rendering the same state does not repeat them.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.vehiclelist;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import java.util.List;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

interface VehicleListView extends TiView {
    @DistinctUntilChanged
    @CallOnMainThread
    void setLoading(boolean loading);

    @CallOnMainThread
    void showVehicles(List<ExportVehicleVO> vehicles, ExportVehicleVO selectedVehicle);

    @DistinctUntilChanged
    @CallOnMainThread
    void showDialog(DialogState state);

    @CallOnMainThread
    void returnVehicle(ExportVehicleVO vehicle);

    @CallOnMainThread
    void finish();
}
