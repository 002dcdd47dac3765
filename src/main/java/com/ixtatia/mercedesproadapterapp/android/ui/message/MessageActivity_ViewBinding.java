/*
 * Binds MessageActivity's toolbar and refresh views into its fields after the superclass binding,
 * and routes clicks on the send button and cancel text to onClickToolbarButtons. References to
 * those two views are kept so unbind can detach their listeners. Unbind clears the target's
 * fields, then the listeners, then the superclass bindings.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

/**
 * Generated ButterKnife view binder for {@link MessageActivity}.
 *
 */
public class MessageActivity_ViewBinding extends GenericActivity_ViewBinding {
    private MessageActivity target;

    /**
     * Kept only so unbind can remove the click listener installed on this view.
     */
    private View viewSendConversation;

    private View viewToolbarCancel;

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        // The superclass binds the fields GenericActivity declares before this class binds its
        // own.
        super(target, source);

        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong type fails construction.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.toolbarTop = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'toolbarTop'", Toolbar.class);
        target.toolbarInfoButton = Utils.findRequiredViewAsType(source, R.id.toolbarInfoButton, "field 'toolbarInfoButton'", ImageView.class);
        // Looked up as a plain View first because it serves both as a field and as a click source;
        // the description names both uses for the failure message.
        View sendView = Utils.findRequiredView(source, R.id.sendConversationButton, "field 'sendConversationButton' and method 'onClickToolbarButtons'");
        target.sendConversationButton = Utils.castView(sendView, R.id.sendConversationButton, "field 'sendConversationButton'", Button.class);
        viewSendConversation = sendView;
        // The debouncing listener drops a click that arrives before the previous click's reset has
        // run on the main thread.
        viewSendConversation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickToolbarButtons(v);
            }
        });
        View cancelView = Utils.findRequiredView(source, R.id.toolbarCancelTextView, "field 'toolbarCancelTextView' and method 'onClickToolbarButtons'");
        target.toolbarCancelTextView = Utils.castView(cancelView, R.id.toolbarCancelTextView, "field 'toolbarCancelTextView'", TextView.class);
        viewToolbarCancel = cancelView;
        viewToolbarCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickToolbarButtons(v);
            }
        });
        target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'toolbarTitleTextView'", TextView.class);
        target.editToolbarInfoButton = Utils.findRequiredViewAsType(source, R.id.toolbarInfoButton2, "field 'editToolbarInfoButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.toolbarTop = null;
        target.toolbarInfoButton = null;
        target.sendConversationButton = null;
        target.toolbarCancelTextView = null;
        target.toolbarTitleTextView = null;
        target.editToolbarInfoButton = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // listeners.
        viewSendConversation.setOnClickListener(null);
        viewSendConversation = null;
        viewToolbarCancel.setOnClickListener(null);
        viewToolbarCancel = null;

        // Superclass bindings are released last, after this class's own.
        super.unbind();
    }
}
