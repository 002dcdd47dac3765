package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.google.android.gms.maps.MapView;

public class BasePOIViewHolder_ViewBinding extends BaseAddressViewHolder_ViewBinding {
    private BasePOIViewHolder target2;

    @UiThread
    public BasePOIViewHolder_ViewBinding(BasePOIViewHolder target2, View source) {
        super(target2, source);
        this.target2 = target2;
        // The parent binding fills the address fields first; this throws if R.id.mapView is
        // missing or not a MapView.
        target2.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        BasePOIViewHolder target = this.target2;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.mapView = null;

        super.unbind();
    }
}
