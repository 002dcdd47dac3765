/*
 * Reads one OBD adapter record from the backend for the tenant of the configured endpoint. A
 * successful, checked reply marks the backend status OK and is returned; a Retrofit failure is
 * mapped to BackendCommException, reported to the server config with the adapter id, recorded as
 * the status code, and rethrown.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.user.ObdAdapterData;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.AbstractBackend;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.ResponseChecker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.RetrofitErrorMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

/**
 * Provides access to OBD adapter data from the backend.
 */
public final class ObdAdapterDataService extends AbstractBackend<ObdAdapterApi> {

    private static final Logger log = LoggerFactory.getLogger("carla-fw-backend----");

    ObdAdapterDataService(
            ServerConfig config,
            ServiceFactoryProvider backend,
            DiagnosisErrorListener listener) {
        // The last argument is passed as false here, whereas VehicleMasterDataService passes true.
        super(listener, config, backend, false);
    }

    public final ObdAdapterData readObdAdapterData(String obdAdapterId) throws BackendCommException {

        log.debug("ENTER ObdAdapterDataService#readObdAdapterData(" + obdAdapterId + ")");

        // A null id throws NullPointerException and an empty id throws IllegalArgumentException,
        // both before any request is made.
        Validate.notEmpty(obdAdapterId);

        try {
            final String tenantId = this.endpoint.getTenantId();

            final ObdAdapterData result = this.getService(ObdAdapterApi.class)
                    .get(tenantId, obdAdapterId);

            // If the checker throws, the status is not marked OK and the exception is not caught
            // below, since only RetrofitError is handled.
            ResponseChecker.checkServiceResult("GET@/tenants/{tenantId}/obdAdapters/{obdAdapterId}",
                    result);

            log.debug("LEAVE ObdAdapterDataService#readObdAdapterData=" + result);

            this.setStatusOk();

            return result;
        } catch (RetrofitError retrofitError) {
            log.warn("ObdAdapterDataService#readObdAdapterData caught RetrofitError "
                    + retrofitError.getMessage(), retrofitError);

            final BackendCommException exception = RetrofitErrorMapper.toBackendException(
                    retrofitError, "GET@/tenants/{tenantId}/obdAdapters/{obdAdapterId}");

            // The error is reported to the server config first, then its HTTP status code is
            // recorded, and finally the mapped exception replaces the RetrofitError for the
            // caller.
            this.config.onBackendError(exception, obdAdapterId);
            this.setStatusCode(exception.httpStatusCode);
            throw exception;
        }
    }
}
