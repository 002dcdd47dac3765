/*
 * Deletes one vehicle of the endpoint's login user on the backend. A checked reply marks the
 * status OK; on a Retrofit failure the HTTP status, or null when no response arrived, is recorded
 * before the error is handed to the inherited throwBackendError with the method name and route
 * label.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.AbstractBackend;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendError;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.ResponseChecker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Provides access to vehicle master data from the backend.
 */
final class VehicleMasterDataService extends AbstractBackend<VehicleApi> implements VehicleDeleter {

    private static final Logger log = LoggerFactory.getLogger("carla-fw-backend----");

    /**
     * Creates a new service instance to communicate with the specified endpoint.
     * 
     * @param config The setting for the backend servers.
     */
    VehicleMasterDataService(
            ServerConfig config,
            ServiceFactoryProvider backend,
            DiagnosisErrorListener listener) {
        // Passes true as the last base-class argument, unlike ObdAdapterDataService, which passes
        // false.
        super(listener, config, backend, true);
    }

    @Override
    public final void deleteVehicle(final String effectiveVin) throws BackendCommException {

        final String METHOD_NAME = "VehicleMasterDataService#deleteVehicleMasterData";

        log.debug("ENTER " + METHOD_NAME);

        // Only null is rejected here; an empty effectiveVin is sent as is.
        Validate.notNull(effectiveVin);

        try {

            // A null login name from the endpoint throws NullPointerException before any request
            // is sent.
            final BackendError response = this.getService(VehicleApi.class)
                    .delete(Validate.notNull(this.endpoint.getLoginName()), effectiveVin);

            ResponseChecker.checkServiceResult("DELETE@/registeredUsers/{userName}/vehicles/{effectiveVin}", response);

            logLeave(response, METHOD_NAME);

            this.setStatusOk();

        } catch (RetrofitError retrofitError) {
            // Retrofit has no response for network failures, so the status code falls back to null
            // instead of dereferencing it.
            final Response response = retrofitError.getResponse();
            setStatusCode(response == null ? null : response.getStatus());
            // Unlike the OBD adapter service, this path does not call config.onBackendError
            // itself; error mapping is left to the base class.
            throwBackendError(METHOD_NAME, retrofitError,
                    "DELETE@/registeredUsers/{userName}/vehicles/{effectiveVin}");
        }
    }
}
