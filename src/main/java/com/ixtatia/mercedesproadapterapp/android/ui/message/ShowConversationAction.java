/*
 * Carries one conversation to the view: each create call wraps the given conversation, and call
 * hands it to showConversation, which opens its detail screen without a message. The presenter
 * creates it only for a non-null conversation.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Interface action to show {@link ConversationVO}.
 *
 */
final class ShowConversationAction implements ViewAction {

    private final ConversationVO conversation;

    private ShowConversationAction(final ConversationVO conversationVO) {
        this.conversation = conversationVO;
    }

    public static ViewAction create(final ConversationVO conversationVO) {
        return new ShowConversationAction(conversationVO);
    }

    @Override
    public final void call(final TiView view) {
        ((MessageTiView) view).showConversation(conversation);
    }
}
