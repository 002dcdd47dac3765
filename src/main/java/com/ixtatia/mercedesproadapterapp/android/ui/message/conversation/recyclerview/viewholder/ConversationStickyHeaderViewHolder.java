/*
 * Holds a section header's title text and root view; the adapter tags root with the section's
 * start position and writes the day label into the title.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public class ConversationStickyHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

    @BindView(R.id.header_title)
    public TextView tvHeaderTitle;

    public final View root;

    public ConversationStickyHeaderViewHolder(View view) {
        super(view);
        root = view;
        ButterKnife.bind(this, view);
    }
}
