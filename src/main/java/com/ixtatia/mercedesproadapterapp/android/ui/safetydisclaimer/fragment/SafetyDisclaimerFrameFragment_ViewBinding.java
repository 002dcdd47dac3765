/*
 * Connects the disclaimer fragment's OK button to okButtonClicked and takes that link down again
 * on unbind.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

public class SafetyDisclaimerFrameFragment_ViewBinding implements Unbinder {
    private SafetyDisclaimerFrameFragment target;

    private View okButtonView;

    @UiThread
    public SafetyDisclaimerFrameFragment_ViewBinding(final SafetyDisclaimerFrameFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no btnOk view; the description string is used in that error
        // message.
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'okButtonClicked'");
        okButtonView = view;
        // The debouncing listener ignores further clicks until the main thread has run its pending
        // re-enable, so a quick double tap accepts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.okButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // release the click listener and references set up in the constructor
        if (okButtonView != null) {
            okButtonView.setOnClickListener(null);
            okButtonView = null;
        }
        target = null;
    }
}
