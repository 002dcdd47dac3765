/*
 * Sets MessageStickyHeaderViewHolder's title field from the given view when ButterKnife binds that
 * holder, and forgets the holder on unbind.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class MessageStickyHeaderViewHolder_ViewBinding implements Unbinder {
    private MessageStickyHeaderViewHolder target;

    @UiThread
    public MessageStickyHeaderViewHolder_ViewBinding(MessageStickyHeaderViewHolder target, View source) {
        this.target = target;
        // Fails when the layout lacks header_title or that view is not a TextView, so a bound
        // holder never has a null title.
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvHeaderTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }

}
