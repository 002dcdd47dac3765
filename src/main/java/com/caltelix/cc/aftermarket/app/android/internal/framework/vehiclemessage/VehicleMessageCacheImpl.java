/*
 * Keeps vehicle messages in one MessageWindow per database name and password, which is fetched
 * from the StoreProvider on every call. Message UUIDs are converted to and from the long ids the
 * window uses. Adding removes messages from the front of a full window first. Reading returns the
 * next upload batch: either a single message that has a reason, or messages that share vin,
 * adapter id and reason with the first message, limited to ids below the first stored reason
 * message.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.storage.MessageWindow;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ValueExtractor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.DatabaseKey;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database.StoreProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec.VehicleMessageTable;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.codec.UuidLongMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Framework-internal.
 */
public final class VehicleMessageCacheImpl implements VehicleMessageCache {
    /**
     * Source of the MessageWindow for each DatabaseKey; every method looks its window up here
     * instead of keeping it.
     */
    private final StoreProvider messageQueueStore;

    /**
     * Converts message UUIDs to the long ids the window stores and back; removal and the reason
     * cut-off both work on these long ids.
     */
    private final UuidLongMapper idMapper;

    /**
     * Create an instance.
     */
    public VehicleMessageCacheImpl(final StoreProvider messageQueueStore, final UuidLongMapper idMapper) {

        this.messageQueueStore = messageQueueStore;
        this.idMapper = idMapper;
    }

    /** {@inheritDoc} */
    @Override
    public final UUID addMessage(final VehicleMessageConfiguration matcher, final VehicleMessage vehicleMessage) {
        // Name and password together select the window, so configurations that differ in either
        // use separate stores.
        final DatabaseKey databaseKey = new DatabaseKey(matcher.getDatabaseName(), matcher.getDatabasePassword());
        final MessageWindow<VehicleMessage> messageWindow = messageQueueStore.getStore(databaseKey);

        int size = messageWindow.size();

        // Trims the front so that the window holds the maximum after the add. Example: max 100 and
        // size 103 remove 4, leaving 99, and the add makes 100; with max 0 every message is
        // removed and the new one still stays.
        if (size >= matcher.getMaxMessagesPerDatabase()) {
            int windowSize = size - matcher.getMaxMessagesPerDatabase() + 1;

            List<VehicleMessage> toBeRemoved = messageWindow.readFirst(windowSize);

            removeMessages(matcher, toBeRemoved);
        }

        // The window's id for the new message is returned as a UUID through idMapper.
        return idMapper.toUuid(messageWindow.add(vehicleMessage));
    }

    /** {@inheritDoc} */
    @Override
    public final List<VehicleMessage> readNextMessages(final VehicleMessageConfiguration matcher) {
        final DatabaseKey databaseKey = new DatabaseKey(matcher.getDatabaseName(), matcher.getDatabasePassword());
        final MessageWindow<VehicleMessage> messageWindow = messageQueueStore.getStore(databaseKey);
        final int maxMessagesPerRequest = matcher.getMaxMessagesPerRequest();
        final List<VehicleMessage> readMessages;

        // The order vin, obdAdapterId, reason fixes the order of the key/value pairs built below.
        final Map.Entry<String, ValueExtractor<String, VehicleMessage, VehicleMessageBuilder>>[] properties = new Map.Entry[]{vinProperty, obdAdapterIdProperty, reasonProperty};

        // Only the first message decides what the batch holds; an empty window returns this empty
        // list unchanged.
        final List<VehicleMessage> firstMessage = messageWindow.readFirst(1);

        if (firstMessage.isEmpty()) {
            readMessages = firstMessage;
        } else {
            final VehicleMessage vehicleMessage = firstMessage.get(0);

            final boolean isStatusMessage = vehicleMessage.getReason() != null;

            // A message with a non-null reason is returned alone and never batched with others.
            if (isStatusMessage) {
                readMessages = firstMessage;

                logger.info("VehicleMessageCache#readNextMessagesWithSameProperties: return single status message because reason is '" + vehicleMessage.getReason() + "'");
            } else {
                // The first of these reason messages supplies the id bound used below.
                final List<VehicleMessage> reasonMessages = messageWindow.readWithProperty(reasonProperty.getKey());
                final List<Map.Entry<String, ?>> samePropertiesKeys = new ArrayList<>();

                for (final Map.Entry<String, ValueExtractor<String, VehicleMessage, VehicleMessageBuilder>> property : properties) {
                    // Each extractor reads the first message's value for its column, so the batch
                    // matches that message on vin, obdAdapterId and reason.
                    final String value = property.getValue().read(vehicleMessage);
                    samePropertiesKeys.add(ImmutablePair.of(property.getKey(), value));
                }

                // If no message with a reason is stored, up to maxMessagesPerRequest messages
                // matching the first message's properties are read. Otherwise up to that many
                // matching messages are read, up to the first reason message's id, exclusive,
                // so the positions stored before that status message go before it.
                if (reasonMessages.isEmpty()) {
                    readMessages = messageWindow.readWithSameProperties(maxMessagesPerRequest, samePropertiesKeys);
                } else {
                    final VehicleMessage firstReasonMessage = reasonMessages.get(0);
                    final long upperEndExclusive = idMapper.toLong(firstReasonMessage.getMsgId());

                    readMessages = new ArrayList<>();
                    // The window applies the limit before this filter, so the batch can hold fewer
                    // than maxMessagesPerRequest messages. Example: limit 3, matching ids 3, 4 and
                    // 9 and a first reason id of 7 give ids 3 and 4.
                    for (final VehicleMessage message : messageWindow.readWithSameProperties(maxMessagesPerRequest, samePropertiesKeys)) {
                        if (idMapper.toLong(message.getMsgId()) < upperEndExclusive) {
                            readMessages.add(message);
                        }
                    }
                }

                logger.info("VehicleMessageCache#readNextMessagesWithSameProperties: return " + readMessages.size() + " messages");
            }
        }

        return readMessages;
    }

