/*
 * Fills and clears the two input fields of a NewConversationFragment. The constructor looks up the
 * subject and message EditTexts by id in the inflated layout. unbind sets them back to null so the
 * fragment holds no stale views.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class NewConversationFragment_ViewBinding implements Unbinder {
    private NewConversationFragment target;

    @UiThread
    public NewConversationFragment_ViewBinding(NewConversationFragment target, View source) {
        this.target = target;

        // The quoted field name identifies the field if no EditText with this id is in the layout.
        target.inputSubject = Utils.findRequiredViewAsType(source, R.id.new_conversation_subject_input, "field 'inputSubject'", EditText.class);
        target.inputMsg = Utils.findRequiredViewAsType(source, R.id.new_conversation_msg_input, "field 'inputMsg'", EditText.class);
    }

    @Override
    public void unbind() {
        NewConversationFragment target = this.target;
        // target is nulled on the first unbind, so calling it twice throws rather than clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputSubject = null;
        target.inputMsg = null;
    }
}
