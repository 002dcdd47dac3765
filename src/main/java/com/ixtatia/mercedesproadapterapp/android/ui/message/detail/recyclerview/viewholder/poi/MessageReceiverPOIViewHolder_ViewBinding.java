package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class MessageReceiverPOIViewHolder_ViewBinding extends BasePOIViewHolder_ViewBinding {
    private MessageReceiverPOIViewHolder target3;

    @UiThread
    public MessageReceiverPOIViewHolder_ViewBinding(MessageReceiverPOIViewHolder target3, View source) {
        super(target3, source);
        this.target3 = target3;
        // Throws, naming personName, if message_person_name is missing; map and address fields are
        // bound by the parent first.
        target3.personName = Utils.findRequiredViewAsType(source, R.id.message_person_name, "field 'personName'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageReceiverPOIViewHolder target = this.target3;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target.personName = null;

        super.unbind();
    }
}
