/*
 * Holds the text and time views of one message row for a sticky-header sectioning adapter. The
 * constructor keeps the row's root view and binds the two annotated fields through ButterKnife.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.standard;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public class MessageDriverStandardViewHolder extends SectioningAdapter.ItemViewHolder {

    @BindView(R.id.message_text)
    public TextView messageText;
    @BindView(R.id.message_time)
    public TextView messageTime;

    /**
     * Root view passed to the constructor, kept so callers can reach the whole row.
     */
    public final View rootView;

    public MessageDriverStandardViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }
}
