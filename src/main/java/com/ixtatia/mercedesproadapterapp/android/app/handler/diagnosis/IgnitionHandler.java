package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import android.content.Context;
import android.content.Intent;

import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message.VehicleMessageService;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalListener;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.IgnitionVO;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;

import javax.inject.Inject;

/**
 * This class is responsible for handling the ignition on/off event.
 * So if the ignition is on, the vehicle message service will be started,
 * otherwise the vehicle message service is stopped.
 *
 */

public final class IgnitionHandler implements IgnitionStateListener {

    private final Context context;
    private final IgnitionStateModel ignitionStateModel;
    private final SettingsManager settingsManager;
    private final TripStartSignalListener tripStartSignalListener;

    @Inject
    public IgnitionHandler(Context context, IgnitionStateModel ignitionStateModel, TripStartSignalListener tripStartSignalListener) {
        this.context = context;
        this.ignitionStateModel = ignitionStateModel;
        // The settings manager is resolved once, through the application component obtained from
        // the context. Unlike the other dependencies, it is not injected.
        this.settingsManager = DVFAApplication.getComponent(context).getSettingsManager();
        this.tripStartSignalListener = tripStartSignalListener;
    }

    /**
     * Starts or stops the vehicle message service depending on the ignition state,
     * but only if the current vehicle is allowed.
     */
    @Override
    public final void handleIgnition(boolean allowed) {

        // The ignition state is read from the model at call time. The argument only decides
        // whether anything happens at all.
        IgnitionVO state = ignitionStateModel.getIgnitionState();

        // When the vehicle is not allowed, neither the service nor the trip start timestamp is
        // touched.
        if (allowed) {
            if (state.ignitionOn) {
                Intent intent = createServiceIntent();
                context.startService(intent);
                // Android allows starting a service that is already running, which delivers
                // another start command. The user's trip start signal type is handed to the signal
                // listener.
                tripStartSignalListener.onSignal(settingsManager.getUserSettings().getIgnitionSignalType());
            }
            else {
                Intent intent = createServiceIntent();
                context.stopService(intent);
                // On ignition off, the current time is stored as the trip start timestamp.
                settingsManager.getUserSettings().setTripStartTimestamp(System.currentTimeMillis());
            }
        }

    }

    /**
     * Start and stop both use an explicit intent for the same service class, so they address the
     * same service.
     */
    private Intent createServiceIntent() {
        return new Intent(context, VehicleMessageService.class);
    }

}
