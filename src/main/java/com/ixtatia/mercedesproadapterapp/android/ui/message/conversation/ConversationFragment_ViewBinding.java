/*
 * Wires the fragment's annotated fields and click handlers to views in the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, stores it on the
 * fragment, and installs debouncing click listeners that call onClick and
 * onNotificationPermissionWarningClicked. unbind reverses this by clearing the fields and
 * listeners, and it may be called only once.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class ConversationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ConversationFragment target;
    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    private View createConversationView;
    private View notificationWarningView;

    @UiThread
    public ConversationFragment_ViewBinding(final ConversationFragment target, final View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.conversations_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The same view serves both the field and the click handler, so it is looked up once and
        // cast afterwards.
        View view = Utils.findRequiredView(source, R.id.iv_crete_conversation, "field 'createConversation' and method 'onClick'");
        target.createConversation = Utils.castView(view, R.id.iv_crete_conversation, "field 'createConversation'", ImageView.class);
        createConversationView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a burst of
        // taps gives the presenter one refresh request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        target.textViewEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'textViewEmpty'", TextView.class);
        target.progress = Utils.findRequiredView(source, android.R.id.progress, "field 'progress'");
        view = Utils.findRequiredView(source, R.id.view_notification_permission_warning, "field 'layoutNotificationWarning' and method 'onNotificationPermissionWarningClicked'");
        target.layoutNotificationWarning = Utils.castView(view, R.id.view_notification_permission_warning, "field 'layoutNotificationWarning'", ViewGroup.class);
        notificationWarningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onNotificationPermissionWarningClicked();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ConversationFragment target = this.target;
        // A second unbind throws rather than touching a target the binding no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.createConversation = null;
        target.textViewEmpty = null;
        target.progress = null;
        target.layoutNotificationWarning = null;
        target.refreshLayout = null;

        createConversationView.setOnClickListener(null);
        createConversationView = null;
        notificationWarningView.setOnClickListener(null);
        notificationWarningView = null;
    }
}
