/*
 * Holds the text view of the notice row, which the adapter fills with a date 90 days ahead
 * whenever the row is bound.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public class ConversationToOldViewHolder extends SectioningAdapter.ItemViewHolder {

    @BindView(R.id.conversation_to_old_text)
    public TextView textView;

    public ConversationToOldViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
