// Stand-in for stickyheaders' StickyHeaderLayoutManager (org.zakariya.stickyheaders, not served by any registry here).
package org.zakariya.stickyheaders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical linear layout for a {@link SectioningAdapter}'s rows (headers scroll with their
 * section here; they are not pinned).
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager keeps no reference to the context it is given
        super(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    /**
     * @param fullyVisible whether only rows whose whole height is on screen count
     * @return the holder of the topmost item row (not a header) on screen, or null
     */
    public SectioningAdapter.ItemViewHolder getFirstVisibleItemViewHolder(boolean fullyVisible) {
        if (recyclerView == null) {
            return null;
        }
        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();
        SectioningAdapter.ItemViewHolder first = null;
        int firstTop = Integer.MAX_VALUE;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            final View child = getChildAt(i);
            final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (!(holder instanceof SectioningAdapter.ItemViewHolder)) {
                continue;
            }
            final int childTop = getDecoratedTop(child);
            final int childBottom = getDecoratedBottom(child);
            final boolean visible = fullyVisible
                    ? childTop >= top && childBottom <= bottom
                    : childBottom > top && childTop < bottom;
            if (visible && childTop < firstTop) {
                firstTop = childTop;
                first = (SectioningAdapter.ItemViewHolder) holder;
            }
        }
        return first;
    }
}
