package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import android.widget.ScrollView;

/**
 * Smooth-scrolls to y = scrollView.getBottom(). That is the view's bottom edge in its parent, not
 * the content height.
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
        scrollView.smoothScrollTo(0, scrollView.getBottom());
    }

}
