/*
 * Fills VehicleViewHolder's eight view fields from the given item view and clears them on unbind.
 * Each lookup is required: a missing id, or a view not of the expected type, makes the constructor
 * throw with the field name in its message, so the item layout must hold all eight ids. unbind
 * drops the target reference first, so a second call fails.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class VehicleViewHolder_ViewBinding implements Unbinder {
    private VehicleViewHolder target;

    @UiThread
    public VehicleViewHolder_ViewBinding(VehicleViewHolder target, View view) {
        this.target = target;
        target.layoutAll = Utils.findRequiredViewAsType(view, R.id.layout_all, "field 'layoutAll'", ViewGroup.class);
        target.layoutEntry = Utils.findRequiredViewAsType(view, R.id.layout_entry, "field 'layoutEntry'", ViewGroup.class);
        target.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
        target.plate = Utils.findRequiredViewAsType(view, R.id.vehicle_plate, "field 'plate'", TextView.class);
        target.model = Utils.findRequiredViewAsType(view, R.id.vehicle_model, "field 'model'", TextView.class);
        // divider is looked up as a plain View, so any view type works for that id.
        target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling each field drops the holder's references to the item's views.
            target.layoutAll = null;
            target.layoutEntry = null;
            target.rootLayout = null;
            target.icon = null;
            target.image = null;
            target.plate = null;
            target.model = null;
            target.divider = null;
        }
    }
}
