/*
 * Carries the conversation the user tapped from the presenter to the view. When run, it hands that
 * conversation to addConversation, which the fragment uses to open the conversation through the
 * hosting activity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import net.grandcentrix.thirtyinch.ViewAction;

final class ItemClickAction implements ViewAction<ConversationView> {

    private final ConversationVO conversation;

    private ItemClickAction(final ConversationVO conversation) {
        this.conversation = conversation;
    }

    public static ViewAction getInstance(final ConversationVO conversationPopup) {
        return new ItemClickAction(conversationPopup);
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.addConversation(conversation);
    }
}
