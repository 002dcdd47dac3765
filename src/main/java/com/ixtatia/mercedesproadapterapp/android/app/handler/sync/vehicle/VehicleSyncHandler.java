/*
 * Declares what the sync adapter needs in order to update a user's vehicles from the backend,
 * reach the listener and callback used, and cancel a sync.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

public interface VehicleSyncHandler {

    /**
     * The adapter reads true as "vehicles were updated".
     */
    boolean syncVehicles(UserVO user) throws BackendCommException;

    VehicleManager.Listener getVehicleListener();

    VehicleManager.Callback2 getCallback();

    /**
     * Cancels a pending or running vehicle sync of the sync account.
     */
    void cancel();

}
