/*
 * Dagger factory that builds a new BlockedAdapterStore on every get call, with UserSettings drawn
 * from its provider, then runs the members injector on it before returning it. Instances come only
 * from create, and the constructor's assertions reject null arguments only when assertions are
 * enabled.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

public final class BlockedAdapterStoreFactory implements Factory<BlockedAdapterStore> {
    private final MembersInjector<BlockedAdapterStore> membersInjector;
    private final Provider<UserSettings> settingsProvider;

    public final BlockedAdapterStore get() {
        BlockedAdapterStore instance = new BlockedAdapterStore(this.settingsProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    private BlockedAdapterStoreFactory(MembersInjector<BlockedAdapterStore> injector, Provider<UserSettings> provider) {
        assert injector != null;
        membersInjector = injector;
        assert provider != null;
        settingsProvider = provider;
    }

    public static Factory<BlockedAdapterStore> create(MembersInjector<BlockedAdapterStore> injector, Provider<UserSettings> provider) {
        return new BlockedAdapterStoreFactory(injector, provider);
    }
}
