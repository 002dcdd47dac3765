/*
 * Fills the three injectable fields of a CheckObdAdapterCommand after running the injector for its
 * NetworkCheckStep parent. The static create method wires the injector from that parent injector
 * and three providers, and injectMembers takes one command at a time, inherited members first,
 * then the session manager, authentication handler and blocked-adapter manager its onNetworkReady
 * uses.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects the dependencies of a {@link CheckObdAdapterCommand}
 */
public final class CheckObdAdapterCommandMembersInjector implements MembersInjector<CheckObdAdapterCommand>
{
    private final MembersInjector<NetworkCheckStep> parentInjector;
    private final Provider<SessionManager> adapterManagerProvider;

    @Override
    public final void injectMembers(final CheckObdAdapterCommand instance)
    {
          // A null instance fails here with a NullPointerException before any provider is asked
          // for a value.
          if (instance == null)
          {
              throw new NullPointerException("Cannot inject members into a null reference");
          }
          // The parent injector runs first so the NetworkCheckStep members are in place before
          // this class's fields.
          this.parentInjector.injectMembers(instance);
          // Each provider's get() is called once per injected command; whether the result is
          // shared depends on the provider's binding.
          instance.adapterManager = this.adapterManagerProvider.get();
          instance.errorHandler = this.errorHandlerProvider.get();
          instance.adapterStorage = this.adapterStorageProvider.get();
    }

    /**
     * Final fields set once in the constructor, even though they are declared below injectMembers.
     */
    private final Provider<AuthenticationHandler> errorHandlerProvider;
    private final Provider<BlockedAdapterManager> adapterStorageProvider;

    private CheckObdAdapterCommandMembersInjector(final MembersInjector<NetworkCheckStep> parentInjector,
                                                   final Provider<SessionManager> adapterManagerProvider,
                                                   final Provider<AuthenticationHandler> errorHandlerProvider,
                                                   final Provider<BlockedAdapterManager> adapterStorageProvider)
    {
        // The asserts take effect only when assertions are enabled; with them off every argument
        // is stored as passed.
        assert (parentInjector != null);
        this.parentInjector = parentInjector;
        assert (adapterManagerProvider != null);
        this.adapterManagerProvider = adapterManagerProvider;
        assert (errorHandlerProvider != null);
        this.errorHandlerProvider = errorHandlerProvider;
        assert (adapterStorageProvider != null);
        this.adapterStorageProvider = adapterStorageProvider;
    }

    /**
     * Public entry point, since the constructor is private; the argument order matches the
     * constructor.
     */
    public static MembersInjector<CheckObdAdapterCommand> create(final MembersInjector<NetworkCheckStep> parentInjector,
                                                                  final Provider<SessionManager> adapterManagerProvider,
                                                                  final Provider<AuthenticationHandler> errorHandlerProvider,
                                                                  final Provider<BlockedAdapterManager> adapterStorageProvider)
    {
        return new CheckObdAdapterCommandMembersInjector(parentInjector,
                adapterManagerProvider, errorHandlerProvider, adapterStorageProvider);
    }
}
