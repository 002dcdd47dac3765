package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.MessageQueueConfig;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;

import java.util.List;
import java.util.UUID;

/**
 * Message queue addressed per MessageQueueConfig. Each call selects its store by the config's
 * database name and password.
 */
public interface VehicleMessageCache {
    /** @return next message batch with maximum size specified by {@link MessageQueueConfig#getMaxMessagesPerRequest()}  */
    List<VehicleMessage> readNextMessages(final MessageQueueConfig matcher);

    /**
     * Returns the id assigned to the stored message.
     */
    UUID addMessage(final MessageQueueConfig matcher, final VehicleMessage dataMessage);

    void removeMessages(final MessageQueueConfig matcher, final List<VehicleMessage> vehicleMessages);

    void removeMessage(final MessageQueueConfig matcher, final VehicleMessage vehicleMessage);

    boolean isEmpty(final MessageQueueConfig matcher);
}
