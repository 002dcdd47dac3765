/*
 * Holds the conversation list and the flags the presenter uses to guard and trigger reloads. The
 * presenter's subscribers change it, and the view actions read the list through copyConversations.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

import java.util.ArrayList;
import java.util.List;

public final class ConversationState
        extends BaseMvpModel {

    final List<ConversationVO> conversations = new ArrayList<>();

    /**
     * True while a full load runs; further full loads return early until it clears.
     */
    boolean loadInProgress;
    ConversationVO selectedConversation;
    boolean refreshRequested = false;

    public ConversationState() {
    }

    /**
     * Returns a new list with the same items in the same order, so callers can hand it on while
     * the state list changes.
     */
    public List<ConversationVO> copyConversations() {
        final List<ConversationVO> conversationList;
        conversationList = new ArrayList<>(conversations.size());
        for (final ConversationVO filterItem : conversations) {
            conversationList.add(filterItem);
        }
        return conversationList;
    }
}
