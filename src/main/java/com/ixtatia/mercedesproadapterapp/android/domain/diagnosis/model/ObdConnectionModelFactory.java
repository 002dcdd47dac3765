/*
 * Dagger factory for ObdConnectionModel: each get call pulls a SetupRequiredModel, a
 * SessionManager, a BlockedAdapterManager and an AppEventBus from the four providers, builds a new
 * model and runs the members injector on it. Because the model's constructor registers with the
 * event bus, every get call adds another bus subscriber. The factory can be built only through
 * create.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

public final class ObdConnectionModelFactory implements Factory<ObdConnectionModel> {
    private final MembersInjector<ObdConnectionModel> membersInjector;
    private final Provider<SetupRequiredModel> setupRequiredModelProvider;
    private final Provider<SessionManager> managerProvider;
    private final Provider<BlockedAdapterManager> adapterManagerProvider;
    private final Provider<AppEventBus> eventBusProvider;

    public final ObdConnectionModel get() {
        // The providers are queried afresh on each call, so whether these dependencies are shared
        // between models depends on how the providers are scoped.
        ObdConnectionModel instance = new ObdConnectionModel(this.setupRequiredModelProvider.get(), this.managerProvider.get(), this.adapterManagerProvider.get(), this.eventBusProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * The assertions check each argument for null only when the JVM runs with assertions enabled;
     * otherwise a null provider shows up later as a NullPointerException in get.
     */
    private ObdConnectionModelFactory(MembersInjector<ObdConnectionModel> injector, Provider<SetupRequiredModel> setupProvider, Provider<SessionManager> sessionProvider, Provider<BlockedAdapterManager> adapterProvider, Provider<AppEventBus> busProvider) {
        assert injector != null;
        membersInjector = injector;
        assert setupProvider != null;
        setupRequiredModelProvider = setupProvider;
        assert sessionProvider != null;
        managerProvider = sessionProvider;
        assert adapterProvider != null;
        adapterManagerProvider = adapterProvider;
        assert busProvider != null;
        eventBusProvider = busProvider;
    }

    public static Factory<ObdConnectionModel> create(MembersInjector<ObdConnectionModel> injector, Provider<SetupRequiredModel> setupProvider, Provider<SessionManager> sessionProvider, Provider<BlockedAdapterManager> adapterProvider, Provider<AppEventBus> busProvider) {
        return new ObdConnectionModelFactory(injector, setupProvider, sessionProvider, adapterProvider, busProvider);
    }
}
