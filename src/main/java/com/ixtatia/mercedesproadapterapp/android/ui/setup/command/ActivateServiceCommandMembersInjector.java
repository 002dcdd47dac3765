/*
 * Fills the injectable fields of an ActivateServiceCommand after running the injector for its
 * NetworkCheckStep parent. The static create method builds the injector from that parent injector
 * and four providers. injectMembers then takes each command, fills the inherited members first,
 * and sets the command's own four fields from the values their providers return at that moment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects the dependencies of an {@link ActivateServiceCommand}
 */
public final class ActivateServiceCommandMembersInjector implements MembersInjector<ActivateServiceCommand>
{
    private final MembersInjector<NetworkCheckStep> parentInjector;
    private final Provider<VehicleManager> activationManagerProvider;

    @Override
    public final void injectMembers(final ActivateServiceCommand instance)
    {
        // A null instance is rejected before the parent injector or any provider is touched, so
        // nothing is fetched for it.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are filled first, so the NetworkCheckStep part of the command is
        // complete before its own fields are assigned.
        this.parentInjector.injectMembers(instance);
        // Each provider's get() runs once per injection; the binding behind the provider decides
        // whether that is a shared or a new object.
        instance.activationManager = this.activationManagerProvider.get();
        instance.backendManager = this.backendManagerProvider.get();
        instance.errorHandler = this.errorHandlerProvider.get();
        instance.eventBus2 = this.eventBusProvider.get();
    }

    /**
     * Declared after injectMembers but, like the two above, final and set once in the constructor.
     */
    private final Provider<ApiProvider> backendManagerProvider;
    private final Provider<AuthenticationHandler> errorHandlerProvider;
    private final Provider<AppEventBus> eventBusProvider;

    private ActivateServiceCommandMembersInjector(final MembersInjector<NetworkCheckStep> parentInjector,
                                                   final Provider<VehicleManager> activationManagerProvider,
                                                   final Provider<ApiProvider> backendManagerProvider,
                                                   final Provider<AuthenticationHandler> errorHandlerProvider,
                                                   final Provider<AppEventBus> eventBusProvider)
    {
        // The assert checks run only when the runtime enables assertions; otherwise each argument
        // is stored as given.
        assert (parentInjector != null);
        this.parentInjector = parentInjector;
        assert (activationManagerProvider != null);
        this.activationManagerProvider = activationManagerProvider;
        assert (backendManagerProvider != null);
        this.backendManagerProvider = backendManagerProvider;
        assert (errorHandlerProvider != null);
        this.errorHandlerProvider = errorHandlerProvider;
        assert (eventBusProvider != null);
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * The constructor is private, so this factory is the only way to build the injector; it passes
     * its arguments through in the same order.
     */
    public static MembersInjector<ActivateServiceCommand> create(final MembersInjector<NetworkCheckStep> parentInjector,
                                                                  final Provider<VehicleManager> activationManagerProvider,
                                                                  final Provider<ApiProvider> backendManagerProvider,
                                                                  final Provider<AuthenticationHandler> errorHandlerProvider,
                                                                  final Provider<AppEventBus> eventBusProvider)
    {
        return new ActivateServiceCommandMembersInjector(parentInjector,
                activationManagerProvider, backendManagerProvider,
                errorHandlerProvider, eventBusProvider);
    }
}
