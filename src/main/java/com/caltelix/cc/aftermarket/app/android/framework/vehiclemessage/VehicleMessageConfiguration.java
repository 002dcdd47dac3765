package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.StringListValueConverter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Vehicle message server configuration.
 *
 */
public class VehicleMessageConfiguration extends ServerConfig {

    /**
     * Keys for configuration map.
     */
    interface Keys {

        /** database password */
        String DATABASE_PASSWORD = "databasePassword";

        /** database name */
        String DATABASE_NAME = "databaseName";

        /** maximum messages per database */
        String MAX_MESSAGES_PER_DATABASE = "maxMessagesPerDatabase";

        /** maximum messages per request */
        String MAX_MESSAGES_PER_REQUEST = "maxMessagesPerRequest";

        /** next upload job execution delay */
        String NEXT_UPLOAD_JOB_EXECUTION_DELAY_MILLIS = "nextUploadJobExecutionDelayMillis";

        /** upload job tag */
        String UPLOAD_JOB_TAG = "uploadJobTag";

        /** retry latency */
        String RETRY_LATENCY_MILLIS = "retryLatencyMillis";

        /** list of server status codes indicating successful processing of requests */
        String QUEUE_UPLOAD_SUCCESS_STATUS_CODES = "queueUploadSuccessStatusCodes";

        /** list of server status codes indicating retry of requests */
        String QUEUE_UPLOAD_RETRY_STATUS_CODES = "queueUploadRetryStatusCodes";

        /** list of server status codes indicating dismissing of requests */
        String QUEUE_UPLOAD_DISMISS_STATUS_CODES = "queueUploadDismissStatusCodes";

        /** enum indicating action for unknown status codes */
        String QUEUE_UPLOAD_DISREGARDED_STATUS = "queueUploadDisregardedStatus";
    }

    /** default value for database name */
    public static final String       DEFAULT_DATABASE_NAME                     = "vehicleMessagesQueue";

    /** default value for database password */
    static final char[]              EMPTY_PASSWORD                            = new char[0];

    /** default value for maximum number of messages per database */
    public static final int          DEFAULT_MAX_MESSAGES_PER_DATABASE         = 3000;

    /** default value for maximum number of messages per request */
    public static final int          DEFAULT_MAX_MESSAGES_PER_REQUEST          = 100;

    /** default value for next queue upload execution latency (30 minutes) */
    public static final long         DEFAULT_NEXT_UPLOAD_JOB_EXECUTION_DELAY_MILLIS = 30 * 60 * 1000L;

    /** default value for queue upload job tag */
    public static final String       DEFAULT_UPLOAD_JOB_TAG                    = "uploadJob";

    /** default value for retry latency millis (10 minutes) */
    public static final long         DEFAULT_RETRY_LATENCY_MILLIS              = 10 * 60 * 1000L;

    /** server status codes indicating successful processing of requests */
    static final List<Integer>       SUCCESS_STATUS_CODES                      = Arrays.asList(200,
                                                                                       204);

    /** server status codes indicating retry of requests */
    static final List<Integer>       RETRY_STATUS_CODES                        = Arrays.asList(202,
                                                                                       401, 500);

    /** server status codes indicating dismissing of requests */
    static final List<Integer>       DISMISS_STATUS_CODES                      = Arrays.asList(400,
                                                                                       404);

    /** default setting for disregarded status */
    static final QueueUploadStatus   DEFAULT_DISREGARDED_STATUS                = QueueUploadStatus.DISMISS;

    /**
     * constructor.
     * @param values configuration values
     */
    protected VehicleMessageConfiguration(final Map<String, Object> values) {
        // No checks here; DefaultVehicleMessageConfigBuilder.create validates the status code
        // lists after construction.
        super(values);
    }

    /**
     * @return password
     */
    public final char[] getDatabasePassword() {
        // Without a stored password, the shared zero-length EMPTY_PASSWORD array is returned.
        return getOrDefault(Keys.DATABASE_PASSWORD, char[].class, EMPTY_PASSWORD);
    }

    /**
     * @return database name
     */
    public final String getDatabaseName() {
        return getOrDefault(Keys.DATABASE_NAME, String.class, DEFAULT_DATABASE_NAME);
    }

