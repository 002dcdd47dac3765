/*
 * Shows the conversation-not-created error when the subject lookup returns no conversation. It has
 * no state, so of always returns the same instance.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import com.ixtatia.mercedesproadapterapp.android.R;

import net.grandcentrix.thirtyinch.ViewAction;

final class NullConversationAction implements ViewAction<NewConversationView> {

    private static final NullConversationAction INSTANCE = new NullConversationAction();

    private NullConversationAction() {
    }

    public static ViewAction of() {
        return INSTANCE;
    }

    @Override
    public void call(NewConversationView view) {
        view.showError(R.string.messagingConversationNotCreatedErrorMessage);
    }
}
