package com.caltelix.drivermessages.android.callbacks;

import com.caltelix.drivermessages.android.model.Conversation;

/**
 * Callback receiving a result of a conversation.
 */
public interface ConversationCallback extends ErrorCallback{

    /**
     * Receives the loaded conversation on success; errors arrive through the inherited onError.
     */
    void onSuccess(Conversation conversation);
}
