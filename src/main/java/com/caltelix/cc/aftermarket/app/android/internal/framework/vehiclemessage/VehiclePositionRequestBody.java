/*
 * Wraps a batch of vehicle messages as the request body of the position upload.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;

import java.util.List;

/**
 * Envelope for {@link VehicleMessage}s sent as JSON to backend
 */
public final class VehiclePositionRequestBody {
    private final List<VehicleMessage> messages;

    public VehiclePositionRequestBody(final List<VehicleMessage> messages) {
        this.messages = messages;
    }

    /**
     * Returns the list given to the constructor itself, not a copy.
     */
    public final List<VehicleMessage> getMessages() {
        return messages;
    }
}
