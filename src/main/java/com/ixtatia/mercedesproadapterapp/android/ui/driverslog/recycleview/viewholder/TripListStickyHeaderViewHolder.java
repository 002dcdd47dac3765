/*
 * Holds a section header row for the sticky-header trip list. It keeps the header's root view and
 * context and binds the title text view by id, so the caller can set the title text.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public class TripListStickyHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
    @BindView(R.id.header_title)
    public TextView tvHeaderTitle;
    public final View headerView;
    private final Context context;

    public TripListStickyHeaderViewHolder(Context context, View view) {
        super(view);
        headerView = view;
        this.context = context;
        ButterKnife.bind(this, view);
    }

}
