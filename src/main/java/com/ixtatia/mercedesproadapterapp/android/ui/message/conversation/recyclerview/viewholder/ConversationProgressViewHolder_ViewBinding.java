/*
 * Connects ConversationProgressViewHolder's roundProgressBarView field to the view with id
 * conversation_paging_progress and clears it again. The constructor fails if that view is missing
 * or has another type, and unbind nulls the field; the target reference is dropped first, so a
 * second unbind throws IllegalStateException.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.RoundProgressBarView;

public class ConversationProgressViewHolder_ViewBinding implements Unbinder {
  private ConversationProgressViewHolder target;

  @UiThread
  public ConversationProgressViewHolder_ViewBinding(ConversationProgressViewHolder target,
      View source) {
    this.target = target;

    target.roundProgressBarView = Utils.findRequiredViewAsType(source, R.id.conversation_paging_progress, "field 'roundProgressBarView'", RoundProgressBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundProgressBarView = null;
  }
}
