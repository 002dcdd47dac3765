/*
 * Holds the vehicle list that GarageListPresenter fills and its view renders.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * View State for the Vehicle List
 */

public final class GarageViewState extends BaseMvpModel {
    List<VehicleItem> vehicles = new ArrayList<>();

}
