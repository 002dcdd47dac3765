/*
 * Calls a conversation fragment makes into its host activity: toggling the send button and
 * pull-to-refresh, and opening a conversation's detail together with a message string.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

/**
 * Interface to communicate between conversation fragments and activity.
 *
 */
public interface MessageFragmentInteraction {

    void setSendButtonEnabled(final boolean enabled);

    void setRefreshEnabled(final boolean enabled);

    void showConversation(final ConversationVO conversationVO, String newConversationMessage);
}
