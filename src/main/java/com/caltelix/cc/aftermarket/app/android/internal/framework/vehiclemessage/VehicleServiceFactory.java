package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.processing.VehicleMessageProcessingStrategy;

/**
 * Builds backend clients for one processing strategy: batched position upload, single status
 * upload and dashboard reading.
 */
public interface VehicleServiceFactory {
    VehicleMessageBatchSender createPositionUploader(final VehicleMessageProcessingStrategy vehicleMessageProcessingStrategy);

    VehicleMessageSender createStatusUploader(final VehicleMessageProcessingStrategy vehicleMessageProcessingStrategy);

    VehicleDashboardReader createMessageReader(final VehicleMessageProcessingStrategy vehicleMessageProcessingStrategy);
}
