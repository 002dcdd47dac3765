/*
 * Fetches a session master key from the backend by posting a pass key for one tenant and OBD
 * adapter, and returns the key or an empty string. The tenant id comes from the base class
 * endpoint. On a RetrofitError the error is mapped to a BackendCommException, its HTTP status goes
 * to the base class, the listener is told, and the exception is stored in the error holder shared
 * with the factory. Callers read that holder to see why a call returned empty.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.AbstractBackend;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.RetrofitErrorMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

public final class BackendSessionMasterKeyProvider extends AbstractBackend<ITenantObdAdapterSmkService> implements ISessionMasterKeyProvider {
    /* handles getting SMK from server */
    private static final Logger LOGGER = LoggerFactory.getLogger("carla-fw-backend----");

    private final DiagnosisErrorListener listener;
    /**
     * This is the same holder object the factory hands to every provider it creates. It is written
     * only on failure and never cleared here, so it keeps the most recent error.
     */
    private final SessionMasterKeyErrorHolder errorHolder;

    BackendSessionMasterKeyProvider(
        ServerConfig serverConfig,
        ServiceFactoryProvider backendFactory,
        DiagnosisErrorListener listener,
        SessionMasterKeyErrorHolder errorHolder) {
        super(listener, serverConfig, backendFactory, true);
        this.listener = Validate.notNull(listener);
        this.errorHolder = Validate.notNull(errorHolder);
    }

    /**
     * sends request to server to get the SessionMasterKey to pass it to the GDK
     */
    @Override
    public final String loadSessionMasterKey(String obdAdapterId, String passKey) {
        // A null or empty adapter id or pass key makes Validate throw before any request is built
        // or logged.
        Validate.notEmpty(obdAdapterId);
        Validate.notEmpty(passKey);

        LOGGER.debug("ENTER " + "SessionMasterKeyProvider" + "#loadSessionMasterKey(" + obdAdapterId + ")");
        final ITenantObdAdapterSmkService.SessionMasterKeyRequest sessionMasterKeyRequest =
            new ITenantObdAdapterSmkService.SessionMasterKeyRequest();
        // This stays the result when the request fails, so an empty string means no key for every
        // failure path.
        String sMKey = "";
        sessionMasterKeyRequest.setPassKey(passKey);

        try {
            final String tenantId = endpoint.getTenantId();
            final ITenantObdAdapterSmkService.SessionMasterKey response =
                getService(ITenantObdAdapterSmkService.class).post(sessionMasterKeyRequest, tenantId, obdAdapterId);

                // A null response or a null smk also yields an empty string, yet setStatusOk still
                // runs because the request itself succeeded.
                sMKey = (response != null && response.getSmk() != null)
                        ? response.getSmk() //
                        : "";
                setStatusOk();
        } catch (RetrofitError e) {
            LOGGER.warn("SessionMasterKeyProvider" + "#loadSessionMasterKey caught RetrofitError " + e.getMessage(), e);
            // POST_SERVICE_ID is passed so the mapped exception names this endpoint.
            final BackendCommException t = RetrofitErrorMapper.toBackendException(e, ITenantObdAdapterSmkService.POST_SERVICE_ID);
            final Integer httpStatusCode = t.httpStatusCode;
            setStatusCode(httpStatusCode);
            listener.onBackendError(t, obdAdapterId);
            // The holder is written after the listener is notified, and Validate.notNull hands
            // back the same exception it checked.
            errorHolder.exception = Validate.notNull(t);
        }

        // the key itself is not logged
        LOGGER.debug(
            "LEAVE " + "SessionMasterKeyProvider" + "#loadSessionMasterKey" + "=" + (sMKey.isEmpty() ? "''" : "'***'"));
        // Only RetrofitError is caught; any other runtime exception from getService or post
        // propagates to the caller.
        return sMKey;
    }
}
