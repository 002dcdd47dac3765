package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;

import java.util.List;
import java.util.UUID;

/**
 * Message queue addressed per VehicleMessageConfiguration. Each call selects its store by the config's
 * database name and password.
 */
public interface VehicleMessageCache {
    /** @return next message batch with maximum size specified by {@link VehicleMessageConfiguration#getMaxMessagesPerRequest()}  */
    List<VehicleMessage> readNextMessages(final VehicleMessageConfiguration matcher);

    /**
     * Returns the id assigned to the stored message.
     */
    UUID addMessage(final VehicleMessageConfiguration matcher, final VehicleMessage dataMessage);

    void removeMessages(final VehicleMessageConfiguration matcher, final List<VehicleMessage> vehicleMessages);

    void removeMessage(final VehicleMessageConfiguration matcher, final VehicleMessage vehicleMessage);

    boolean isEmpty(final VehicleMessageConfiguration matcher);
}
