package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config.BackendConfigBuilder;

import java.util.List;

/**
 * A Configuration builder for vehicle messaging.
 */
public abstract class VehicleMessageConfigBuilder<BUILDER extends VehicleMessageConfigBuilder, CONFIGURATION extends VehicleMessageConfiguration>
        extends BackendConfigBuilder<BUILDER, CONFIGURATION> {

    /**
     * Constructor.
     */
    protected VehicleMessageConfigBuilder() {
        super();
    }

    /**
     * Constructor.
     * @param src initial values
     */
    protected VehicleMessageConfigBuilder(final ConfigSource src) {
        super(src);
    }

    /**
     * @param databasePassword password
     * @return this builder
     */
    @SuppressWarnings("unchecked")
    public final BUILDER setDatabasePassword(final char[] databasePassword) {
        // Key and value type must match what VehicleMessageConfiguration reads: the password is
        // stored as char[].
        return setChars(VehicleMessageConfiguration.Keys.DATABASE_PASSWORD,
                databasePassword);
    }

    /**
     * @param databaseName database name
     * @return this builder
     */
    @SuppressWarnings("unchecked")
    public final BUILDER setDatabaseName(final String databaseName) {
        return setString(VehicleMessageConfiguration.Keys.DATABASE_NAME, databaseName);
    }

    /**
     * 3000 is default.
     * @return this builder
     */
    @SuppressWarnings("unchecked")
    public final BUILDER useDefaultMaxMessagesPerDatabase() {
        // Stored as Long because the configuration getters read these keys with Long.class, then
        // narrow to int; defaults are 3000 and 100.
        return setLong(VehicleMessageConfiguration.Keys.MAX_MESSAGES_PER_DATABASE,
                Long.valueOf(VehicleMessageConfiguration.DEFAULT_MAX_MESSAGES_PER_DATABASE));
    }

    /**
     * 100 is default.
     * @return this builder
     */
    @SuppressWarnings("unchecked")
    public final BUILDER useDefaultMaxMessagesPerRequest() {
        return setLong(VehicleMessageConfiguration.Keys.MAX_MESSAGES_PER_REQUEST,
                Long.valueOf(VehicleMessageConfiguration.DEFAULT_MAX_MESSAGES_PER_REQUEST));
    }

    /**
     * Validates given configuration status codes. Configuration must define disjoint status code
     * lists, otherwise {@link IllegalArgumentException} is thrown.
     * @param vehicleMessageConfiguration configuration to validate
     *
     * @throws IllegalArgumentException if configuration defines an invalid value
     */
    protected static void validateStatusCodes(
            final VehicleMessageConfiguration vehicleMessageConfiguration) {
        // Each getter falls back to its default list when the key is absent, so defaults take part
        // in the check too.
        final List<Integer> successCodes = vehicleMessageConfiguration.getSuccessStatusCodes();
        final List<Integer> retryCodes = vehicleMessageConfiguration.getRetryStatusCodes();
        final List<Integer> dismissCodes = vehicleMessageConfiguration.getDismissStatusCodes();

        // All three pairs are checked; duplicates inside one list are not. With defaults (200, 204
        // / 202, 401, 500 / 400, 404), nothing overlaps.
        ensureDisjoint(successCodes, retryCodes);
        ensureDisjoint(successCodes, dismissCodes);
        ensureDisjoint(retryCodes, dismissCodes);
    }

    /**
     * Throws {@link IllegalArgumentException} if any value of the first list is in the second.
     * @param list1 first list
     * @param list2 second list
     */
    private static void ensureDisjoint(final List<Integer> list1, final List<Integer> list2) {
        for (final Integer value : list1) {
            if (list2.contains(value)) {
                // E.g. 500 in both the retry and dismiss lists gives "Value '500' is not unique!".
                throw new IllegalArgumentException("Value '" + value + "' is not unique!");
            }
        }
    }

}
