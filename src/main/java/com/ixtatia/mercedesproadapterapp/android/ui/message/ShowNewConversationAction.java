/*
 * Stateless shared action that makes a MessageTiView open the new-conversation form; the presenter
 * sends it when no conversation was passed to the screen.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Interface action to show the new conversation screen.
 *
 */
final class ShowNewConversationAction implements ViewAction {

    private static final ShowNewConversationAction INSTANCE = new ShowNewConversationAction();

    private ShowNewConversationAction() {
        //nothing here
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView view) {
        ((MessageTiView) view).openNewConversation();
    }
}
