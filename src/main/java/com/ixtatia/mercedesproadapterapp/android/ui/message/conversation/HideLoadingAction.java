/*
 * A stateless singleton sent when the fragment becomes visible. It calls showEmptyState, which in
 * the fragment only locks the navigation drawer.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import net.grandcentrix.thirtyinch.ViewAction;

final class HideLoadingAction implements ViewAction<ConversationView> {

    private static final HideLoadingAction INSTANCE = new HideLoadingAction();

    private HideLoadingAction() {

    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.showEmptyState();
    }
}
