/*
 * Fills the vehicle row holder's view fields from its inflated layout and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor creates this binding, so the fields are
 * usable as soon as the holder exists.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class GarageVehicleListAdapter$ItemVehicleViewHolder_ViewBinding implements Unbinder {

    private GarageVehicleListAdapter.ItemVehicleViewHolder target;

    @UiThread
    public GarageVehicleListAdapter$ItemVehicleViewHolder_ViewBinding(GarageVehicleListAdapter.ItemVehicleViewHolder target, View source) {
        this.target = target;
        target.plateTextView = Utils.findRequiredViewAsType(source, R.id.plateTextView, "field 'plateTextView'", TextView.class);
        target.connectionTextView = Utils.findRequiredViewAsType(source, R.id.connectionTextView, "field 'connectionTextView'", TextView.class);
        target.labelModel = Utils.findRequiredViewAsType(source, R.id.labelModel, "field 'labelModel'", TextView.class);
        target.modelTextView = Utils.findRequiredViewAsType(source, R.id.modelTextView, "field 'modelTextView'", TextView.class);
        target.detailArrowImageView = Utils.findRequiredViewAsType(source, R.id.detailArrowImageView, "field 'detailArrowImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        GarageVehicleListAdapter.ItemVehicleViewHolder target = this.target;
        // Clearing target before nulling the fields makes a second unbind call fail at once
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.plateTextView = null;
        target.connectionTextView = null;
        target.labelModel = null;
        target.modelTextView = null;
        target.detailArrowImageView = null;
    }
}
