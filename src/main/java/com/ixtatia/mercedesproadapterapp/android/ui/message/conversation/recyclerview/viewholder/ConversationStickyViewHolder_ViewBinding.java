/*
 * Connects the five view fields of ConversationStickyViewHolder to their views by id and clears
 * them again. The constructor fails on the first view that is missing or, for the four typed
 * fields, of another type. unbind nulls every field after dropping the target, so calling it twice
 * throws IllegalStateException.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class ConversationStickyViewHolder_ViewBinding implements Unbinder {
  private ConversationStickyViewHolder target;

  @UiThread
  public ConversationStickyViewHolder_ViewBinding(ConversationStickyViewHolder target,
      View source) {
    this.target = target;

    target.ivConversationIcon = Utils.findRequiredViewAsType(source, R.id.conversation_icon, "field 'ivConversationIcon'", ImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.conversation_subject, "field 'tvSubject'", TextView.class);
    target.tvLatestMessageText = Utils.findRequiredViewAsType(source, R.id.conversation_latest_text, "field 'tvLatestMessageText'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.conversation_time, "field 'tvTime'", TextView.class);
    // The divider is looked up as a plain View, so only its presence is required, not any
    // particular type.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationStickyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConversationIcon = null;
    target.tvSubject = null;
    target.tvLatestMessageText = null;
    target.tvTime = null;
    target.divider = null;
  }
}
