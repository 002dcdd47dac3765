/*
 * A view action that gives the view the presenter's whole conversation list to append as paged
 * items. The presenter's paging subscriber sends it after adding a non-empty page to the state.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import java.util.List;

import net.grandcentrix.thirtyinch.ViewAction;

final class AppendItemsAction implements ViewAction<ConversationView> {

    private final ConversationPresenter presenter;

    private AppendItemsAction(final ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction getInstance(final ConversationPresenter presenter) {
        return new AppendItemsAction(presenter);
    }


    @Override
    public void call(@NonNull final ConversationView view) {
        // This is a fresh copy, so the view never holds the state's own list.
        final List<ConversationVO> existingData = presenter.state.copyConversations();
        view.addConversations(existingData);
    }
}
