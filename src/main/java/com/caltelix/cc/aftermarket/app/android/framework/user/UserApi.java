package com.caltelix.cc.aftermarket.app.android.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.b.ConnectionLimits;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

/**
 * The user's calls to the framework backend.
 */
public interface UserApi {

    /**
     * Removes a vehicle from the user's garage.
     */
    void deregisterVehicle(String vehicleId, ServerConfig backendConfig) throws BackendCommException;

    /**
     * Reads the backend's data of an OBD adapter.
     */
    ObdAdapterData readObdAdapterData(ServerConfig backendConfig, String obdAdapterId) throws BackendCommException;

    /**
     * @return the observable state of the last backend response
     */
    ConnectionLimits getConnectionLimits();
}
