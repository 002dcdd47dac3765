/*
 * Sends one vehicle status message to the backend as the POST body and reports the outcome through
 * the inherited config callbacks and status code. The message's reason serves as the queue name
 * passed to the notice and error-details callbacks. VehicleMessagesUploadQueue only routes
 * messages with a non-null reason here.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendConfig;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendError;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.AbstractBackend;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.ResponseChecker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.RetrofitErrorMapper;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

/**
 * This is the implementation for uploading status messages.
 */
final class VehicleStatusDataServiceImpl
        extends AbstractBackend<VehicleStatusService>
        implements VehicleMessageSender {

    private static final Logger logger = LoggerFactory
            .getLogger("carla-fw-backend----");

    VehicleStatusDataServiceImpl(final ServerConfig config,
                                 final ServiceFactoryProvider serviceFactory,
                                 final BackendConfig backendConfig) {
        // As in the position sender, the arguments are reordered so that BackendConfig goes first
        // to the superclass.
        super(backendConfig, config, serviceFactory, true);
    }

    @Override
    public void sendMessage(final VehicleMessage vehicleMessage)
            throws BackendCommException {

        Validate.notNull(vehicleMessage);

        logger.debug(
                "ENTER VehicleDiagnosisDataService#writeVehicleStatusMessage");

        final String userName = endpoint.getLoginName();
        final String effectiveVin = vehicleMessage.getVin();
        // effectiveVin and vin hold the same value. vin feeds onDataReady and onBackendError,
        // where the position sender passes the adapter id instead.
        final String vin = vehicleMessage.getVin();
        final String queueName = vehicleMessage.getReason();
        try {
            final VehicleStatusService service = getService(VehicleStatusService.class);

            // Unlike the batch sender, the message itself is the request body, with no wrapper
            // object.
            final BackendError serviceResponse = service
                    .post(userName, effectiveVin, vehicleMessage);

            // The success callbacks and setStatusOk come after this check, so they run only if it
            // returns normally.
            ResponseChecker.checkServiceResult("POST@/users/{userName}/vehicles/{effectiveVin}/status",
                    serviceResponse);
            config.onNotice(effectiveVin, queueName);
            config.onDataReady(vin);
            logLeave(serviceResponse,
                    "VehicleDiagnosisDataService#writeVehicleStatusMessage");
            setStatusOk();
        } catch (final RetrofitError e) {
            logger.warn(
                    "ABORT VehicleDiagnosisDataService#writeVehicleStatusMessage: "
                            + e.getMessage(), e
            );
            final BackendCommException backendException = RetrofitErrorMapper.toBackendException(
                            e, "POST@/users/{userName}/vehicles/{effectiveVin}/status"
                    );

            // On failure the error callback runs before the details callback, the reverse of the
            // position sender's order. The HTTP status is then recorded and the exception rethrown
            // for the upload queue to classify.
            config.onBackendError(backendException, vin);
            config.onBackendErrorDetails(backendException, effectiveVin, queueName);

            setStatusCode(backendException.httpStatusCode);
            throw backendException;
        }
    }
}
