/*
 * Adds this class's own personName field on top of the parent receiver binding, which already sets
 * the parent's personName, the map view and the text views.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class MessageReceiverAddressViewHolder_ViewBinding extends MessageReceiverPOIViewHolder_ViewBinding {
    private MessageReceiverAddressViewHolder target;

    @UiThread
    public MessageReceiverAddressViewHolder_ViewBinding(MessageReceiverAddressViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // target has the subclass type here, so this assigns the subclass's personName, not the
        // parent's.
        target.personName = Utils.findRequiredViewAsType(source, R.id.message_person_name, "field 'personName'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageReceiverAddressViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears only the subclass field; the parent unbind then clears its own personName and the
        // map view.
        target.personName = null;

        super.unbind();
    }
}
