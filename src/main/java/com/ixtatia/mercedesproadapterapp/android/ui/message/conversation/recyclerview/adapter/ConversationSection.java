/*
 * Holds one day group of the conversation list: the date taken from the entry that opened it and a
 * mutable row list that the adapter edits directly, also returned by getItems.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.adapter;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PageItems;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ConversationSection
        extends PageItems<ConversationVO> {

    Date date;

    final List<ConversationVO> conversations = new ArrayList<>();

    public final int getCount() {
        return conversations.size();
    }

    @Override
    public final List<ConversationVO> getItems() {
        return conversations;
    }
}
