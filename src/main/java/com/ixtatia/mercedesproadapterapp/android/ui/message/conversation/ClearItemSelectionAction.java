/*
 * A stateless singleton action that requestRefresh sends. On the view it calls showLoading, which
 * in the fragment asks the hosting activity to open a message with a null conversation.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import net.grandcentrix.thirtyinch.ViewAction;

final class ClearItemSelectionAction implements ViewAction<ConversationView> {

    private static final ClearItemSelectionAction INSTANCE = new ClearItemSelectionAction();

    private ClearItemSelectionAction() {

    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.showLoading();
    }
}
