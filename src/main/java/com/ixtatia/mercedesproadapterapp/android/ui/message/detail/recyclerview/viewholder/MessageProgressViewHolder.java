/*
 * Holds a header row of the sectioned list that shows a round progress bar, which ButterKnife
 * looks up when the holder is built.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.RoundProgressBarView;

import org.zakariya.stickyheaders.SectioningAdapter;

public class MessageProgressViewHolder extends SectioningAdapter.HeaderViewHolder {
    @BindView(R.id.conversation_paging_progress)
    public RoundProgressBarView roundProgressBarView;

    public MessageProgressViewHolder(View itemView) {
        super(itemView);
        // Binding here makes roundProgressBarView usable as soon as the holder exists.
        ButterKnife.bind(this, itemView);
    }

}
