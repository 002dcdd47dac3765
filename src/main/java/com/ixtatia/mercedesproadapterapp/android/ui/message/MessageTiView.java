/*
 * Operations MessagePresenter's view actions invoke on the activity; finish matches
 * Activity.finish, so an activity satisfies it without extra code.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import net.grandcentrix.thirtyinch.TiView;

/**
 * View interface.
 *
 */
interface MessageTiView extends TiView {
    void showConversation(final ConversationVO conversationVO);

    void setToolbarMode(final int mode);

    void closeView();

    void openMainScreen();

    void openNewConversation();

    void finish();
}
