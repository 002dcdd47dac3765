/*
 * Wraps another UserApi with tracing. Each traced method takes a millisecond start time from the
 * shared Tracer, calls the delegate, logs the outcome and rethrows any RuntimeException or
 * BackendCommException unchanged. deregisterVehicle writes its success line straight to
 * Tracer.logger at debug level, while readObdAdapterData passes its result to tracer.leave.
 * getConnectionLimits is forwarded without tracing.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.b.ConnectionLimits;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.user.ObdAdapterData;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserApi;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.Tracer;

public final class UserFacade implements UserApi {

    private static final Tracer tracer = new Tracer("UserFacade");

    private final UserApi delegate;

    public UserFacade(UserApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public void deregisterVehicle(String vehicleId, ServerConfig backendConfig) throws BackendCommException {
        // start is a millisecond timestamp, so a call that returns 42 ms later logs after 42ms.
        long start = tracer.enter("deregisterVehicle", vehicleId);
        try {
            delegate.deregisterVehicle(vehicleId, backendConfig);
            Tracer.logger.debug("LEAVE {}#{} after {}ms",
                    new Object[]{tracer.name, "deregisterVehicle", System.currentTimeMillis() - start});
        } catch (RuntimeException | BackendCommException t) {
            tracer.leave("deregisterVehicle", start, t);
            throw t;
        }
    }

    @Override
    public ObdAdapterData readObdAdapterData(ServerConfig backendConfig, String obdAdapterId) throws BackendCommException {
        // The trace records the backend configuration, not the adapter id.
        long start = tracer.enter("readOBDAdapterData", backendConfig);
        try {
            ObdAdapterData data = delegate.readObdAdapterData(backendConfig, obdAdapterId);
            tracer.leave("readOBDAdapterData", start, data);
            return data;
        } catch (RuntimeException | BackendCommException e) {
            tracer.leave("readOBDAdapterData", start, e);
            throw e;
        }
    }

    @Override
    public ConnectionLimits getConnectionLimits() {
        return this.delegate.getConnectionLimits();
    }
}
