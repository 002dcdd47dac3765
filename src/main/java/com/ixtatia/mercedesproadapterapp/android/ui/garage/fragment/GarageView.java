/*
 * Setters for the single-vehicle garage screen, all run on the main thread through their
 * annotations.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

/**
 * View controller interface for the Garage fragment
 */

public interface GarageView extends TiView {

    @CallOnMainThread
    @DistinctUntilChanged
    void setVehicleVin(final String vin);

    @CallOnMainThread
    @DistinctUntilChanged
    void setVehicleName(final String name);

    @CallOnMainThread
    @DistinctUntilChanged
    void setVehicleModel(final String model);

    /**
     * Receives the next-service info that GaragePresenter builds with setNextService.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void showVehicleType(final GarageDetailState.NextServiceInfo vehicleType);

    /**
     * Without DistinctUntilChanged, every call reaches the view even when the flag is unchanged,
     * as every resetView call does.
     */
    @CallOnMainThread
    void setMultipleVehicles(final boolean show);

    @CallOnMainThread
    @DistinctUntilChanged
    void setFuelTypeText(int textRes);

    @CallOnMainThread
    @DistinctUntilChanged
    void setGearboxTypeText(int textRes);

    @CallOnMainThread
    @DistinctUntilChanged
    void setNextEnabled(final boolean enabled);

    @CallOnMainThread
    @DistinctUntilChanged
    void setPreviousEnabled(final boolean previousEnabled);

    @CallOnMainThread
    void resetView();

    @CallOnMainThread
    @DistinctUntilChanged
    void showErrorMessage();

    /**
     * Both HideLoadingAction and HideProgressAction send false; a second false in a row is
     * filtered out by DistinctUntilChanged.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void setLoading(final boolean show);
}
