/*
 * Adds the MapView field to the base address binding, and on unbind clears it before the parent's
 * unbind runs.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.google.android.gms.maps.MapView;

public class BasePOIViewHolder_ViewBinding extends BaseAddressViewHolder_ViewBinding {
    private BasePOIViewHolder target;

    @UiThread
    public BasePOIViewHolder_ViewBinding(BasePOIViewHolder target, View source) {
        // The parent binding runs first, so the text views are set before the map view.
        super(target, source);
        this.target = target;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        BasePOIViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;

        super.unbind();
    }
}
