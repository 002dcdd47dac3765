/*
 * Fills the single injectable field of a CheckServicesCommand, the API provider it uses to reach
 * the app backend, after first running the injector for its NetworkCheckStep parent; create is the
 * only way to build it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects the dependencies of a {@link CheckServicesCommand}
 */
public final class CheckServicesCommandMembersInjector implements MembersInjector<CheckServicesCommand>
{
    private final MembersInjector<NetworkCheckStep> parentInjector;
    private final Provider<ApiProvider> backendManagerProvider;

    @Override
    public final void injectMembers(final CheckServicesCommand instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are injected before backendManager, so the whole command is ready once
        // this returns.
        this.parentInjector.injectMembers(instance);
        instance.backendManager = this.backendManagerProvider.get();
    }

    private CheckServicesCommandMembersInjector(final MembersInjector<NetworkCheckStep> parentInjector,
                                                 final Provider<ApiProvider> backendManagerProvider)
    {
        // Checked only when assertions are enabled; otherwise the arguments are kept as given.
        assert (parentInjector != null);
        this.parentInjector = parentInjector;
        assert (backendManagerProvider != null);
        this.backendManagerProvider = backendManagerProvider;
    }

    /**
     * Wraps the private constructor, passing both arguments straight through.
     */
    public static MembersInjector<CheckServicesCommand> create(final MembersInjector<NetworkCheckStep> parentInjector,
                                                                final Provider<ApiProvider> backendManagerProvider)
    {
        return new CheckServicesCommandMembersInjector(parentInjector,
                backendManagerProvider);
    }
}
