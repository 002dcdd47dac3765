/*
 * Fills MessageProgressViewHolder's progress-bar field from the given view when ButterKnife binds
 * that holder.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.RoundProgressBarView;

public class MessageProgressViewHolder_ViewBinding implements Unbinder {
    private MessageProgressViewHolder target;

    @UiThread
    public MessageProgressViewHolder_ViewBinding(MessageProgressViewHolder target, View source) {
        this.target = target;
        // Fails instead of leaving the field null when the layout has no view with this id, or
        // that view is not a RoundProgressBarView.
        target.roundProgressBarView = Utils.findRequiredViewAsType(source, R.id.conversation_paging_progress, "field 'roundProgressBarView'", RoundProgressBarView.class);
    }

    @Override
    public void unbind() {
        // Only the reference to the holder is dropped; the field set above keeps its view.
        target = null;
    }

}
