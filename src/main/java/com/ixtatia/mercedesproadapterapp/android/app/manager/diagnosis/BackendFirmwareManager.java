/*
 * Wraps four DiagnosisManager operations so that backend communication failures are posted on the
 * app event bus and then rethrown to the caller. Each override delegates to the superclass. On
 * failure it calls reportBackendError with the BackendApi constant tied to that operation. The
 * same exception still propagates, so callers see the failure exactly as the superclass raised it,
 * and only failures that carry a status code produce an event. The event bus is the only state
 * this class adds.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.ObdAdapterDataVO;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnFrameworkBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;

import java.util.List;

import javax.inject.Inject;

/**
 * Diagnosis manager that reports framework backend errors on the event bus.
 */
public final class BackendFirmwareManager extends DiagnosisManager {

    /**
     * Target for OnFrameworkBackendResponseEvent posts; assigned once in the constructor and never
     * replaced.
     */
    private final AppEventBus eventBus;

    @Inject
    public BackendFirmwareManager(final Context context, final AppEventBus eventBus,
                                  final SettingsManager settingsManager, final UserManager userManager,
                                  final SetupRequiredModel setupRequiredModel,
                                  final BlockedAdapterManager blockedAdapterManager,
                                  final VehicleManager vehicleManager) {

        // The superclass takes blockedAdapterManager before setupRequiredModel, which is the
        // reverse of this constructor's own parameter order.
        super(context, settingsManager, userManager, blockedAdapterManager, setupRequiredModel, vehicleManager);
        this.eventBus = eventBus;
    }

    @Override
    public final String readVin(final boolean forceRead) throws ObdConnectionException {
        try {
            return super.readVin(forceRead);
        } catch (ObdConnectionException e) {
            // readVin fails with ObdConnectionException, so a backend problem is reported only
            // when it is that exception's direct cause; any other cause is rethrown with no event.
            if(e.getCause() instanceof BackendCommException) {
                reportBackendError((BackendCommException)e.getCause(), BackendApi.FW_SMK_DOWNLOAD);
            }
            // Rethrowing the same object keeps its cause and stack trace for the caller.
            throw e;
        }
    }

    @Override
    public final ObdAdapterDataVO loadDiagnosis(final String vin) throws BackendCommException {
        try {
            return super.loadDiagnosis(vin);
        } catch (BackendCommException e) {
            reportBackendError(e, BackendApi.FW_GET_OBD_ADAPTER_DATA);
            throw e;
        }
    }

    @Override
    public final List<VehicleVO> loadVehicles(final UserVO user) throws BackendCommException {
        try {
            return super.loadVehicles(user);
        } catch (BackendCommException e) {
            reportBackendError(e, BackendApi.FW_FETCH_VEHICLES);
            throw e;
        }

    }

    @Override
    public final void sendAppData(final String vin) throws BackendCommException {
        try {
            super.sendAppData(vin);
        } catch (BackendCommException e) {
            reportBackendError(e, BackendApi.FW_DEREGISTER_VEHICLE);
            throw e;
        }
    }

    private void reportBackendError(final BackendCommException e, final BackendApi api) {
        // With a null status code no event is posted, but the calling override still rethrows the
        // exception.
        if (e.getStatusCode() != null) {
            eventBus.post(new OnFrameworkBackendResponseEvent(e, api));
        }
    }
}
