/*
 * Model behind the map fragment's presenter: a vehicle location that stays null until set, and a
 * permission flag that starts false. Only code in this package can create it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment;

import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

public final class VehicleLocationFragmentState extends BaseMvpModel {

    LocationVO vehicleLocation;

    Boolean hasLocationPermission = false;

    VehicleLocationFragmentState() {}

}
