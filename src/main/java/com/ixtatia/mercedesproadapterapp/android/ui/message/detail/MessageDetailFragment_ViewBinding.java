/*
 * Binds the fragment's four view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor binds; unbind reverses it exactly once.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixtatia.mercedesproadapterapp.android.R;

/**
 * automatic generated class in order to bind the fields
 */
public class MessageDetailFragment_ViewBinding implements Unbinder {
    /** The bind target */
    private MessageDetailFragment target;

    /**
     * Constructs a Unbinder
     *
     * @param target    The target object, on which the fields are bound
     * @param source    The source to bind from
     */
    @UiThread
    public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
        // The target is kept so unbind can clear its fields later.
        this.target = target;
            // findRequiredViewAsType needs each id to be present in source and to match the
            // requested type, or binding fails.
            target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_recycler_view,
                    "field 'recyclerView'", RecyclerView.class);
            target.editText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_replay,
                    "field 'editText'", EditText.class);
            target.messageSubject = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_subject,
                    "field 'messageSubject'", TextView.class);
            target.rootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_root_layout,
                    "field 'rootLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MessageDetailFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, which makes any later
        // unbind hit the check above.
        this.target = null;

        // Nulling the fields lets the fragment's null checks on rootLayout see that its view is
        // gone.
        target.recyclerView = null;
        target.editText = null;
        target.messageSubject = null;
        target.rootLayout = null;
    }
}
