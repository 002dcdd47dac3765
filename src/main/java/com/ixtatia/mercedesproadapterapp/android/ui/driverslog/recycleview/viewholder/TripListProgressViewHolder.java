/*
 * Holds a list row that shows a round progress bar: the constructor binds the bar from the row
 * layout and tags the row view with a fixed string.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.RoundProgressBarView;

import org.zakariya.stickyheaders.SectioningAdapter;

public class TripListProgressViewHolder extends SectioningAdapter.ItemViewHolder {
    @BindView(R.id.conversation_paging_progress)
    public RoundProgressBarView roundProgressBarView;

    public TripListProgressViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Anything that looks for this row by its tag must match this exact string.
        itemView.setTag("Loading");
    }
}
