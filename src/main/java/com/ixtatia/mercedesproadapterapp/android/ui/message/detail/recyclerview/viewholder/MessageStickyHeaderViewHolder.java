/*
 * Header row of the sectioned message list that keeps its root view and a title text view, which
 * ButterKnife finds in the constructor.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public class MessageStickyHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

    public final View rootView;

    @BindView(R.id.header_title)
    public TextView tvHeaderTitle;

    public MessageStickyHeaderViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // Binding runs last, after rootView is set, and tvHeaderTitle stays null until it does.
        ButterKnife.bind(this, itemView);
    }
}
