/*
 * Wires the notification fragment's two buttons to its click handlers. The constructor finds each
 * required view and attaches a DebouncingOnClickListener that calls onEnableNotificationClicked or
 * onDisableNotificationClicked on the fragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class PermissionNotificationFragment_ViewBinding implements Unbinder {
    private PermissionNotificationFragment target;

    private View viewEnableNotification;

    private View viewNotNowNotification;

    @UiThread
    public PermissionNotificationFragment_ViewBinding(final PermissionNotificationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the handler method, if the layout lacks this button.
        view = Utils.findRequiredView(source, R.id.btnEnableNotification, "method 'onEnableNotificationClicked'");
        viewEnableNotification = view;
        // The debouncing listener suppresses a rapid repeat click, so a double tap stores the flag
        // and closes the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onEnableNotificationClicked();
            }
        });
        // Same wiring for the not-now button, which stores the disabled flag.
        view = Utils.findRequiredView(source, R.id.btnNotNowNotification, "method 'onDisableNotificationClicked'");
        viewNotNowNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onDisableNotificationClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
