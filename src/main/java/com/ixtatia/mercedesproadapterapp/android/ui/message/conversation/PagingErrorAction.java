/*
 * Recovers the view after a failed page load. It stops the paging loader, calls showOfflineState
 * so the fragment rebuilds its scroll listener and starts a new paging call, then shows the empty
 * text only if no conversations are held.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import java.util.List;

import net.grandcentrix.thirtyinch.ViewAction;

final class PagingErrorAction implements ViewAction<ConversationView> {

    private final ConversationPresenter presenter;

    private PagingErrorAction(final ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction getInstance(final ConversationPresenter presenter){
        return new PagingErrorAction(presenter);
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.hidePagingLoader();
        view.showOfflineState();
        final List<ConversationVO> existingData = presenter.state.copyConversations();
        view.showPagingProgress(existingData.isEmpty());
    }
}
