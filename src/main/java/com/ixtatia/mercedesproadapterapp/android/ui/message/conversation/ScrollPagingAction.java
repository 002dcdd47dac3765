/*
 * Connects list scrolling to an Observable of page requests. Each subscription creates a
 * PaginationScrollListener given that subscriber and PAGING_LIMIT as the page size, stores the
 * listener on the fragment, and adds it to the recycler view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PaginationScrollListener;

import rx.Observable;
import rx.Subscriber;

final class ScrollPagingAction implements Observable.OnSubscribe {

    private final ConversationFragment fragment;
    private final int limit;

    ScrollPagingAction(final ConversationFragment fragment) {
        this.fragment = fragment;
        this.limit = ConversationPresenter.PAGING_LIMIT;
    }

    @Override
    public void call(final Object o) {
        fragment.scrollListener = new PaginationScrollListener((Subscriber) o, limit, true);
        fragment.recyclerView.addOnScrollListener(fragment.scrollListener);
    }
}
