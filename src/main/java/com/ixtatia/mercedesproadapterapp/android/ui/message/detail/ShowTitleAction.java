/*
 * Shows the conversation's stored draft text in the title slot. The text is read from the
 * presenter's model when the action runs, not when it is created.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import net.grandcentrix.thirtyinch.ViewAction;

final class ShowTitleAction implements ViewAction<MessageDetailView> {

    private final MessageDetailPresenter presenter;

    private ShowTitleAction(MessageDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction<MessageDetailView> create(MessageDetailPresenter presenter) {
        return new ShowTitleAction(presenter);
    }

    @Override
    public void call(MessageDetailView view) {
        // The model must still hold a conversation when this runs. onAttachView queues the action
        // only after checking that the conversation exists and its draft is non-empty.
        final ConversationVO conversation = presenter.model.conversation;
        view.showTitle(conversation.draftMessageText);
    }
}
