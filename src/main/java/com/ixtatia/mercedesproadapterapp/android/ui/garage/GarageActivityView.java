package com.ixtatia.mercedesproadapterapp.android.ui.garage;

import java.util.List;

/**
 * These are callbacks from the garage fragments to their host activity. Fragments cast
 * getActivity() to this type, so the host must implement it.
 */
public interface GarageActivityView {

    /**
     * Used to show Vehicle detail view.
     *
     * @param index     the index position of the vehicle to show
     * @param vehicleIds garage vehicle list
     */
    void onVehicleSelected(int index, List<Long> vehicleIds);

    /**
     * Used to set title on the action bar
     *
     * @param title the title
     */
    void setActionBarTitle(String title);

    /**
     * Used after a vehicle has been deleted
     *
     * @param plural whether the deleted vehicle was one of multiple vehicles
     */
    void onDeleteResult(boolean plural);

    /**
     * Used to request to add a vehicle
     */
    void requestAddVehicle();

}
