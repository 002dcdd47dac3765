/*
 * Runs one setup wizard step that loads the vehicles for the user held by currentVehicleManager,
 * checks that the setup vin is among them, stores the list and selects that vehicle as the current
 * one. onNetworkReady calls succeed only after the vin is found both in the loaded list and, after
 * setVehicles, again in vehicleDatabase; each miss calls fail with a vehicle-not-found step.
 * Backend errors are split by status code into a login error or a general sync error.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.setup.SetupVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.NotLoggedInErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.SyncVehicleNotFoundErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.SyncVehiclesErrorStep;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

import java.util.List;

import javax.inject.Inject;

/**
 * Wizard step that syncs the user's vehicles with the backend and sets the setup vehicle as the
 * current vehicle.
 */
public final class VehicleSyncCommand extends NetworkCheckStep {

    @Inject
    SessionManager vehicleManager;

    @Inject
    VehicleManager vehicleDatabase;

    /**
     * Supplies the user for loadVehicles and receives the chosen vin through setCurrentVehicleId.
     */
    @Inject
    UserManager currentVehicleManager;

    @Inject
    VehicleSyncHandler vehicleSyncHandler;

    @Inject
    AuthenticationHandler errorHandler;

    /**
     * The setup data including the vehicle vin and the obd adapter id
     */
    private final SetupVO setupData;

    /**
     * Creates a new instance of {@link VehicleSyncCommand} using the current context.
     *
     * @param context   the application context
     * @param setupData the setup data
     */
    public VehicleSyncCommand(Context context,
                              SetupVO setupData) {
        super(context);
        this.setupData = setupData;
    }

    @Override
    public void init(AppComponent appComponent) {
        appComponent.injectVehicleSyncCommand(this);
    }

    @Override
    public void onNetworkReady() {
        try {
            final String vin = setupData.vin;
            // With no user, the method returns without calling succeed or fail.
            if (null != currentVehicleManager.getUser()) {
                List<VehicleVO> vehicles = vehicleManager.loadVehicles(
                        currentVehicleManager.getUser());

                // A null list and a list without the vin, an empty list included, both lead to the
                // same error step.
                if (vehicles == null) {
                    fail(new SyncVehicleNotFoundErrorStep(getContext()));
                    return;
                } else {
                    boolean vehicleFound = false;
                    // Linear search by exact vin match. For vin V1 and a list of V2 then V1, the
                    // second entry sets the flag and the loop stops.
                    for (VehicleVO vehicleVO : vehicles) {
                        if (vehicleVO.vin.equals(vin)) {
                            vehicleFound = true;
                            break;
                        }
                    }
                    if (!vehicleFound) {

                        fail(new SyncVehicleNotFoundErrorStep(getContext()));
                        return;
                    }

                    VehicleManager.Callback2 callback =
                            vehicleSyncHandler.getCallback();
                    vehicleSyncHandler.getVehicleListener();

                    // Must come before getVehicleByVin, which looks the vehicle up in
                    // vehicleDatabase rather than in the local list.
                    vehicleDatabase.setVehicles(vehicles, callback);

                    VehicleVO vehicleVO = vehicleDatabase.getVehicleByVin(vin);

                    if (vehicleVO == null) {
                        fail(new SyncVehicleNotFoundErrorStep(getContext()));
                        return;
                    }
                    currentVehicleManager.setCurrentVehicleId(vehicleVO.vin);

                    // everything fine - pass this step
                    succeed();
                }
            }
        } catch (BackendCommException e) {
            // A status code that errorHandler handles is shown as a login problem, and any other
            // code gives the general sync error. Exceptions of other types are not caught here.
            if (errorHandler.isStatusCodeHandled(e.getStatusCode())) {
                fail(new NotLoggedInErrorStep(getContext()));
            } else {
                fail(new SyncVehiclesErrorStep(getContext()));
            }
        }
    }

    /**
     * Keeps no cancel state, so a cancel check has no effect on a sync that is running.
     */
    @Override
    public void onCheckCancelled() {
    }

    @Override
    public boolean isNetworkRequired() {
        return true;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.setupStepSyncVehicleProgressText;
    }

    @Override
    public String getTitle() {
        return "VehicleSyncCommand";
    }

}
