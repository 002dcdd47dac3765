package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import android.widget.ScrollView;

/**
 * Smooth-scrolls to the bottom of the scroll view's content (the child's bottom edge plus bottom
 * padding).
 */
final class ScrollToBottomRunnable implements Runnable {

    private final ScrollView scrollView;

    private ScrollToBottomRunnable(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public static Runnable create(ScrollView scrollView) {
        return new ScrollToBottomRunnable(scrollView);
    }

    @Override
    public final void run() {
        if (scrollView.getChildCount() == 0) {
            return;
        }
        scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getBottom() + scrollView.getPaddingBottom());
    }

}
