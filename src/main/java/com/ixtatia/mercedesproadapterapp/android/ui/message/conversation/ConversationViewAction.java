/*
 * Provides one shared ViewAction that casts the view it runs on to ConversationView, so any other
 * view type throws ClassCastException, and calls reloadConversations.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ConversationViewAction implements ViewAction {

    private static final ConversationViewAction INSTANCE = new ConversationViewAction();

    private ConversationViewAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(TiView tiView) {
        ((ConversationView) tiView).reloadConversations();
    }
}
