/*
 * Dagger factory that builds a LoginHandler, despite its name. get() takes one value from each of
 * eleven providers and passes them to the LoginHandler constructor in order. It then runs the
 * members injector on the new object before returning it, so every call yields a new, fully
 * injected instance. Instances of the factory come only from the static create method, since the
 * constructor is private.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.login;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The generic type Factory<LoginHandler>, not the class name, decides what get() returns.
 */
public final class LogoutHandlerFactory implements Factory<LoginHandler> {
    /**
     * Applied after construction to fill LoginHandler's injected members; the instance is returned
     * only after this.
     */
    private final MembersInjector<LoginHandler> membersInjector;
    /**
     * Supplies the Context passed first to LoginHandler.
     */
    private final Provider<Context> contextProvider;
    private final Provider<SettingsManager> settingsManagerProvider;
    private final Provider<UserManager> userManagerProvider;
    /**
     * Supplies the MessageRepository, the fourth constructor argument.
     */
    private final Provider<MessageRepository> keyStoreProvider;
    /**
     * Supplies the SessionManager, passed fifth.
     */
    private final Provider<SessionManager> diagnosisManagerProvider;
    private final Provider<AppStateManager> appStateManagerProvider;
    private final Provider<AppEventBus> eventBusProvider;
    /**
     * Supplies the IgnitionStateModel.
     */
    private final Provider<IgnitionStateModel> diagnosisModelProvider;
    /**
     * Supplies the ToggleModel.
     */
    private final Provider<ToggleModel> diagnosisStoreProvider;
    /**
     * Supplies the SetupRequiredModel.
     */
    private final Provider<SetupRequiredModel> sensorSetupModelProvider;
    private final Provider<TripTypeManager> tripTypeManagerProvider;

    /**
     * Builds a new LoginHandler on every call; nothing is cached here.
     */
    @Override
    public final LoginHandler get() {
        // Each provider is queried once per call. The argument order must follow the LoginHandler
        // constructor, and because every type differs, a misplaced argument fails to compile.
        LoginHandler instance = new LoginHandler(contextProvider.get(), settingsManagerProvider.get(), userManagerProvider.get(), keyStoreProvider.get(), diagnosisManagerProvider.get(), appStateManagerProvider.get(), eventBusProvider.get(), diagnosisModelProvider.get(), diagnosisStoreProvider.get(), sensorSetupModelProvider.get(), tripTypeManagerProvider.get());
        // Runs after the constructor, so the injected members are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * The asserts run only when assertions are enabled; otherwise a null provider is stored and
     * fails only when get() uses it.
     */
    private LogoutHandlerFactory(MembersInjector<LoginHandler> membersInjector, Provider<Context> contextProvider, Provider<SettingsManager> settingsManagerProvider, Provider<UserManager> userManagerProvider, Provider<MessageRepository> keyStoreProvider, Provider<SessionManager> diagnosisManagerProvider, Provider<AppStateManager> appStateManagerProvider, Provider<AppEventBus> eventBusProvider, Provider<IgnitionStateModel> diagnosisModelProvider, Provider<ToggleModel> diagnosisStoreProvider, Provider<SetupRequiredModel> sensorSetupModelProvider, Provider<TripTypeManager> tripTypeManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert settingsManagerProvider != null;
        this.settingsManagerProvider = settingsManagerProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert keyStoreProvider != null;
        this.keyStoreProvider = keyStoreProvider;
        assert diagnosisManagerProvider != null;
        this.diagnosisManagerProvider = diagnosisManagerProvider;
        assert appStateManagerProvider != null;
        this.appStateManagerProvider = appStateManagerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert diagnosisModelProvider != null;
        this.diagnosisModelProvider = diagnosisModelProvider;
        assert diagnosisStoreProvider != null;
        this.diagnosisStoreProvider = diagnosisStoreProvider;
        assert sensorSetupModelProvider != null;
        this.sensorSetupModelProvider = sensorSetupModelProvider;
        assert tripTypeManagerProvider != null;
        this.tripTypeManagerProvider = tripTypeManagerProvider;
    }

    /**
     * The only way to obtain this factory; the arguments are stored in the same order.
     */
    public static Factory<LoginHandler> create(MembersInjector<LoginHandler> membersInjector, Provider<Context> contextProvider, Provider<SettingsManager> settingsManagerProvider, Provider<UserManager> userManagerProvider, Provider<MessageRepository> keyStoreProvider, Provider<SessionManager> diagnosisManagerProvider, Provider<AppStateManager> appStateManagerProvider, Provider<AppEventBus> eventBusProvider, Provider<IgnitionStateModel> diagnosisModelProvider, Provider<ToggleModel> diagnosisStoreProvider, Provider<SetupRequiredModel> sensorSetupModelProvider, Provider<TripTypeManager> tripTypeManagerProvider) {
        return new LogoutHandlerFactory(membersInjector, contextProvider, settingsManagerProvider, userManagerProvider, keyStoreProvider, diagnosisManagerProvider, appStateManagerProvider, eventBusProvider, diagnosisModelProvider, diagnosisStoreProvider, sensorSetupModelProvider, tripTypeManagerProvider);
    }
}
