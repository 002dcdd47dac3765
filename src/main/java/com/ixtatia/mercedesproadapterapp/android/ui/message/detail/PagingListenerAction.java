package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PaginationScrollListener;

import rx.Observable;

/**
 * Installs a paging scroll listener on the RecyclerView for each new subscriber
 */
final class PagingListenerAction implements Observable.OnSubscribe {

    private final MessageDetailFragment fragment;
    private final int pageSize;

    PagingListenerAction(MessageDetailFragment fragment) {
        this.fragment = fragment;
        // Pages are requested 25 items at a time.
        this.pageSize = 25;
    }

    @Override
    public void call(Object o) {
        // start paging for new data
        fragment.scrollListener = new PaginationScrollListener((rx.Subscriber) o, pageSize, false);
        // Each subscriber adds another listener and overwrites scrollListener, which is why
        // resetView clears old listeners first.
        fragment.recyclerView.addOnScrollListener(fragment.scrollListener);
    }
}
