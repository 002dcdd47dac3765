/*
 * Maps a BackendCommException to a QueueUploadStatus by looking up its HTTP status code in the
 * code sets of a VehicleMessageConfiguration.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.QueueUploadStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class QueueUploadStatusConverter {
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-backend----");

    /** Determine {@link QueueUploadStatus} depending on properties of the {@code backendCommException}.
     * @param backendCommException must not be {@code null} to determine queue upload status.
     * @param messageQueueConfig defines the mapping between properties of {@code backendCommException} and {@link QueueUploadStatus}. */
    static QueueUploadStatus convert(final BackendCommException backendCommException, final VehicleMessageConfiguration messageQueueConfig) {
        checkParameter(backendCommException);
        checkParameter(messageQueueConfig);

        final QueueUploadStatus queueUploadStatus;

        // The sets are checked in the order success, retry, dismiss, so a code listed in several
        // sets takes the first match; e.g. 503 found only in the retry set gives RETRY.
        final Integer httpStatusCode = backendCommException.httpStatusCode;
        // An exception without an HTTP status code is retried whatever the configuration holds.
        if (httpStatusCode == null) {
            queueUploadStatus = QueueUploadStatus.RETRY;
        } else if (messageQueueConfig.getSuccessStatusCodes().contains(httpStatusCode)) {
            queueUploadStatus = QueueUploadStatus.SUCCESS;
        } else if (messageQueueConfig.getRetryStatusCodes().contains(httpStatusCode)) {
            queueUploadStatus = QueueUploadStatus.RETRY;
        } else if (messageQueueConfig.getDismissStatusCodes().contains(httpStatusCode)) {
            queueUploadStatus = QueueUploadStatus.DISMISS;
        } else {
            // A code found in none of the three sets falls back to the configuration's status for
            // disregarded codes.
            queueUploadStatus = messageQueueConfig.getQueueUploadDisregardedStatus();
        }

        logger.info("QueueUploadStatusConverter#convert: Converting exception with http status code " + backendCommException.httpStatusCode + " to " + queueUploadStatus.name());

        return queueUploadStatus;
    }

    /**
     * Both parameters pass through here, so a null argument fails with IllegalArgumentException
     * before any lookup.
     */
    private static void checkParameter(final Object o) {
        if (o == null) {
            throw new IllegalArgumentException("Parameter null.");
        }
    }
}
