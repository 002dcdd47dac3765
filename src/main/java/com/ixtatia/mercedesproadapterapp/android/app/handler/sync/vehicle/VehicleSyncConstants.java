/*
 * Holds constants for VehicleSyncHandlerImpl: the backend problems that trigger a new vehicle
 * sync, and the backend APIs returned from getBackendApis.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

interface VehicleSyncConstants {

    /**
     * Compared by identity in isHandledProblem, so order here does not matter.
     */
    BackendCommException.Problem[] HANDLED_PROBLEMS = new BackendCommException.Problem[]{
        BackendCommException.Problem.FW_CORE_BE_SRV_VEHICLE_NOT_IN_GARAGE,
        BackendCommException.Problem.FW_CORE_BE_SRV_UNKNOWN_VIN,
        BackendCommException.Problem.FW_CORE_BE_SRV_UNKNOWN_VIN_POST_STATUS
    };

    BackendApi[] BACKEND_APIS = new BackendApi[]{
        BackendApi.FW_UPLOAD,
        BackendApi.FW_FETCH_VEHICLES,
        BackendApi.FW_GET_OBD_ADAPTER_DATA
    };

}
