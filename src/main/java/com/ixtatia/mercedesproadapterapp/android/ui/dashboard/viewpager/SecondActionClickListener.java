/*
 * Click listener for one pager page that forwards a tap to the adapter's onPageChanged action only
 * when the vehicle's state allows it. On each tap it maps its captured pager position to a vehicle
 * index, reads the current model for that index and passes the index on.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager;

import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardVehicleModel;

final class SecondActionClickListener implements View.OnClickListener {
    private final VehiclePageAdapter adapter;
    private final int position;

    private SecondActionClickListener(final VehiclePageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(final VehiclePageAdapter adapter, final int position) {
        return new SecondActionClickListener(adapter, position);
    }

    @Override public final void onClick(final View v) {
        // The model is looked up at click time; only a model that allows it forwards the click.
        int index = adapter.getRealPosition(position);
        DashboardVehicleModel model = adapter.vehicleData.get(index);
        // These are the same three conditions that make the adapter show the active trip-type
        // icon: no fuel animation, online and not driving. A missing model drops the click.
        if (model != null && !model.hasFuelAnimation && model.isNetworkOnline && !model.isDriving) {
            adapter.onPageChanged.call(index);
        }
    }
}
