/*
 * Fills the one injectable field of a CheckLoginCommand, its user manager, after running the
 * injector for its NetworkCheckStep parent; create builds the injector from those two
 * collaborators.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects the dependencies of a {@link CheckLoginCommand}
 */
public final class CheckLoginCommandMembersInjector implements MembersInjector<CheckLoginCommand> 
{
    private final MembersInjector<NetworkCheckStep> parentInjector;
    private final Provider<UserManager> loginManagerProvider;

    @Override public final void injectMembers(final CheckLoginCommand instance) 
    {
    	if (instance == null) 
    	{
    		throw new NullPointerException("Cannot inject members into a null reference");
    	}
    	// Inherited members are set before the login manager, which onNetworkReady later queries.
    	this.parentInjector.injectMembers(instance);
    	instance.loginManager = this.loginManagerProvider.get();
    }

    private CheckLoginCommandMembersInjector(final MembersInjector<NetworkCheckStep> parentInjector,
			final Provider<UserManager> loginManagerProvider) 
    {
		// These asserts run only when assertions are enabled; otherwise the arguments are stored
		// unchecked.
		assert (parentInjector != null);
    	this.parentInjector = parentInjector;
		assert (loginManagerProvider != null);
    	this.loginManagerProvider = loginManagerProvider;
	}

	/**
	 * Sole way to obtain the injector, because the constructor is private.
	 */
	public static MembersInjector<CheckLoginCommand> create(final MembersInjector<NetworkCheckStep> parentInjector,
			final Provider<UserManager> loginManagerProvider) 
	{
    	return new CheckLoginCommandMembersInjector(parentInjector, loginManagerProvider);
    }
}
