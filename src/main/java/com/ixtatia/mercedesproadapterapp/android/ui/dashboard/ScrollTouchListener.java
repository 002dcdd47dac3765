package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import android.view.MotionEvent;
import android.view.View;

import timber.log.Timber;

/**
 * Switches pull to refresh off while the scroll view is scrolled down. It is switched back on only
 * when a gesture, up or cancel, ends at the top.
 */
final class ScrollTouchListener implements View.OnTouchListener {

    private final DashboardFragment fragment;

    private ScrollTouchListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(DashboardFragment fragment) {
        return new ScrollTouchListener(fragment);
    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (fragment.scrollView.getScrollY() > 0) {
            fragment.setRefreshEnabled(false);
            Timber.d(fragment.logTag +
                            "initViewPager.motionEvent# action=%d pos=%d disable=true",
                    action, fragment.scrollView.getScrollY());

        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            boolean nextEnable = fragment.scrollView.getScrollY() <= 0;
            fragment.setRefreshEnabled(nextEnable);
            Timber.d(fragment.logTag + "initViewPager.motionEvent# action=%d enable=%b", action, nextEnable);
        }
        // Returning false lets the scroll view handle the event as usual.
        return false;
    }
}
