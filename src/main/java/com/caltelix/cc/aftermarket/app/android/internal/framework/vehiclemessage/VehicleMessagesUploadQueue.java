/*
 * Combines a generic UploadQueue with a VehicleMessageCache, so one upload call first drains the
 * pending upload queue and then pushes cached vehicle messages to the backend. Cached messages are
 * read in batches. If the first message of a batch carries a reason, only that message is sent as
 * status data; otherwise the whole batch is sent as position data. Messages leave the cache only
 * after an attempt whose status is not retry. A retry result ends the run, so the remaining
 * messages wait for the next call. addMessage feeds the cache, and isIdle reports when both stores
 * are empty.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.QueueUploadStatus;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload.UploadQueue;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The vehicle messages upload queue uploads the pending upload queue and then
 * the vehicle messages read from the local message cache. In general it
 * combines the capabilities of the upload queue and vehicle message cache.
 */
public final class VehicleMessagesUploadQueue implements
        MessageUploadQueue {
    private static final Logger logger = LoggerFactory
            .getLogger("carla-fw-backend----");

    private final UploadQueue uploadHandler;
    private final VehicleServiceFactory serviceFactory;
    private final VehicleMessageCache messageStore;

    public VehicleMessagesUploadQueue(final UploadQueue uploadQueue,
                                      final VehicleServiceFactory factory, final VehicleMessageCache messageCache) {
        uploadHandler = uploadQueue;
        serviceFactory = factory;
        messageStore = messageCache;
    }

    @Override
    public void upload(final VehicleMessageConfiguration config) {
        logger.info("ENTER VehicleMessagesUploadQueue#upload");
        // The result of the older queue's upload is not inspected here; cached vehicle messages
        // are sent after it in the same call.
        uploadHandler.upload(config);
        uploadVehicleMessages(config);
        logger.debug("LEAVE VehicleMessagesUploadQueue#upload");
    }

    private void uploadVehicleMessages(final VehicleMessageConfiguration config) {
        logger.info("ENTER VehicleMessagesUploadQueue#uploadVehicleMessages: "
                + config.getDatabaseName() + ", " + config.getDatabasePassword().length);
        while (true) {
            // Emptiness is checked again on every pass, so the loop ends normally once every batch
            // has been uploaded or removed.
            if (messageStore.isEmpty(config)) {
                logger.debug("LEAVE " + "VehicleMessagesUploadQueue#uploadVehicleMessages: ");
                break;
            }

            final List<VehicleMessage> readNextVehicleMessages = messageStore.readNextMessages(config);
            logger.info("VehicleMessagesUploadQueue#uploadVehicleMessages: "
                    + "readNextVehicleMessages = "
                    + readNextVehicleMessages.size());

            // Guards against a cache that reports content but yields no batch; without this break
            // the loop would spin forever.
            if (readNextVehicleMessages.isEmpty()) {
                logger.error("LEAVE " + "VehicleMessagesUploadQueue#uploadVehicleMessages: "
                                + "break because messages list is empty"
                );
                break;
            }

            final QueueUploadStatus queueUploadStatus;
            // Only the first message decides the kind, and a non-null reason marks status data.
            // Example: for a batch [status A, position B], only A is uploaded and removed, so B is
            // not removed in this pass.
            final boolean isVehicleStatusMessage = readNextVehicleMessages
                    .get(0).getReason() != null;
            if (isVehicleStatusMessage) {
                final VehicleMessage vehicleMessage = readNextVehicleMessages.get(0);
                queueUploadStatus = uploadStatusMessage(config, vehicleMessage);
                logger.info("VehicleMessagesUploadQueue#uploadAndDeleteVehicleStatusMessage uploadVehicleStatusMessage = "
                                + queueUploadStatus);
                // Any status that is not retry removes the message, including failures the
                // converter does not classify as retry, so such messages are not sent again.
                if (!queueUploadStatus.isRetry()) {
                    messageStore.removeMessage(config, vehicleMessage);
                }
            } else {
                queueUploadStatus = uploadPositionMessages(config,
                        readNextVehicleMessages);
                if (!queueUploadStatus.isRetry()) {
                    // The whole batch is removed or kept together, matching the single POST that
                    // carried it.
                    messageStore.removeMessages(config, readNextVehicleMessages);
                }
            }
            logger.info("VehicleMessagesUploadQueue#uploadNextVehicleMessages: "
                    + queueUploadStatus);
            // A retry ends the run and leaves the unsent messages in the cache; the next upload
            // call starts over with them.
            if (queueUploadStatus.isRetry()) {
                logger.debug("LEAVE " + "VehicleMessagesUploadQueue#uploadVehicleMessages: "
                                + "break because queue upload status is RETRY");
                break;
            }
        }

    }

    /**
     * Upload a status message.
     *
     * @param config A valid configuration data.
     *
     * @param vehicleMessage A valid vehicle message.
     *
     * @return the status of the upload attempt.
     */
    private QueueUploadStatus uploadStatusMessage(
            final VehicleMessageConfiguration config, final VehicleMessage vehicleMessage) {

        logger.debug("ENTER " + "VehicleMessagesUploadQueue#uploadVehicleStatusMessage: ");
        QueueUploadStatus queueUploadStatus;
        // Only a BackendCommException is turned into a status, via QueueUploadStatusConverter with
        // the configuration; a send that returns normally yields SUCCESS.
        try {
            final VehicleMessageSender vehicleMessageUploader = serviceFactory
                    .createStatusUploader(config);
            vehicleMessageUploader.sendMessage(vehicleMessage);

            logger.debug("LEAVE " + "VehicleMessagesUploadQueue#uploadVehicleStatusMessage: "
                            + "SUCCESS");
            queueUploadStatus = QueueUploadStatus.SUCCESS;

        } catch (final BackendCommException e) {
            logger.debug(
                    "VehicleMessagesUploadQueue#uploadVehicleStatusMessage: BackendCommException " + e.getMessage());
            queueUploadStatus = QueueUploadStatusConverter.convert(e, config);
            logger.debug(
                    "LEAVE VehicleMessagesUploadQueue#uploadVehicleStatusMessage: " + queueUploadStatus);
        }
        return queueUploadStatus;
    }

    /**
     * Upload position messages.
     *
     * @param config A valid configuration.
     *
     * @param vehicleMessages A valid list of vehicle messages.
     *
     * @return the status of the upload attempt.
     */
    private QueueUploadStatus uploadPositionMessages(final VehicleMessageConfiguration config,
                                                     final List<VehicleMessage> vehicleMessages) {

        logger.debug("ENTER " + "VehicleMessagesUploadQueue#uploadVehiclePositionMessages: ");
        final VehicleMessageBatchSender vehicleMessageUploader = serviceFactory
                .createPositionUploader(config);

        QueueUploadStatus queueUploadStatus;
        try {
            // sendBatch rejects a null or empty list. The loop in uploadVehicleMessages only
            // reaches this point with a non-empty batch.
            vehicleMessageUploader.sendBatch(vehicleMessages);

            logger.debug("LEAVE " + "VehicleMessagesUploadQueue#uploadVehiclePositionMessages: "
                            + "SUCCESS");
            queueUploadStatus = QueueUploadStatus.SUCCESS;

        } catch (final BackendCommException e) {
            logger.debug(
                    "VehicleMessagesUploadQueue#uploadVehiclePositionMessages:  BackendCommException: " + e.getMessage());
            queueUploadStatus = QueueUploadStatusConverter.convert(e, config);
            logger.debug(
                    "LEAVE VehicleMessagesUploadQueue#uploadVehiclePositionMessages: " + queueUploadStatus);
        }
        return queueUploadStatus;
    }

    @Override
    public void addMessage(final VehicleMessageConfiguration config, final VehicleMessage message) {
        logger.debug(
                "ENTER VehicleMessagesUploadQueue#addVehicleMessage");
        // New messages go only into the cache; they are sent by a later upload call, not here.
        messageStore.addMessage(config, message);
        logger.debug(
                "LEAVE VehicleMessagesUploadQueue#addVehicleMessage");
    }

    @Override
    public boolean isIdle(final VehicleMessageConfiguration config) {
        // True only when the upload queue is drained and the cache is empty; VehicleMessagesFacade
        // skips scheduling an upload job in that case.
        return uploadHandler.isDrained(config) && messageStore.isEmpty(config);
    }
}
