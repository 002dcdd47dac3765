/*
 * POI map row that binds its views and starts the map. On each bind it sets a fixed name string
 * after the parent's text, location and map drawing.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;

public class MessageReceiverPOIViewHolder extends BasePOIViewHolder {

    @BindView(R.id.message_person_name)
    TextView personName;

    public MessageReceiverPOIViewHolder(Context context, View rootView) {
        super(context, rootView);
        // ButterKnife picks the binding for the runtime class, so a subclass's binding, with its
        // extra fields, also runs here.
        ButterKnife.bind(this, rootView);
        initMap();
    }

    @Override
    public void bind(MessageVO msg, int position) {
        super.bind(msg, position);
        personName.setText(R.string.messagingFleetManagerName);
    }
}
