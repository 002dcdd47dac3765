/*
 * Holds the spinner of the paging progress row; the constructor binds it from the layout so the
 * adapter can restart its animation each time the row is bound.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.RoundProgressBarView;

import org.zakariya.stickyheaders.SectioningAdapter;

public class ConversationProgressViewHolder extends SectioningAdapter.ItemViewHolder {

    @BindView(R.id.conversation_paging_progress)
    public RoundProgressBarView roundProgressBarView;

    public ConversationProgressViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
