/*
 * Dagger factory for ComponentProviderImpl. Each get() builds a new instance from the provided
 * Application, so each call also runs the constructor's component start-up.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.component;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentProviderImpl_Factory implements Factory<ComponentProviderImpl> {
    private final Provider<Application> applicationProvider;

    private ComponentProviderImpl_Factory(Provider<Application> applicationProvider) {
        // The assert is checked only when assertions are enabled; otherwise a null provider fails
        // later, in get().
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override public ComponentProviderImpl get() {
        return new ComponentProviderImpl(applicationProvider.get());
    }

    public static Factory<ComponentProviderImpl> create(Provider<Application> applicationProvider) {
        return new ComponentProviderImpl_Factory(applicationProvider);
    }
}
