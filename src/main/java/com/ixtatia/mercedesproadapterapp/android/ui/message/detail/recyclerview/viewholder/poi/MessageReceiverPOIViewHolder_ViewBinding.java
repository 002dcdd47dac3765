/*
 * Binds the name label on top of the POI map binding, and on unbind clears it before the parent
 * clears the map view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class MessageReceiverPOIViewHolder_ViewBinding extends BasePOIViewHolder_ViewBinding {
    private MessageReceiverPOIViewHolder target;

    @UiThread
    public MessageReceiverPOIViewHolder_ViewBinding(MessageReceiverPOIViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.personName = Utils.findRequiredViewAsType(source, R.id.message_person_name, "field 'personName'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageReceiverPOIViewHolder target = this.target;
        // Unbinding twice throws instead of passing silently to the parent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only this class's field is reset; subclass bindings clear their own fields before
        // calling here.
        target.personName = null;

        super.unbind();
    }
}
