/*
 * Sent after a non-empty full-load result has replaced the state list. It gives the view a copy of
 * the new list, which the fragment passes to the adapter's setConversations rather than appending
 * it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import java.util.List;

import net.grandcentrix.thirtyinch.ViewAction;

final class RefreshListAction implements ViewAction<ConversationView> {

    private final ConversationPresenter presenter;

    private RefreshListAction(final ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction getInstance(final ConversationPresenter presenter) {
        return new RefreshListAction(presenter);
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        final ConversationState state = presenter.state;
        final List<ConversationVO> existingData = state.copyConversations();
        view.showConversations(existingData);
    }
}
