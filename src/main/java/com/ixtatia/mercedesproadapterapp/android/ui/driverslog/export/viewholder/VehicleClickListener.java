/*
 * Click listener tied to one row. It keeps the holder and the vehicle bound to it, and on click
 * passes that vehicle, which may be null, to the holder's onSelect callback. VehicleViewHolder
 * creates a new one on every bind, so a recycled row reports the vehicle it now shows.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.viewholder;

import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;

final class VehicleClickListener implements View.OnClickListener {
    private final VehicleViewHolder holder;
    private final ExportVehicleVO vehicle;

    private VehicleClickListener(VehicleViewHolder holder, ExportVehicleVO vehicle) {
        this.holder = holder;
        this.vehicle = vehicle;
    }

    public static View.OnClickListener create(VehicleViewHolder holder, ExportVehicleVO vehicle) {
        return new VehicleClickListener(holder, vehicle);
    }

    @Override
    public final void onClick(View v) {
        // onSelect is read from the holder at click time.
        this.holder.onSelect.call(this.vehicle);
    }
}
