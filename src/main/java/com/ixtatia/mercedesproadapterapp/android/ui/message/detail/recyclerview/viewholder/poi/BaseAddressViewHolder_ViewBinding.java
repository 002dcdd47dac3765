/*
 * Sets BaseAddressViewHolder's three text views from the given view; subclass bindings run this
 * constructor first through super.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class BaseAddressViewHolder_ViewBinding implements Unbinder {
    private BaseAddressViewHolder target;

    @UiThread
    public BaseAddressViewHolder_ViewBinding(BaseAddressViewHolder target, View source) {
        this.target = target;
        // Each lookup fails when the id is missing or the view has the wrong type, so after
        // construction the holder's text fields are non-null.
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
        target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
        target.messageAddress = Utils.findRequiredViewAsType(source, R.id.message_address, "field 'messageAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the holder reference is cleared; the three text fields keep their views.
        target = null;
    }

}
