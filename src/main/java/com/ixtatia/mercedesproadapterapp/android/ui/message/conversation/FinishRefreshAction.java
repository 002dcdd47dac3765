/*
 * Sent after each non-empty result. It shows the list or keeps the spinner, depending on whether
 * the state holds conversations, then tells the view that loading finished.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import java.util.List;

import net.grandcentrix.thirtyinch.ViewAction;

final class FinishRefreshAction implements ViewAction<ConversationView> {

    private final ConversationPresenter presenter;

    private FinishRefreshAction(final ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction getInstance(final ConversationPresenter presenter) {
        return new FinishRefreshAction(presenter);
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        final List<ConversationVO> existingData = presenter.state.copyConversations();
        // Example: an empty state passes true, which leaves the spinner up and the list hidden; 25
        // held items pass false and show the list.
        view.showRefreshing(existingData.isEmpty());
        view.onConversationsLoaded();
    }
}
