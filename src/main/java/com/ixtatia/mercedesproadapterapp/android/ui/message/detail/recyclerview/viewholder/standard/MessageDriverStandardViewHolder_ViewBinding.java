/*
 * Fills and clears the view fields of a MessageDriverStandardViewHolder. The constructor looks up
 * each field's view by id in the given root. unbind sets the fields back to null, so the holder
 * keeps no view references afterwards.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.standard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class MessageDriverStandardViewHolder_ViewBinding implements Unbinder {
    private MessageDriverStandardViewHolder target;

    @UiThread
    public MessageDriverStandardViewHolder_ViewBinding(MessageDriverStandardViewHolder target, View source) {
        this.target = target;

        // The quoted field name identifies the field if no TextView with this id can be found in
        // the row.
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
        target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDriverStandardViewHolder target = this.target;
        // A second unbind finds target already null and throws, so a binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageText = null;
        target.messageTime = null;
    }
}
