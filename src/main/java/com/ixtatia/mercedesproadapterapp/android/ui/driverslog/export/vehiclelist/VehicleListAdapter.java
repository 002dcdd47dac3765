/*
 * Turns a fixed list of export vehicles into RecyclerView rows, one VehicleViewHolder per row.
 * Every row is bound against the same selectedVehicle, so the holder can mark the match. Every
 * holder gets the same onVehicleSelected callback, and its click listener calls it with that row's
 * vehicle. The list may hold a null entry, which the holder draws with its own layout.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.vehiclelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.viewholder.VehicleViewHolder;

import java.util.List;

import rx.functions.Action1;

final class VehicleListAdapter extends RecyclerView.Adapter {
    private final List<ExportVehicleVO> vehicles;
    private final Context context;
    private final ExportVehicleVO selectedVehicle;
    private final Action1<ExportVehicleVO> onVehicleSelected;

    public VehicleListAdapter(Context context, List<ExportVehicleVO> vehicles, ExportVehicleVO selectedVehicle, Action1<ExportVehicleVO> onVehicleSelected) {
        this.vehicles = vehicles;
        this.context = context;
        this.selectedVehicle = selectedVehicle;
        this.onVehicleSelected = onVehicleSelected;
    }

    @Override
    public final int getItemCount() {
        // The list must not be null. Its size, counting any null entry, is the row count.
        return this.vehicles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VehicleViewHolder) holder).bind(this.vehicles.get(position), this.selectedVehicle);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_simple_vehicle, parent, false);
        // Passing false turns the arrow off, so the holder shows a checkmark on the selected row
        // and a divider under each row.
        return new VehicleViewHolder(view, this.onVehicleSelected, false);
    }
}
