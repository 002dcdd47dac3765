/*
 * Draws one vehicle row, or for a null vehicle, the separate "all" layout. The constructor picks
 * the mode once. With showArrow, every row shows an arrow and no divider. Without it, the image is
 * a checkmark shown only on the selected row, and a divider is shown. bind switches between
 * layoutAll and layoutEntry, sets the texts and the image, sizes the divider, and installs a
 * VehicleClickListener that passes the row's vehicle to onSelect.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.viewholder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;

import rx.functions.Action1;

public class VehicleViewHolder extends RecyclerView.ViewHolder {
    private final float onePx;
    private final boolean showArrow;
    final Action1<ExportVehicleVO> onSelect;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.root_layout)
    ViewGroup rootLayout;
    @BindView(R.id.vehicle_plate)
    TextView plate;
    @BindView(R.id.vehicle_model)
    TextView model;
    @BindView(R.id.layout_all)
    ViewGroup layoutAll;
    @BindView(R.id.layout_entry)
    ViewGroup layoutEntry;
    @BindView(R.id.divider)
    View divider;

    public VehicleViewHolder(View itemView, Action1<ExportVehicleVO> onSelect, boolean showArrow) {
        super(itemView);
        // Pixel size of the one_dp dimension. The divider height is a multiple of it.
        this.onePx = itemView.getResources().getDimension(R.dimen.one_dp);
        this.showArrow = showArrow;
        this.onSelect = onSelect;
        ButterKnife.bind(this, itemView);
        if (showArrow) {
            this.image.setImageResource(R.drawable.icon_6_arrow_default);
            this.divider.setVisibility(View.GONE);
        } else {
            this.image.setImageResource(R.drawable.icon_1_checkmark_default);
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    public final void bind(@Nullable ExportVehicleVO vehicle, @Nullable ExportVehicleVO selectedVehicle) {
        // A new listener on every bind, so a recycled holder reports the vehicle it now shows, not
        // an earlier one.
        this.rootLayout.setOnClickListener(VehicleClickListener.create(this, vehicle));
        if (vehicle == null) {
            this.setAllLayoutVisible(true);
            // The null row gets the checkmark only when no vehicle is preselected.
            this.setImageVisible(selectedVehicle == null);
        } else {
            this.setAllLayoutVisible(false);
            this.plate.setText(vehicle.vin);
            this.model.setText(vehicle.licensePlate);
            // Matches by identifier, ignoring case. selectedVehicle.identifier must not be null; a
            // null identifier on the row just compares false.
            this.setImageVisible(selectedVehicle != null && selectedVehicle.identifier.equalsIgnoreCase(vehicle.identifier));
        }

        if (!this.showArrow) {
            // The null row's divider is twice as tall as the others. For example, if one_dp is 3
            // px, it gets 6 px and the other rows 3 px. A fractional value is cut off by the cast:
            // 1.5 px gives 3 and 1.
            this.divider.getLayoutParams().height = (int)((float)(vehicle == null ? 2 : 1) * this.onePx);
        }
    }

    private void setAllLayoutVisible(boolean b) {
        if (b) {
            this.layoutAll.setVisibility(View.VISIBLE);
            this.layoutEntry.setVisibility(View.GONE);
        } else {
            this.layoutAll.setVisibility(View.GONE);
            this.layoutEntry.setVisibility(View.VISIBLE);
        }
    }

    private void setImageVisible(boolean b) {
        // In arrow mode the image stays visible whatever b is. Otherwise a hidden image keeps its
        // space, so rows stay aligned.
        if (this.showArrow || b) {
            this.image.setVisibility(View.VISIBLE);
        } else {
            this.image.setVisibility(View.INVISIBLE);
        }
    }
}
