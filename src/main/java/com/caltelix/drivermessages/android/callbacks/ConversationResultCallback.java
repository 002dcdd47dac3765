package com.caltelix.drivermessages.android.callbacks;

import com.caltelix.drivermessages.android.model.Conversation;

/**
 * Callback called if a API operation returned a Conversation.
 */
public interface ConversationResultCallback extends ErrorCallback{

    /**
     * Receives the conversation on success; errors arrive through the inherited onError.
     */
    void onSuccess(Conversation conversation);
}
