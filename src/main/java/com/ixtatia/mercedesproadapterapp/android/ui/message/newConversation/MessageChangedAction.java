/*
 * Runs after the message text changes and sets the submit button from presenter.canSubmit. That
 * value is read when the action runs, not when it was queued.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import net.grandcentrix.thirtyinch.ViewAction;

final class MessageChangedAction implements ViewAction<NewConversationView> {

    private final NewConversationPresenter presenter;

    private MessageChangedAction(NewConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction of(NewConversationPresenter presenter) {
        return new MessageChangedAction(presenter);
    }

    @Override
    public void call(NewConversationView view) {
        view.setSubmitEnabled(presenter.canSubmit());
    }
}
