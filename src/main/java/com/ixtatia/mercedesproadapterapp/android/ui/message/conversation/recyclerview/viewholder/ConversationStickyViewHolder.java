/*
 * Represents one conversation row: the icon, subject, text, time and divider views are bound from
 * the layout, and the whole row acts as the tap target. The adapter sets conversation when binding
 * and passes in one subject shared by all rows; onClick forwards the bound conversation to that
 * subject, which reaches the adapter's getItemClicks.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import org.zakariya.stickyheaders.SectioningAdapter;

import rx.subjects.PublishSubject;

public class ConversationStickyViewHolder extends SectioningAdapter.ItemViewHolder implements View.OnClickListener {

    @BindView(R.id.conversation_icon)
    public ImageView ivConversationIcon;

    @BindView(R.id.conversation_subject)
    public TextView tvSubject;

    @BindView(R.id.conversation_latest_text)
    public TextView tvLatestMessageText;

    @BindView(R.id.conversation_time)
    public TextView tvTime;

    @BindView(R.id.divider)
    public View divider;

    private final PublishSubject clicks;
    public final View root;

    public ConversationVO conversation;

    public ConversationStickyViewHolder(View view, PublishSubject publishSubject) {
        super(view);
        root = view;
        clicks = publishSubject;
        ButterKnife.bind(this, view);
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Before the first bind conversation is null, so a tap then emits nothing.
        if (conversation != null) {
            clicks.onNext(conversation);
        }
    }
}
