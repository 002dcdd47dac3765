/*
 * Runnable that TripMapFragment.enqueueAction posts to the UI thread. When run, it drains the
 * fragment's queued view actions in order, passing the fragment to each.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map;

final class PendingActionRunnable implements Runnable {
    private final TripMapFragment fragment;

    private PendingActionRunnable(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TripMapFragment fragment) {
        return new PendingActionRunnable(fragment);
    }

    @Override
    public final void run() {
        fragment.drainPendingActions(fragment);
    }
}
