/*
 * Queued when posting the first message into a found conversation fails. On the view it calls
 * onConversationCreated with that conversation and the message text that was to be sent, so the
 * view opens the conversation with the text handed over as unsent.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import net.grandcentrix.thirtyinch.ViewAction;

final class ConversationUpdateErrorAction implements ViewAction<NewConversationView> {

    private final ConversationVO conversation;
    private final String message;

    private ConversationUpdateErrorAction(ConversationVO conversation, String message) {
        this.conversation = conversation;
        this.message = message;
    }

    public static ViewAction of(ConversationVO conversation, String message) {
        return new ConversationUpdateErrorAction(conversation, message);
    }

    @Override
    public void call(NewConversationView view) {
        view.onConversationCreated(conversation, message);
    }
}
