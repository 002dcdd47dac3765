/*
 * Detects when a sticky-header list has scrolled far enough to need the next page, then shows
 * progress and emits a page request. Each scroll in the tracked direction reads a visible row
 * position and compares it with half of the adapter's row count. Unless an earlier request is
 * still unfilled, it posts a ProgressRunnable that calls the adapter's startProgress and sends
 * PageDetectorVO(pageNumber, limit) to the subscriber. fromBottom flips both the triggering
 * direction and the half-way comparison. The adapter is cached from the first qualifying scroll.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi.MessageAddressViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi.MessagePoiViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi.MessageReceiverAddressViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi.MessageReceiverPOIViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.standard.MessageDriverStandardViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.standard.MessageReceiverStandardViewHolder;

import java.lang.ref.WeakReference;

import org.zakariya.stickyheaders.SectioningAdapter;

import rx.Subscriber;

public final class  PaginationScrollListener extends RecyclerView.OnScrollListener {
    private final Subscriber<? super PageDetectorVO> subscriber;
    private WeakReference<Runnable> progressRunnable;

    private BaseStickyPaginationAdapter adapter;

    private int lastVisiblePos;
    /**
     * Row count, net of two rows per section, that the adapter must reach before another page is
     * requested; it starts at 0.
     */
    public int nextDataSet;

    private int totalItemCount;

    public int pageNumber;
    public int limit;
    boolean fromBottom;

    public PaginationScrollListener(final Subscriber<? super PageDetectorVO> subscriber, int limit, boolean fromBottom) {
        this.subscriber = subscriber;
        this.limit = limit;
        this.pageNumber = 0;
        this.fromBottom = fromBottom;
    }


    @Override
    public final synchronized void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Both type checks run on every scroll, before the direction test.
        if (!(recyclerView.getLayoutManager() instanceof PagingStickyHeaderLayoutManager)) {
            throw new RuntimeException("Supported only PagingStickyHeaderLayoutManager");
        }

        if (!(recyclerView.getAdapter() instanceof BaseStickyPaginationAdapter)) {
            throw new RuntimeException("Supported only BaseStickyPaginationAdapter");
        }

        // In bottom mode a positive dy triggers; otherwise a negative dy does.
        boolean scrollingUp = this.fromBottom ? dy > 0 : dy < 0;

        if (scrollingUp) {

            PagingStickyHeaderLayoutManager layoutManager = (PagingStickyHeaderLayoutManager) recyclerView.getLayoutManager();
            if(adapter == null) {
                adapter = (BaseStickyPaginationAdapter) recyclerView.getAdapter();
            }
            totalItemCount = adapter.getItemCount();

            // The value stays -1 when the first visible holder is none of the six listed types.
            int lastVisibleItemPos = -1;
            if (fromBottom) {
                lastVisibleItemPos = ((PagingStickyHeaderLayoutManager) layoutManager).getBottommostAdapterPosition();
            } else {
                SectioningAdapter.ItemViewHolder viewHolder = layoutManager.getFirstVisibleItemViewHolder(false);
                if (viewHolder instanceof MessageDriverStandardViewHolder) {
                    MessageDriverStandardViewHolder holder = (MessageDriverStandardViewHolder)viewHolder;
                    View view = holder.rootView;
                    // The root view's tag is unboxed as an int, so these holders must carry an
                    // Integer tag.
                    lastVisibleItemPos = (int)view.getTag();
                } else if (viewHolder instanceof MessageReceiverStandardViewHolder) {
                    MessageReceiverStandardViewHolder holder = (MessageReceiverStandardViewHolder)viewHolder;
                    View view = holder.rootView;
                    lastVisibleItemPos = (int)view.getTag();
                } else if (viewHolder instanceof MessagePoiViewHolder){
                    MessagePoiViewHolder poiViewHolder = (MessagePoiViewHolder) viewHolder;
                    lastVisibleItemPos = poiViewHolder.getBoundPosition();
                } else if (viewHolder instanceof MessageReceiverPOIViewHolder){
                    MessageReceiverPOIViewHolder poiViewHolder = (MessageReceiverPOIViewHolder) viewHolder;
                    lastVisibleItemPos = poiViewHolder.getBoundPosition();
                } else if (viewHolder instanceof MessageAddressViewHolder){
                    MessageAddressViewHolder addressViewHolder = (MessageAddressViewHolder) viewHolder;
                    lastVisibleItemPos = addressViewHolder.getBoundPosition();
                } else if (viewHolder instanceof MessageReceiverAddressViewHolder){
                    MessageReceiverAddressViewHolder addressViewHolder = (MessageReceiverAddressViewHolder) viewHolder;
                    lastVisibleItemPos = addressViewHolder.getBoundPosition();
                }
            }

            // A negative result keeps the previous lastVisiblePos rather than resetting it.
            if (lastVisibleItemPos >= 0) {
                lastVisiblePos = lastVisibleItemPos;
            }

            // Example: 56 rows in 3 sections give 56 - 6 = 50.
            final int dataSet = totalItemCount - (adapter.getNumberOfSections() * 2);

            // After a request at 50 with limit 25, nextDataSet is 75. Requests stay suppressed
            // until the count, net of sections, reaches 75.
            boolean stillWorking = dataSet < nextDataSet;

            // a new page is requested once the visible position passes half of the item count
            final int updateBoarderForLastItemPos = totalItemCount / 2;

            boolean shouldWork;
            // With 56 rows the border is 28: bottom mode fires at position 28 or above, and top
            // mode at 28 or below.
            if (fromBottom) {
                shouldWork = lastVisiblePos >= updateBoarderForLastItemPos;
            } else {
                shouldWork = lastVisiblePos <= updateBoarderForLastItemPos;
            }

            if(stillWorking) {
            } else if (shouldWork && totalItemCount >= limit) {
                // Bound to the cached adapter and reused by later posts while it is still
                // reachable; created again once it has been collected.
                Runnable runnable = progressRunnable == null ? null : progressRunnable.get();
                if(runnable == null) {
                    runnable = ProgressRunnable.create(this, adapter);
                    progressRunnable = new WeakReference<>(runnable);
                }

                // Removing before posting keeps at most one pending post of this runnable. Posting
                // defers startProgress until after this scroll callback returns.
                recyclerView.removeCallbacks(runnable);
                recyclerView.post(runnable);

                // The counter rises before emitting, so the first request carries page 1.
                this.pageNumber += 1;
                nextDataSet = dataSet + limit;
                if(subscriber != null) {
                    subscriber.onNext(new PageDetectorVO(pageNumber, limit));
                }
            }
        }
    }
}
