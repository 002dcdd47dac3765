package com.caltelix.drivermessages.android.callbacks;

import com.caltelix.drivermessages.android.model.Message2;

/**
 * Callback receiving a result of a message.
 */
public interface MessageCallback extends ErrorCallback {

    /**
     * Receives the resulting message on success; errors arrive through the inherited onError.
     */
    void onSuccess(Message2 message);
}