    /**
     * @return maximum number of messages per database
     */
    public final int getMaxMessagesPerDatabase() {
        // Stored as Long and narrowed with intValue, so values outside the int range wrap.
        final Long storedOrDefault = getOrDefault(Keys.MAX_MESSAGES_PER_DATABASE, Long.class,
                Long.valueOf(DEFAULT_MAX_MESSAGES_PER_DATABASE));
        // E.g. a stored 3000L yields 3000, while 4294967297L would yield 1.
        return storedOrDefault.intValue();
    }

    /**
     * @return maximum number of messages per request
     */
    public final int getMaxMessagesPerRequest() {
        final Long storedOrDefault = getOrDefault(Keys.MAX_MESSAGES_PER_REQUEST, Long.class,
                Long.valueOf(DEFAULT_MAX_MESSAGES_PER_REQUEST));
        return storedOrDefault.intValue();
    }

    /**
     * @return next upload job execution delay millis
     */
    public final long getNextUploadJobExecutionDelayMillis() {
        // Default is 30 * 60 * 1000 = 1,800,000 ms; stored values must be Long.
        return getOrDefault(Keys.NEXT_UPLOAD_JOB_EXECUTION_DELAY_MILLIS, Long.class,
                Long.valueOf(DEFAULT_NEXT_UPLOAD_JOB_EXECUTION_DELAY_MILLIS));
    }

    /**
     * @return upload job tag
     */
    public final String getUploadJobTag() {
        return getOrDefault(Keys.UPLOAD_JOB_TAG, String.class, DEFAULT_UPLOAD_JOB_TAG);
    }

    /**
     * @return retry latency millis
     */
    public final long getRetryLatencyMillis() {
        // Default is 10 * 60 * 1000 = 600,000 ms.
        return getOrDefault(Keys.RETRY_LATENCY_MILLIS, Long.class,
                Long.valueOf(DEFAULT_RETRY_LATENCY_MILLIS));
    }

    /**
     * @return default setting for disregarded status
     */
    public final QueueUploadStatus getQueueUploadDisregardedStatus() {
        // The status is stored as an ordinal in a Long, not by name; the default DISMISS is
        // ordinal 2.
        final int ordinal = getOrDefault(Keys.QUEUE_UPLOAD_DISREGARDED_STATUS, Long.class,
                Long.valueOf(DEFAULT_DISREGARDED_STATUS.ordinal())).intValue();

        // An ordinal matching no constant, e.g. 5 or -1, falls back to DISMISS rather than
        // failing.
        for (final QueueUploadStatus status : QueueUploadStatus.values()) {
            if (status.ordinal() == ordinal) {
                return status;
            }
        }

        return DEFAULT_DISREGARDED_STATUS;
    }

    /**
     * @return status codes for successful queue uploads
     */
    public final List<Integer> getSuccessStatusCodes() {
        return resolveStatusCodes(Keys.QUEUE_UPLOAD_SUCCESS_STATUS_CODES, SUCCESS_STATUS_CODES);
    }

    /**
     * Resolves status codes.
     * @param key the value key
     * @param defaultValue default value if key does not exist
     * @return list of status codes
     */
    private List<Integer> resolveStatusCodes(final String key, final List<Integer> defaultValue) {
        // The default list is first joined into the stored string form, so stored and default
        // values pass through the same parser; e.g. the success default comes back as [200, 204].
        final String joinedValues = StringListValueConverter.joinIntegers(defaultValue);
        final String storedOrDefault = getOrDefault(key, String.class, joinedValues);
        return StringListValueConverter.parseIntegers(storedOrDefault);
    }

    /**
     * @return status codes for retried queue uploads
     */
    public final List<Integer> getRetryStatusCodes() {
        return resolveStatusCodes(Keys.QUEUE_UPLOAD_RETRY_STATUS_CODES, RETRY_STATUS_CODES);
    }

    /**
     * @return status codes for dismissed queue uploads
     */
    public final List<Integer> getDismissStatusCodes() {
        return resolveStatusCodes(Keys.QUEUE_UPLOAD_DISMISS_STATUS_CODES, DISMISS_STATUS_CODES);
    }

}
