/*
 * Fills and clears the three view fields of a MessageReceiverStandardViewHolder. The constructor
 * looks up each field by id in the given root, in the order name, text, time. unbind nulls them
 * again.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.standard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class MessageReceiverStandardViewHolder_ViewBinding implements Unbinder {
    private MessageReceiverStandardViewHolder target;

    @UiThread
    public MessageReceiverStandardViewHolder_ViewBinding(MessageReceiverStandardViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field when the id cannot be found as a TextView in the row
        // layout.
        target.personName = Utils.findRequiredViewAsType(source, R.id.message_person_name, "field 'personName'", TextView.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
        target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageReceiverStandardViewHolder target = this.target;
        // target is nulled on the first unbind, so a repeated call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personName = null;
        target.messageText = null;
        target.messageTime = null;
    }
}
