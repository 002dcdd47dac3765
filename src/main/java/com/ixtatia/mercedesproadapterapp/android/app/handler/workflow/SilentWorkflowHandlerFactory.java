/*
 * Dagger factory for SilentWorkflowHandler. get() takes one value from each of twelve providers
 * and passes them straight to the handler's constructor, with no members injection step. That
 * constructor registers the new handler on the event bus and tries to start diagnosis, so every
 * get() call produces another registered, possibly running handler. The private constructor leaves
 * create as the only way in.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.DiagnosisLifecycle;
import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AdapterConfigManagerApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SilentWorkflowHandlerFactory implements Factory<SilentWorkflowHandler> {
    /**
     * Supplies the Context handed to the handler and its CallStateListener.
     */
    private final Provider<Context> contextProvider;
    /**
     * Supplies the AppEventBus that the new handler registers itself on.
     */
    private final Provider<AppEventBus> eventBusProvider;
    /**
     * Supplies the SettingsManager read for the silent, suspended and telephone restriction flags.
     */
    private final Provider<SettingsManager> settingsManagerProvider;
    /**
     * Supplies the VehicleManager whose active vehicles and VIN lookup gate the workflow.
     */
    private final Provider<VehicleManager> vehicleManagerProvider;
    /**
     * Supplies the AdapterConfigManagerApi, passed fifth, before the session manager, to match the
     * handler constructor.
     */
    private final Provider<AdapterConfigManagerApi> configManagerProvider;
    /**
     * Supplies the BlockedAdapterManager consulted at the VIN read and setup steps.
     */
    private final Provider<BlockedAdapterManager> blockedAdapterManagerProvider;
    /**
     * Supplies the SessionManager whose OBD connection workflow the handler drives.
     */
    private final Provider<SessionManager> sessionManagerProvider;
    /**
     * Supplies the UserManager whose authentication check gates every start.
     */
    private final Provider<UserManager> userManagerProvider;
    /**
     * Supplies the BlockedAdapterIdModel that records a blocked adapter id.
     */
    private final Provider<BlockedAdapterIdModel> blockedAdapterModelProvider;
    /**
     * Supplies the SetupRequiredModel.
     */
    private final Provider<SetupRequiredModel> sensorSetupModelProvider;
    /**
     * Supplies the ToggleModel.
     */
    private final Provider<ToggleModel> diagnosisStoreProvider;
    /**
     * Supplies the DiagnosisLifecycle that is started and stopped with the workflow.
     */
    private final Provider<DiagnosisLifecycle> diagnosisLifecycleProvider;

    @Override
    public final SilentWorkflowHandler get() {
        // The argument order must follow the SilentWorkflowHandler constructor; the types all
        // differ, so a misplaced argument fails to compile. No instance is cached, and each call
        // constructs a new one.
        return new SilentWorkflowHandler(contextProvider.get(), eventBusProvider.get(), settingsManagerProvider.get(), vehicleManagerProvider.get(), configManagerProvider.get(), blockedAdapterManagerProvider.get(), sessionManagerProvider.get(), userManagerProvider.get(), blockedAdapterModelProvider.get(), sensorSetupModelProvider.get(), diagnosisStoreProvider.get(), diagnosisLifecycleProvider.get());
    }

    /**
     * The asserts run only when assertions are enabled; otherwise a null provider is kept and
     * fails on the first get().
     */
    private SilentWorkflowHandlerFactory(Provider<Context> contextProvider, Provider<AppEventBus> eventBusProvider, Provider<SettingsManager> settingsManagerProvider, Provider<VehicleManager> vehicleManagerProvider, Provider<AdapterConfigManagerApi> configManagerProvider, Provider<BlockedAdapterManager> blockedAdapterManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<UserManager> userManagerProvider, Provider<BlockedAdapterIdModel> blockedAdapterModelProvider, Provider<SetupRequiredModel> sensorSetupModelProvider, Provider<ToggleModel> diagnosisStoreProvider, Provider<DiagnosisLifecycle> diagnosisLifecycleProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert settingsManagerProvider != null;
        this.settingsManagerProvider = settingsManagerProvider;
        assert vehicleManagerProvider != null;
        this.vehicleManagerProvider = vehicleManagerProvider;
        assert configManagerProvider != null;
        this.configManagerProvider = configManagerProvider;
        assert blockedAdapterManagerProvider != null;
        this.blockedAdapterManagerProvider = blockedAdapterManagerProvider;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert blockedAdapterModelProvider != null;
        this.blockedAdapterModelProvider = blockedAdapterModelProvider;
        assert sensorSetupModelProvider != null;
        this.sensorSetupModelProvider = sensorSetupModelProvider;
        assert diagnosisStoreProvider != null;
        this.diagnosisStoreProvider = diagnosisStoreProvider;
        assert diagnosisLifecycleProvider != null;
        this.diagnosisLifecycleProvider = diagnosisLifecycleProvider;
    }

    /**
     * The only entry point; it returns a new factory holding the given providers.
     */
    public static Factory<SilentWorkflowHandler> create(Provider<Context> contextProvider, Provider<AppEventBus> eventBusProvider, Provider<SettingsManager> settingsManagerProvider, Provider<VehicleManager> vehicleManagerProvider, Provider<AdapterConfigManagerApi> configManagerProvider, Provider<BlockedAdapterManager> blockedAdapterManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<UserManager> userManagerProvider, Provider<BlockedAdapterIdModel> blockedAdapterModelProvider, Provider<SetupRequiredModel> sensorSetupModelProvider, Provider<ToggleModel> diagnosisStoreProvider, Provider<DiagnosisLifecycle> diagnosisLifecycleProvider) {
        return new SilentWorkflowHandlerFactory(contextProvider, eventBusProvider, settingsManagerProvider, vehicleManagerProvider, configManagerProvider, blockedAdapterManagerProvider, sessionManagerProvider, userManagerProvider, blockedAdapterModelProvider, sensorSetupModelProvider, diagnosisStoreProvider, diagnosisLifecycleProvider);
    }
}
