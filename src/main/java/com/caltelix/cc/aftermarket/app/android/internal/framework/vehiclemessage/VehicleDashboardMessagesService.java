/*
 * Fetches the dashboard messages of the logged-in user from the backend over Retrofit and reports
 * the outcome through AbstractBackend's status methods. A successful reply is checked, the status
 * is marked ok, and its message list is returned. A RetrofitError is converted to a
 * BackendCommException and handed to throwBackendError. Its HTTP status code is then recorded and
 * the converted exception thrown.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleDashboardMessage;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.AbstractBackend;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.ResponseChecker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.RetrofitErrorMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

/**
 * Framework-internal.
 */
final class VehicleDashboardMessagesService extends AbstractBackend<VehicleDashboardService>
        implements VehicleDashboardReader {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-backend----");

    /**
     * The DiagnosisErrorListener parameter named logger goes to super. It is not the static logger.
     */
    VehicleDashboardMessagesService(ServerConfig backendConfig, final ServiceFactoryProvider serviceFactory, DiagnosisErrorListener logger) {
        super(logger, backendConfig, serviceFactory, true);
    }

    /** {@inheritDoc} */
    @Override
    public final List<VehicleDashboardMessage> readDashboardMessages() throws BackendCommException {
        logger.debug("ENTER VehicleDashboardMessagesService#readVehicleDashboardMessages");

        try {
            // The endpoint's login name fills the userName path segment of the GET request.
            String authenticationProviderId = endpoint.getLoginName();

            final VehicleDashboardResponseBody dashboardResultMessages = getService(VehicleDashboardService.class).get(authenticationProviderId);

            // Runs before setStatusOk, so if the check throws, the status is not marked ok.
            ResponseChecker.checkServiceResult("GET@/users/{userName}/vehicles", dashboardResultMessages);

            logger.debug("LEAVE VehicleDashboardMessagesService#readVehicleDashboardMessages");

            setStatusOk();

            // Returns the list held by the response body itself, not a copy.
            return dashboardResultMessages.getMessages();
        } catch (RetrofitError error) {
            logger.warn("ABORT VehicleDashboardMessagesService#readVehicleDashboardMessages: " + error.getMessage(), error);

            // Converted first, so the same exception supplies both the recorded status code and
            // the exception thrown at the end.
            BackendCommException convertedBackendCommException = RetrofitErrorMapper.toBackendException(error, "GET@/users/{userName}/vehicles");

            throwBackendError("VehicleDashboardMessagesService#readVehicleDashboardMessages", error, "GET@/users/{userName}/vehicles");

            // The recorded code is null when the converted exception carries no HTTP status.
            setStatusCode(convertedBackendCommException.httpStatusCode);

            throw convertedBackendCommException;
        }
    }
}
