/*
 * Shows the conversation-not-created error when the subject lookup itself fails. The action holds
 * no data, so one shared instance from of serves every call.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import com.ixtatia.mercedesproadapterapp.android.R;

import net.grandcentrix.thirtyinch.ViewAction;

final class CreateErrorAction implements ViewAction<NewConversationView> {

    private static final CreateErrorAction INSTANCE = new CreateErrorAction();

    private CreateErrorAction() {
    }

    public static ViewAction of() {
        return INSTANCE;
    }

    @Override
    public void call(NewConversationView view) {
        view.showError(R.string.messagingConversationNotCreatedErrorMessage);
    }
}
