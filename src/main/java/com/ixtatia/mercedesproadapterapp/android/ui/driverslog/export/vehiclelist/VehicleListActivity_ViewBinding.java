/*
 * Fills VehicleListActivity's recyclerView and progress fields from the given source view, on top
 * of the base binding, and clears them again on unbind.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.vehiclelist;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class VehicleListActivity_ViewBinding extends GenericActivity_ViewBinding {
    private VehicleListActivity target;

    @UiThread
    public VehicleListActivity_ViewBinding(VehicleListActivity target, View source) {
        super(target, source);
        this.target = target;
        // Both lookups are required. A layout missing either id, or a recyclerView id on a view of
        // another type, makes this constructor throw with the field name in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredView(source, android.R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind() {
        VehicleListActivity target = this.target;
        // Unbinding can run only once: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progress = null;

        super.unbind();
    }
}
