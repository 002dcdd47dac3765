/*
 * Carries a created conversation and the text that was not sent with it. When run on the view, it
 * calls onConversationCreated with both, which clears the inputs and opens the conversation.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import net.grandcentrix.thirtyinch.ViewAction;

final class ConversationCreatedAction implements ViewAction<NewConversationView> {

    private final ConversationVO conversation;
    private final String message;

    private ConversationCreatedAction(ConversationVO conversation, String message) {
        this.conversation = conversation;
        this.message = message;
    }

    /**
     * Returns the raw ViewAction type, so the presenter can pass it to sendToView without generic
     * checks.
     */
    public static ViewAction of(ConversationVO conversation, String message) {
        return new ConversationCreatedAction(conversation, message);
    }

    @Override
    public void call(NewConversationView view) {
        view.onConversationCreated(conversation, message);
    }
}
