package com.caltelix.drivermessages.android.callbacks;

import com.caltelix.drivermessages.android.model.ConversationPage;

/**
 * Callback receiving a result of a conversation list.
 */
public interface ConversationListCallback extends ErrorCallback {

    /**
     * Success callback for getting conversations.
     *
     * @param conversationPage the loaded page of conversations
     */
    void onSuccess(ConversationPage conversationPage);
}
