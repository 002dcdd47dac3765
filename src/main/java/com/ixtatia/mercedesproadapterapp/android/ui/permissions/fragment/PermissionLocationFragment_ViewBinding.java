/*
 * Wires the location fragment's two buttons to its click handlers. The constructor finds each
 * required view and attaches a DebouncingOnClickListener that calls onEnableLocationClicked or
 * onDisableLocationClicked on the fragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class PermissionLocationFragment_ViewBinding implements Unbinder {
    private PermissionLocationFragment target;

    private View viewEnableLocation;

    private View viewNotNowLocation;

    @UiThread
    public PermissionLocationFragment_ViewBinding(final PermissionLocationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the handler method, if the layout lacks this button.
        view = Utils.findRequiredView(source, R.id.btnEnableLocation, "method 'onEnableLocationClicked'");
        viewEnableLocation = view;
        // The debouncing listener suppresses a rapid repeat click, so a double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onEnableLocationClicked();
            }
        });
        // Same wiring for the not-now button, which leads to the denial path.
        view = Utils.findRequiredView(source, R.id.btnNotNowLocation, "method 'onDisableLocationClicked'");
        viewNotNowLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onDisableLocationClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
