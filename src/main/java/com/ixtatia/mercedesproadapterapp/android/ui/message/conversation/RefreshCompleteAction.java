/*
 * A stateless singleton sent when a full load completes. It hides the swipe-refresh indicator
 * through hideRefreshIndicator.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import net.grandcentrix.thirtyinch.ViewAction;

final class RefreshCompleteAction implements ViewAction<ConversationView> {

    private static final RefreshCompleteAction INSTANCE = new RefreshCompleteAction();

    private RefreshCompleteAction(){

    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.hideRefreshIndicator();
    }
}
