/*
 * Connects ConversationToOldViewHolder's textView field to the TextView with id
 * conversation_to_old_text and clears it again. A missing or mistyped view fails in the
 * constructor; a second unbind throws IllegalStateException because the target is already dropped.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class ConversationToOldViewHolder_ViewBinding implements Unbinder {
  private ConversationToOldViewHolder target;

  @UiThread
  public ConversationToOldViewHolder_ViewBinding(ConversationToOldViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.conversation_to_old_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationToOldViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
