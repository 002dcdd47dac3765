/*
 * Shows the garage's vehicles as rows of nickname, connection status and VIN in a RecyclerView.
 * The adapter inflates a row, binds one VehicleItem into it, and gives each holder the shared
 * DebouncedClickListener, which later resolves the tapped row's position by itself.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ColorUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.VehicleItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class GarageVehicleListAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Public and mutable; the RecyclerView only shows changes after the owner calls one of the
     * adapter's notify methods.
     */
    public List<VehicleItem> vehicles = new ArrayList<>();
    /**
     * One instance goes to every holder, so its debounce window covers all rows together.
     */
    private DebouncedClickListener listener;

    public GarageVehicleListAdapter(Context context, DebouncedClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false);
        return new ItemVehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemVehicleViewHolder vehicleViewHolder = (ItemVehicleViewHolder) holder;
        VehicleItem vehicle = vehicles.get(position);
        // Assigned on every bind because holders are recycled across positions.
        vehicleViewHolder.listener = listener;
        String plate = vehicle.nickname;
        // An empty or missing nickname falls back to the "unknown plate" string.
        if (StringUtils2.isNullOrEmpty(plate)) {
            plate = context.getString(R.string.garageVehiclePlateUnknown);
        }

        vehicleViewHolder.plateTextView.setText(plate);

        // Status priority: a selected vehicle reads as connected; otherwise a known last-use date
        // gives the "last connected" label plus the formatted date; otherwise the unknown text.
        if (vehicle.selected) {
            vehicleViewHolder.connectionTextView.setText(R.string.garageVehicleConnectedText);
        } else if (vehicle.lastUsedDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(vehicle.lastUsedDate);

            String dateText = DateUtils.formatDate(context, vehicle.lastUsedDate, DateUtils.DateStyle.MEDIUM);

            // The label and the date are joined with one space, for example the label followed by
            // a medium-style date.
            vehicleViewHolder.connectionTextView.setText(context.getText(R.string.garageVehicleLastConnectedText) + " " + dateText);
        } else {
            vehicleViewHolder.connectionTextView.setText(R.string.garageVehicleLastConnectedUnknown);
        }

        // Set on every bind, so a recycled row never keeps the previous vehicle's colour.
        vehicleViewHolder.connectionTextView.setTextColor(ColorUtils.getColor(context, vehicle.colorRes));

        // The VIN is written first and replaced just below when it is null or empty, so an empty
        // VIN shows the unknown-model string rather than a blank field.
        vehicleViewHolder.modelTextView.setText(vehicle.vin);
        //show "Unknown" for this field if there is no VIN yet.
        if (vehicle.vin == null || vehicle.vin.isEmpty()) {
            vehicleViewHolder.modelTextView.setText(R.string.garageVehicleModelUnknown);
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the vehicle's id as the row id, so positions map to vehicles and not to indexes.
        return vehicles.get(position).vehicleId;
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    /**
     * Holds the row's views; taps reach the adapter's listener through ClickableViewHolder.
     */
    public static class ItemVehicleViewHolder extends ClickableViewHolder {

        @BindView(R.id.plateTextView)
        TextView plateTextView;
        @BindView(R.id.connectionTextView)
        TextView connectionTextView;
        @BindView(R.id.labelModel)
        TextView labelModel;
        @BindView(R.id.modelTextView)
        TextView modelTextView;
        @BindView(R.id.detailArrowImageView)
        ImageView detailArrowImageView;

        public ItemVehicleViewHolder(View itemView) {
            super(itemView);
            // Fills the bound fields through the generated binding class; the views are null until
            // this runs.
            ButterKnife.bind(this, itemView);

        }
    }
}
