/*
 * Runs after the subject changes and sets the submit button from presenter.canSubmit, which is
 * evaluated when the action runs. It works the same way as MessageChangedAction.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import net.grandcentrix.thirtyinch.ViewAction;

final class SubjectChangedAction implements ViewAction<NewConversationView> {
    private final NewConversationPresenter presenter;

    private SubjectChangedAction(NewConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction of(NewConversationPresenter presenter) {
        return new SubjectChangedAction(presenter);
    }

    @Override
    public void call(NewConversationView view) {
        view.setSubmitEnabled(presenter.canSubmit());
    }
}
