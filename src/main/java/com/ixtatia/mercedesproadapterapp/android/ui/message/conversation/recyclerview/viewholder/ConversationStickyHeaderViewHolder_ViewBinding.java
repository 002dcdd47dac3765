/*
 * Connects ConversationStickyHeaderViewHolder's tvHeaderTitle field to the TextView with id
 * header_title and clears it again. The constructor fails if that view is missing or not a
 * TextView; unbind nulls the field after dropping the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class ConversationStickyHeaderViewHolder_ViewBinding implements Unbinder {
  private ConversationStickyHeaderViewHolder target;

  @UiThread
  public ConversationStickyHeaderViewHolder_ViewBinding(ConversationStickyHeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationStickyHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
  }
}
