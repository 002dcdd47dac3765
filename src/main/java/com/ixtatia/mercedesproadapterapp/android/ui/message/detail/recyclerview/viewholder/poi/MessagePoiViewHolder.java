/*
 * POI row whose constructor binds its views and then starts loading the map.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

public class MessagePoiViewHolder extends BasePOIViewHolder {

    public MessagePoiViewHolder(Context context, View rootView) {
        super(context, rootView);
        ButterKnife.bind(this, rootView);
        // initMap needs mapView, so it must come after the binding.
        initMap();
    }


}
