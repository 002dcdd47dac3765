/*
 * Keeps the vehicle location and the location permission flag for the map fragment, and decides
 * what the view shows from them. The location is read once from the current vehicle at
 * construction; permission arrives later through setLocationPermission. On attach and on each
 * permission change, the presenter pushes either the marker or the navigation button state to the
 * view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import rx.Scheduler;

public final class VehicleLocationFragmentPresenter extends BasePresenter<VehicleLocationFragmentView> {

    /**
     * Model bound to the view on attach; the fragment also reads its fields directly.
     */
    final VehicleLocationFragmentState state = new VehicleLocationFragmentState();

    public VehicleLocationFragmentPresenter(final Scheduler scheduler, final VehicleManager vehicleManager) {
        super(scheduler);
        // With no current vehicle the location stays null, which leads onMapReady to show the
        // warning dialog.
        final LocationVO location = vehicleManager.getCurrentVehicle() != null ? vehicleManager.getCurrentVehicle().location : null;
        // update model
        state.vehicleLocation = location;
        state.publishState();
    }

    @Override
    public final void renderView(final VehicleLocationFragmentView view) {
        // Only the permission flag is rendered here; the marker and the button are pushed from
        // onAttachView and setLocationPermission.
        getView().showLocationPermission(state.hasLocationPermission);
    }

    @Override
    protected final void onAttachView(@NonNull final VehicleLocationFragmentView view) {
        super.attachViewAndBind(view, state);
        // data exist for presenter ?
        if (!isLocationMissing(state.vehicleLocation)) {
            // data exists, show it directly on reattaching view
            getView().showVehicleMarker(state.vehicleLocation);
        } else if (state.hasLocationPermission) {
            // no vehicle position: only update the navigation button
            final boolean navigationPossible = state.vehicleLocation != null && state.vehicleLocation.latitude != null
                    && state.vehicleLocation.longitude != null;
            // In this branch the location is missing, so navigationPossible is false and the
            // button shows the map-app label.
            getView().showNavigationAvailability(navigationPossible);
        }
    }

    static boolean isLocationMissing(final LocationVO location) {
        // A location counts as missing when it is null or either coordinate is null; a position at
        // 0,0 still counts as present.
        return location == null || location.latitude == null || location.longitude == null;
    }

    public final void setLocationPermission(final boolean hasPermission) {
        state.hasLocationPermission = hasPermission;
        // The flag is stored and published whether it is true or false, but only true updates the
        // button.
        state.publishState();
        if (state.hasLocationPermission) {
            final boolean navigationPossible = state.vehicleLocation != null && state.vehicleLocation.latitude != null
                    && state.vehicleLocation.longitude != null;
            // Example: with permission true and a location that has both coordinates,
            // navigationPossible is true and the view shows the navigation label.
            getView().showNavigationAvailability(navigationPossible);
        }
    }

}
