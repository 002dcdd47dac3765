/*
 * Posted task that starts the adapter's progress row. It reads the listener's fromBottom when it
 * runs rather than when it is created, so a flag change before it executes takes effect.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview;

final class ProgressRunnable implements Runnable {
    private final PaginationScrollListener scrollListener;
    private final BaseStickyPaginationAdapter adapter;

    private ProgressRunnable(PaginationScrollListener scrollListener, BaseStickyPaginationAdapter adapter) {
        this.scrollListener = scrollListener;
        this.adapter = adapter;
    }

    public static Runnable create(PaginationScrollListener scrollListener, BaseStickyPaginationAdapter adapter) {
        return new ProgressRunnable(scrollListener, adapter);
    }

    @Override
    public final void run() {
        adapter.startProgress(scrollListener.fromBottom);
    }
}
