/*
 * Binds TripMapFragment's two view fields from an inflated layout and clears them again on unbind.
 * The constructor throws if either id is missing or has another view type.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class TripMapFragment_ViewBinding implements Unbinder {
    private TripMapFragment target;

    @UiThread
    public TripMapFragment_ViewBinding(TripMapFragment target, View source) {
        this.target = target;

        target.mapViewLayout = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapViewLayout'", FrameLayout.class);
        target.btnMinMax = Utils.findRequiredViewAsType(source, R.id.btn_min_max, "field 'btnMinMax'", ImageView.class);
    }

    @Override
    public void unbind() {
        TripMapFragment target = this.target;
        // The target is cleared first, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapViewLayout = null;
        target.btnMinMax = null;
    }
}
