/*
 * Scroll listener that calls loadMore for a trip list with sticky headers. Downward scrolls call
 * loadIfNeeded, which may first clear a trailing null placeholder. It then skips when the total
 * item count equals lastItemCount. Otherwise it loads if the bottom row is reached, if fewer than
 * pageSize items exist, or if the bottom child is tagged "Loading". It casts the adapter to
 * TripSectioningAdapter and the layout manager to PagingStickyHeaderLayoutManager, so both must be
 * of those types.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter.TripSection;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter.TripSectioningAdapter;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    /**
     * -1 turns off the unchanged-count check; nothing in this class assigns it.
     */
    public int lastItemCount = -1;

    private int pageSize = 25;
    private int initialPageSize = 25;

    private BaseStickyPaginationAdapter adapter;

    public LoadMoreScrollListener(BaseStickyPaginationAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public synchronized void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolling checks for more, and always with fromBottom false.
        if (dy > 0) {
            loadIfNeeded(recyclerView, false);
        }
    }

    public final void loadIfNeeded(RecyclerView recyclerView, boolean fromBottom) {
        // In bottom mode a null last trip is a pending placeholder, and it is removed before
        // counting.
        if(fromBottom && adapter.getNumberOfSections() > 0) {
            TripSectioningAdapter tripAdapter = (TripSectioningAdapter)adapter;
            TripSection lastSection = tripAdapter.sections.get(adapter.getNumberOfSections() - 1);

            if(lastSection.getTripCount() > 0) {
                if(lastSection.trips.get(lastSection.getTripCount() - 1) == null) {
                    tripAdapter.removePendingPlaceholder();
                }
            }
        }

        PagingStickyHeaderLayoutManager layoutManager = (PagingStickyHeaderLayoutManager) recyclerView.getLayoutManager();
        if(adapter == null) {
            adapter = (BaseStickyPaginationAdapter)recyclerView.getAdapter();
        }
        int totalItemCount = ((TripSectioningAdapter)adapter).getTotalItemCount();

        if (lastItemCount != -1 && totalItemCount == lastItemCount) {
            // don't call load more if total items count is the same as before
            return;
        }

        int lastVisibleItemPosition = 0;
        try {
            lastVisibleItemPosition = ((PagingStickyHeaderLayoutManager) layoutManager).getBottommostAdapterPosition();
        } catch (Exception e) {
            lastVisibleItemPosition = 0;
        }
        if(lastVisibleItemPosition < 0) {
            // treat an unknown position as 0
            lastVisibleItemPosition = 0;
        }

        // True when the bottom child's Integer tag (its flat position) is the adapter's last row.
        boolean listIsNearTheBottom = lastVisibleItemPosition >= adapter.getItemCount() - 1;

        // Any one of the three conditions loads. With 40 rows and a bottom tag of 39, the end is
        // reached. With only 10 items, loading happens wherever the list sits, since 10 is under
        // pageSize 25.
        if(listIsNearTheBottom || totalItemCount < pageSize || isLoadingIndicatorShown(layoutManager)) {
            loadMore();
        }
    }

    private static boolean isLoadingIndicatorShown(PagingStickyHeaderLayoutManager layoutManager) {
        try {
            View v = ((PagingStickyHeaderLayoutManager) layoutManager).getBottommostChildView();
            return (v != null && v.getTag() instanceof String && "Loading".equals(v.getTag()));
        } catch (Exception e) {
            // fall through and report no indicator
        }
        return false;
    }

    public abstract void loadMore();
}
