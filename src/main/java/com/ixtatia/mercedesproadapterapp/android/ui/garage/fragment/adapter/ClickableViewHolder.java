package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder that forwards a row tap to the shared listener, together with the holder's adapter
 * position.
 */
public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public DebouncedClickListener listener;
    public boolean longClickEnabled;

    public ClickableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is null until the adapter binds the holder, and taps before then are
        // ignored.
        if (listener != null) {
            // The tap goes through the listener's debounce, which finds the row's adapter
            // position; while an adapter update is pending that is NO_POSITION, passed on unchanged.
            listener.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // When enabled and a listener is set, a long press reports the same onItemClick as a tap
        // and returns true to consume the event. Otherwise it returns false.
        if (longClickEnabled && listener != null) {
            int position = getAdapterPosition();
            listener.onItemClick(position);
            return true;
        }
        return false;
    }
}
