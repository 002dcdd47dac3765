/*
 * Sends a batch of vehicle position messages to the backend in one POST and reports the outcome
 * through the inherited config callbacks and status code. It relies on AbstractBackend for the
 * service proxy, the endpoint login and status tracking. On success it fires a pair of callbacks
 * and then returns; a Retrofit failure fires a pair of callbacks and then throws.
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

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

/**
 * This is the implementation for uploading batches of vehicle position messages.
 */
final class VehiclePositionDataServiceImpl
        extends
        AbstractBackend<VehiclePositionService>
        implements VehicleMessageBatchSender {
    private static final Logger logger = LoggerFactory
            .getLogger("carla-fw-backend----");

    VehiclePositionDataServiceImpl(final ServerConfig config,
            final ServiceFactoryProvider serviceFactory,
            final BackendConfig backendConfig) {
        // The superclass takes BackendConfig first, so the constructor reorders its arguments
        // relative to how the factory passes them.
        super(backendConfig, config, serviceFactory, true);
    }

    @Override
    public void sendBatch(final List<VehicleMessage> vehicleMessages)
            throws BackendCommException {

        Validate.notNull(vehicleMessages);
        // An empty batch is rejected because the VIN and the adapter id below are taken from the
        // first message.
        Validate.isTrue(!vehicleMessages.isEmpty());

        logger.debug("ENTER VehicleDiagnosisDataService#writeVehicleStatusMessages");

        final String userName = endpoint.getLoginName();
        // Every message in the batch is posted under the first message's VIN, and only its adapter
        // id reaches onDataReady and onBackendError.
        final VehicleMessage firstMessage = vehicleMessages.get(0);
        final String effectiveVin = firstMessage.getVin();
        final String obdAdapterId = firstMessage.getObdAdapterId();
        // A batch has no queue name of its own, so the notice and error-details callbacks get this
        // constant where the status sender passes the message reason.
        final String queueName = "";
        try {

            final VehiclePositionService service = getService(VehiclePositionService.class);

            final VehiclePositionRequestBody requestBody = new VehiclePositionRequestBody(
                    vehicleMessages);
            final BackendError serviceResponse = service.post(userName, effectiveVin, requestBody);

            // The success callbacks and setStatusOk come after this check, so they run only if it
            // returns normally.
            ResponseChecker.checkServiceResult("POST@/users/{userName}/vehicles/{effectiveVin}/status",
                            serviceResponse);
            config.onNotice(effectiveVin, queueName);
            config.onDataReady(obdAdapterId);
            logLeave(serviceResponse,
                    "VehicleDiagnosisDataService#writeVehicleStatusMessages");
            setStatusOk();
        } catch (final RetrofitError e) {
            logger.warn(
                    "ABORT VehicleDiagnosisDataService#writeVehicleStatusMessages: "
                            + e.getMessage(), e
            );
            // The transport error is mapped to a BackendCommException, both error callbacks are
            // notified and the HTTP status is recorded. The exception is then rethrown so the
            // upload queue can convert it into a queue status.
            final BackendCommException backendException = RetrofitErrorMapper
                    .toBackendException(
                            e,
                            "POST@/users/{userName}/vehicles/{effectiveVin}/status"
                    );
            config.onBackendErrorDetails(backendException,
                    effectiveVin, queueName);
            config.onBackendError(backendException, obdAdapterId);
            setStatusCode(backendException.httpStatusCode);
            throw backendException;
        }
    }

}
