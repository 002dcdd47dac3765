/*
 * Creates this package's three backend clients, a position batch uploader, a status uploader and a
 * dashboard reader, each from a ConfigSource.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

public interface VehicleServiceFactory {
    VehicleMessageBatchSender createPositionUploader(final ConfigSource vehicleMessageProcessingStrategy);

    VehicleMessageSender createStatusUploader(final ConfigSource vehicleMessageProcessingStrategy);

    VehicleDashboardReader createMessageReader(final ConfigSource vehicleMessageProcessingStrategy);
}
