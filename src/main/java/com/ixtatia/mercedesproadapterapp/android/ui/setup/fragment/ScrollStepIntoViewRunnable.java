/*
 * Deferred task, posted by the wizard's next callback, that asks ScrollUtils to scroll the given
 * scroll view until the given step view is in sight when the task runs.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ScrollUtils;

final class ScrollStepIntoViewRunnable implements Runnable {

    private final ScrollView scrollView;
    private final View view;

    private ScrollStepIntoViewRunnable(ScrollView scrollView, View view) {
        this.scrollView = scrollView;
        this.view = view;
    }

    public static Runnable create(ScrollView scrollView, View view) {
        return new ScrollStepIntoViewRunnable(scrollView, view);
    }

    @Override
    public final void run() {
        ScrollUtils.scrollToView(scrollView, view);
    }
}
