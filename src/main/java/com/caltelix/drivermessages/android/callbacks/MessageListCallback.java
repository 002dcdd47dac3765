package com.caltelix.drivermessages.android.callbacks;

import com.caltelix.drivermessages.android.model.MessagePage;

/**
 * Callback receiving a result of a message list.
 */
public interface MessageListCallback extends ErrorCallback {

    /**
     * Receives the loaded page of messages; errors arrive through the inherited onError.
     */
    void onSuccess(MessagePage messagePage);
}
