/*
 * Fills the @Inject fields of DVFAApplication.InjectedDependencies: create captures one provider
 * per field, and injectMembers pulls a value from each provider and assigns it to the matching
 * field. Every injectMembers call asks each provider again, so whether the holder receives shared
 * or fresh objects depends on each provider's scoping and not on this class.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.DiagnosisLifecycle;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.IgnitionStateListener;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionStateChangeModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InjectionsMembersInjector implements
        MembersInjector<DVFAApplication.InjectedDependencies> {
    /**
     * One provider per injected field, in the holder's field order; each provider's type matches
     * the field it fills, for example vehicleManagerProvider supplies the SessionManager that goes
     * into vehicleManager.
     */
    private final Provider<UserManager> managerProvider;

    private final Provider<AppEventBus> eventBusProvider;

    private final Provider<DiagnosisLifecycle> diagnosisHandlerProvider;

    private final Provider<CyclicWorkflow> cyclicWorkflowProvider;

    private final Provider<IgnitionStateListener> diagnosisServiceProvider;

    private final Provider<ObdConnectionStateChangeModel> obdStateModelProvider;

    private final Provider<AppStateManager> appStateManagerProvider;

    private final Provider<SessionManager> vehicleManagerProvider;

    private final Provider<ComponentProvider> syncManagerProvider;

    private final Provider<AuthenticationHandler> tripHandlerProvider;

    /**
     * Private so that instances come only from create; the asserts reject null providers only when
     * the JVM runs with assertions enabled, otherwise a null provider is stored and fails later at
     * get in injectMembers.
     */
    private InjectionsMembersInjector(Provider<UserManager> managerProvider,
            Provider<AppEventBus> eventBusProvider,
            Provider<DiagnosisLifecycle> diagnosisHandlerProvider,
            Provider<CyclicWorkflow> cyclicWorkflowProvider,
            Provider<IgnitionStateListener> diagnosisServiceProvider,
            Provider<ObdConnectionStateChangeModel> obdStateModelProvider,
            Provider<AppStateManager> appStateManagerProvider,
            Provider<SessionManager> vehicleManagerProvider,
            Provider<ComponentProvider> syncManagerProvider,
            Provider<AuthenticationHandler> tripHandlerProvider) {
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert diagnosisHandlerProvider != null;
        this.diagnosisHandlerProvider = diagnosisHandlerProvider;
        assert cyclicWorkflowProvider != null;
        this.cyclicWorkflowProvider = cyclicWorkflowProvider;
        assert diagnosisServiceProvider != null;
        this.diagnosisServiceProvider = diagnosisServiceProvider;
        assert obdStateModelProvider != null;
        this.obdStateModelProvider = obdStateModelProvider;
        assert appStateManagerProvider != null;
        this.appStateManagerProvider = appStateManagerProvider;
        assert vehicleManagerProvider != null;
        this.vehicleManagerProvider = vehicleManagerProvider;
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
        assert tripHandlerProvider != null;
        this.tripHandlerProvider = tripHandlerProvider;
    }

    @Override
    public void injectMembers(DVFAApplication.InjectedDependencies instance) {
        // A null holder is rejected up front, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are asked in field order, so if one throws, the fields before it are already
        // set and the rest keep their previous values.
        instance.manager = managerProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.diagnosisHandler = diagnosisHandlerProvider.get();
        instance.cyclicWorkflow = cyclicWorkflowProvider.get();
        instance.diagnosisService = diagnosisServiceProvider.get();
        instance.obdStateModel = obdStateModelProvider.get();
        instance.appStateManager = appStateManagerProvider.get();
        instance.vehicleManager = vehicleManagerProvider.get();
        instance.syncManager = syncManagerProvider.get();
        // tripHandler is the field DVFAApplication later uses to call autoLogin, so an
        // AuthenticationHandler must be resolvable here for that login path.
        instance.tripHandler = tripHandlerProvider.get();
    }

    /**
     * Because the ten provider parameters all have distinct types, passing them out of order does
     * not compile.
     */
    public static MembersInjector<DVFAApplication.InjectedDependencies> create(
            Provider<UserManager> managerProvider,
            Provider<AppEventBus> eventBusProvider,
            Provider<DiagnosisLifecycle> diagnosisHandlerProvider,
            Provider<CyclicWorkflow> cyclicWorkflowProvider,
            Provider<IgnitionStateListener> diagnosisServiceProvider,
            Provider<ObdConnectionStateChangeModel> obdStateModelProvider,
            Provider<AppStateManager> appStateManagerProvider,
            Provider<SessionManager> vehicleManagerProvider,
            Provider<ComponentProvider> syncManagerProvider,
            Provider<AuthenticationHandler> tripHandlerProvider) {
        return new InjectionsMembersInjector(managerProvider, eventBusProvider,
                diagnosisHandlerProvider, cyclicWorkflowProvider, diagnosisServiceProvider,
                obdStateModelProvider, appStateManagerProvider, vehicleManagerProvider,
                syncManagerProvider, tripHandlerProvider);
    }
}
