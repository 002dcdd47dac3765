/*
 * Turns a tap on a list row into an adapter-position callback and ignores further taps for 100 ms.
 * onClick sets busy, resolves the position, calls onItemClick, then posts a reset of busy on the
 * tapped view. The flag belongs to the listener instance, so one listener shared by every row
 * blocks taps on all rows during that window.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private boolean busy = false;

    @Override
    public void onClick(View v) {
        if (!busy) {
            busy = true;
            int position = findPosition(v);
            this.onItemClick(position);

            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                }
            }, 100);
        }
    }

    public abstract void onItemClick(int position);

    private static int findPosition(View v) {
        View child = v;
        ViewParent parent = child.getParent();
        // Climbs the parents until the direct child of a RecyclerView is reached, because that
        // child is the item view the adapter position belongs to; without a RecyclerView ancestor
        // the result is NO_POSITION.
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = child.getParent();
        }
        if (parent instanceof RecyclerView) {
            return ((RecyclerView) parent).getChildAdapterPosition(child);
        }
        return RecyclerView.NO_POSITION;
    }
}
