/*
 * Bound by the sync framework to get the vehicle sync adapter's binder. onCreate first injects the
 * service's fields through the application component. It then builds the adapter once per process
 * under a lock and stores it in a static field. Later service instances therefore reuse that first
 * adapter, along with the dependencies injected at the time it was built.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import javax.inject.Inject;

public class VehicleSyncService extends Service {

    /**
     * Static, so the adapter outlives each service instance; only the first onCreate that finds it
     * null sets it.
     */
    private static VehicleSyncAdapter syncAdapter = null;

    private final static Object lock = new Object();
    @Inject
    VehicleSyncHandler vehicleSyncHandler;
    @Inject
    AuthenticationHandler authenticationHandler;
    @Inject
    UserManager userManager;
    @Inject
    SessionManager sessionManager;
    @Inject
    ComponentProvider componentProvider;
    @Inject
    AppEventBus appEventBus;
    @Inject
    SettingsManager settingsManager;

    @Override
    public void onCreate() {
        DVFAApplication.getComponent(getApplicationContext()).injectVehicleSyncService(this);

        // The lock together with the null check limits construction to at most once.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new VehicleSyncAdapter(getApplicationContext(), vehicleSyncHandler,
                    userManager,
                    sessionManager,
                    appEventBus,
                    settingsManager);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The platform calls onCreate before onBind, so syncAdapter is set by the time this runs.
        return syncAdapter.getSyncAdapterBinder();
    }
}
