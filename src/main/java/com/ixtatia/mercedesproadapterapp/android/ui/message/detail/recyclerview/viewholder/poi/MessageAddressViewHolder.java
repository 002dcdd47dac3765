/*
 * Map row that takes its location from the message's ADDRESS attachment instead of a POI one,
 * using the street as the marker title.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.content.Context;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AddressAttachmentVO;

public final class MessageAddressViewHolder extends MessagePoiViewHolder {

    public MessageAddressViewHolder(Context context,
                                    View rootView) {
        super(context, rootView);
    }

    @Override
    public final void updateLocation(MessageVO msg) {
        // A null street leaves the marker title to the coordinate fallback in drawLocation.
        final AddressAttachmentVO attachment = findAddressAttachment(msg);
        if (attachment != null && attachment.location != null) {
            mapLocation = new MapLocation(attachment.street, attachment.location);
        } else {
            mapLocation = null;
        }
    }

    @Override
    public final void bind(MessageVO msg, int position) {
        // Same order as the parent's bind: text first, then location, then drawing. The address
        // attachment also feeds the address line.
        super.bindAddress(msg, position, findAddressAttachment(msg));
        updateLocation(msg);
        drawLocation(googleMap, mapLocation);
    }

}