    /** {@inheritDoc} */
    @Override
    public final void removeMessage(final VehicleMessageConfiguration matcher, final VehicleMessage vehicleMessage) {
        // The window removes by long id, so the UUID is converted first.
        final long messageId = idMapper.toLong(vehicleMessage.getMsgId());

        final DatabaseKey databaseKey = new DatabaseKey(matcher.getDatabaseName(), matcher.getDatabasePassword());
        final MessageWindow<VehicleMessage> messageWindow = messageQueueStore.getStore(databaseKey);

        messageWindow.remove(new long[]{messageId});
    }

    /** {@inheritDoc} */
    @Override
    public final void removeMessages(final VehicleMessageConfiguration matcher, final List<VehicleMessage> vehicleMessages) {
        // addMessage trims through this method; all ids go to the window in one remove call, and
        // an empty list yields an empty array that is passed on.
        final long[] toBeRemoved = new long[vehicleMessages.size()];

        for (int i = 0; i < toBeRemoved.length; ++i) {
            UUID msgId = vehicleMessages.get(i).getMsgId();
            toBeRemoved[i] = idMapper.toLong(msgId);
        }

        final DatabaseKey databaseKey = new DatabaseKey(matcher.getDatabaseName(), matcher.getDatabasePassword());
        final MessageWindow<VehicleMessage> messageWindow = messageQueueStore.getStore(databaseKey);

        messageWindow.remove(toBeRemoved);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean isEmpty(final VehicleMessageConfiguration matcher) {
        String method = "VehicleMessageCache#isEmpty";
        logger.info("ENTER " + method);

        final DatabaseKey databaseKey = new DatabaseKey(matcher.getDatabaseName(), matcher.getDatabasePassword());
        final MessageWindow<VehicleMessage> messageWindow = messageQueueStore.getStore(databaseKey);

        // Judged only by the size of this configuration's window.
        final boolean empty = messageWindow.size() == 0;

        logger.info("LEAVE " + method + "=" + empty);

        return empty;
    }

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");

    /**
     * Each pair couples a property name used in window queries with the VehicleMessageTable column
     * extractor that reads that value from a message.
     */
    private static final ImmutablePair<String, ValueExtractor<String, VehicleMessage, VehicleMessageBuilder>> vinProperty = ImmutablePair.of("vin", VehicleMessageTable.VIN_COLUMN);

    private static final ImmutablePair<String, ValueExtractor<String, VehicleMessage, VehicleMessageBuilder>> obdAdapterIdProperty = ImmutablePair.of("obdAdapterId", VehicleMessageTable.OBD_ADAPTER_ID_COLUMN);

    /**
     * Its key alone is passed to readWithProperty to find the stored reason messages.
     */
    private static final ImmutablePair<String, ValueExtractor<String, VehicleMessage, VehicleMessageBuilder>> reasonProperty = ImmutablePair.of("reason", VehicleMessageTable.REASON_COLUMN);
}
