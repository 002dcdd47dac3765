/*
 * Dagger factory for MessageManager. Each get() builds a new instance, pulling the Context,
 * UserManager and AppEventBus from their providers in that order to match the constructor's
 * parameters. Nothing is cached, so separate calls give separate managers.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageManager_Factory implements Factory<MessageManager> {
    private final Provider<Context> contextProvider;
    private final Provider<UserManager> managerProvider;
    private final Provider<AppEventBus> eventBusProvider;

    /**
     * The constructor is private, so create() is the only way to get a factory. The null asserts
     * are checked only when assertions are enabled.
     */
    private MessageManager_Factory(Provider<Context> contextProvider, Provider<UserManager> managerProvider, Provider<AppEventBus> eventBusProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;

        assert managerProvider != null;
        this.managerProvider = managerProvider;

        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public final MessageManager get() {
        // Each provider is asked once per call, so scoped or unscoped behaviour comes from the
        // providers themselves.
        return new MessageManager(contextProvider.get(), managerProvider.get(), eventBusProvider.get());
    }

    public static Factory<MessageManager> create(Provider<Context> contextProvider, Provider<UserManager> managerProvider, Provider<AppEventBus> eventBusProvider) {
        return new MessageManager_Factory(contextProvider, managerProvider, eventBusProvider);
    }
}
