/*
 * A stateless singleton sent first when a full-load result arrives, so the swipe-refresh indicator
 * is hidden before the list is updated.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import net.grandcentrix.thirtyinch.ViewAction;

final class RefreshStartAction implements ViewAction<ConversationView> {

    private static final RefreshStartAction INSTANCE = new RefreshStartAction();

    private RefreshStartAction(){

    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.hideRefreshIndicator();
    }
}
