/*
 * A stateless singleton sent after every conversations-updated event. It calls
 * openNewConversation, which in the fragment scrolls the list to its first position.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import android.support.annotation.NonNull;

import net.grandcentrix.thirtyinch.ViewAction;

final class ScrollToTopAction implements ViewAction<ConversationView> {

    private static final ScrollToTopAction INSTANCE = new ScrollToTopAction();

    private ScrollToTopAction() {

    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(@NonNull final ConversationView view) {
        view.openNewConversation();
    }
}
