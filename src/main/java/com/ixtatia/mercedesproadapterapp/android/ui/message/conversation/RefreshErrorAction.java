/*
 * Sent when a full load fails. It hides the swipe-refresh indicator, then shows the empty text and
 * hides the list only if the state still has no conversations, so earlier results stay on screen.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import java.util.List;

import net.grandcentrix.thirtyinch.ViewAction;

final class RefreshErrorAction implements ViewAction<ConversationView> {

    private final ConversationPresenter presenter;

    private RefreshErrorAction(final ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction getInstance(final ConversationPresenter presenter) {
        return new RefreshErrorAction(presenter);
    }


    @Override
    public void call(@NonNull final ConversationView view) {
        view.hideRefreshIndicator();
        final List<ConversationVO> existingData = presenter.state.copyConversations();
        view.showPagingProgress(existingData.isEmpty());
    }
}
