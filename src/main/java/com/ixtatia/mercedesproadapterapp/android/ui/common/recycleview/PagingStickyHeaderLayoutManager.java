/*
 * Sticky-header layout manager that adds lookups for the lowest on-screen item row. It keeps its
 * own reference to the SectioningAdapter, set on attach and on adapter change, which
 * getViewBaseType needs to classify children. getBottommostChildView picks the non-header child
 * with the greatest decorated bottom. getBottommostAdapterPosition then reads that child's plain
 * Integer tag.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.R;

import org.zakariya.stickyheaders.SectioningAdapter;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class PagingStickyHeaderLayoutManager extends StickyHeaderLayoutManager {

    // returns the bottommost child that has an adapter position and is not of base type 0
    View getBottommostChildView() {
        if (0 == getChildCount()) {
            return null;
        }
        View bottommostChildView = null;
        int bottommostBottom = Integer.MIN_VALUE;
        // Only a strictly larger bottom replaces the pick, so on a tie the earlier child wins.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View childView = getChildAt(i);
            if (getViewAdapterPosition(childView) != -1) { // skip views without an adapter position
                if (getViewBaseType(childView) != 0) { // skip headers
                    int bottom = getDecoratedBottom(childView);
                    if (bottom > bottommostBottom) {
                        bottommostBottom = bottom;
                        bottommostChildView = childView;
                    }
                }
            }
        }
        return bottommostChildView;
    }

    int getViewAdapterPosition(View view) {
        // The holder comes from the view's keyed tag, which is separate from the plain tag that
        // getBottommostAdapterPosition reads.
        SectioningAdapter.ViewHolder holder = getViewViewHolder(view);
        return holder.getAdapterPosition();
    }

    SectioningAdapter.ViewHolder getViewViewHolder(View view) {
        return (SectioningAdapter.ViewHolder) view.getTag(R.id.sectioning_adapter_tag_key_view_viewholder);
    }

    int getViewBaseType(View view) {
        int position = getViewAdapterPosition(view);
        // Uses the cached adapter, so onAttachedToWindow or onAdapterChanged must have run first.
        return adapter.getItemViewBaseType(position);
    }

    SectioningAdapter adapter;
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        try {
            adapter = (SectioningAdapter)view.getAdapter();
        } catch (ClassCastException e) {
            // The failed cast is rethrown as a ClassCastException whose message names the required
            // adapter type.
            throw new ClassCastException("StickyHeaderLayoutManager must be used with a RecyclerView where the adapter is a kind of SectioningAdapter");
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        try {
            // A null new adapter casts without error and leaves the field null.
            adapter = (SectioningAdapter)newAdapter;
        } catch (ClassCastException e) {
            throw new ClassCastException("StickyHeaderLayoutManager must be used with a RecyclerView where the adapter is a kind of SectioningAdapter");
        }
    }

    // Integer tag of the bottommost child view, or -1 if there is none
    public final int getBottommostAdapterPosition() {
        View view = getBottommostChildView();
        if (view == null || view.getTag() == null) {
            return -1;
        }
        // A tag of any other type also counts as unknown.
        if (view.getTag() instanceof Integer) {
            return ((Integer) view.getTag()).intValue();
        }
        return -1;
    }
}
