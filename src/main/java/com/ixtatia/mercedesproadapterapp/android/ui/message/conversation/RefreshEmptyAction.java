/*
 * Sent when a full load returns nothing, and it reads the current state. With no conversations,
 * the empty text shows and the list hides. If earlier conversations are still held, the list stays
 * visible.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import java.util.List;

import net.grandcentrix.thirtyinch.ViewAction;

final class RefreshEmptyAction implements ViewAction<ConversationView> {

    private final ConversationPresenter presenter;

    private RefreshEmptyAction(final ConversationPresenter presenter) {

        this.presenter = presenter;
    }

    public static ViewAction getInstance(final ConversationPresenter presenter) {
        return new RefreshEmptyAction(presenter);
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        final List<ConversationVO> existingData = presenter.state.copyConversations();
        view.showPagingProgress(existingData.isEmpty());
    }
}
