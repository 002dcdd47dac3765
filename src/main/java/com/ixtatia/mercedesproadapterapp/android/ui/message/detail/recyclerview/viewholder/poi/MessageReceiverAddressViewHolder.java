/*
 * Receiver-side map row that, like MessageAddressViewHolder, places the marker from the ADDRESS
 * attachment, and also fills a name label with a fixed string resource.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AddressAttachmentVO;

public class MessageReceiverAddressViewHolder extends MessageReceiverPOIViewHolder {
    /**
     * Declares personName again, hiding the parent's field. The generated binding sets both, but
     * this class's bind writes only this one.
     */
    @BindView(R.id.message_person_name)
    TextView personName;


    public MessageReceiverAddressViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public final void updateLocation(MessageVO msg) {
        final AddressAttachmentVO attachment = findAddressAttachment(msg);
        if (attachment != null && attachment.location != null) {
            mapLocation = new MapLocation(attachment.street, attachment.location);
        } else {
            mapLocation = null;
        }
    }

    @Override
    public final void bind(MessageVO msg, int position) {
        // This does not call the parent's bind, so it repeats the address, location and drawing
        // steps itself, using the address attachment.
        super.bindAddress(msg, position, findAddressAttachment(msg));
        updateLocation(msg);
        drawLocation(googleMap, mapLocation);

        personName.setText(R.string.messagingFleetManagerName);
    }
}
