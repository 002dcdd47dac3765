/*
 * Dagger factory that constructs a new IgnitionStateModelImpl with the AppEventBus from its
 * provider each time get is called, then applies the members injector before handing it out. Each
 * call yields a separate instance; the private constructor asserts that both arguments are
 * non-null, and create is the public entry point.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

public final class IgnitionStateModelFactory implements Factory<IgnitionStateModelImpl> {
    private final MembersInjector<IgnitionStateModelImpl> membersInjector;
    private final Provider<AppEventBus> eventBusProvider;

    public final IgnitionStateModelImpl get() {
        IgnitionStateModelImpl instance = new IgnitionStateModelImpl(this.eventBusProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    private IgnitionStateModelFactory(MembersInjector<IgnitionStateModelImpl> injector, Provider<AppEventBus> provider) {
        assert injector != null;
        membersInjector = injector;
        assert provider != null;
        eventBusProvider = provider;
    }

    public static Factory<IgnitionStateModelImpl> create(MembersInjector<IgnitionStateModelImpl> injector, Provider<AppEventBus> provider) {
        return new IgnitionStateModelFactory(injector, provider);
    }
}
