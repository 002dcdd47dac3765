/*
 * Dagger members injector for the debug fragment. injectMembers runs the Fragment-level injector
 * first. It then sets backendServices from the ApiProvider provider and userManager from the
 * UserManager provider, calling get() on each provider for every injection.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.fragment;

import android.support.v4.app.Fragment;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebserviceDebugFragmentMembersInjector implements MembersInjector<WebserviceDebugFragment> {
    private final MembersInjector<Fragment> superInjector;

    private final Provider<ApiProvider> managerProvider;

    private final Provider<UserManager> serviceProvider;

    private WebserviceDebugFragmentMembersInjector(
            MembersInjector<Fragment> superInjector,
            Provider<ApiProvider> managerProvider,
            Provider<UserManager> serviceProvider) {
        // These null checks happen only when assertions are enabled.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final void injectMembers(WebserviceDebugFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        superInjector.injectMembers(instance);
        // Field names differ from the provider names: managerProvider feeds backendServices and
        // serviceProvider feeds userManager.
        instance.backendServices = managerProvider.get();
        instance.userManager = serviceProvider.get();
    }

    /**
     * Static factory, and the only way to construct this injector, because the constructor is
     * private.
     */
    public static MembersInjector<WebserviceDebugFragment> create(
            MembersInjector<Fragment> superInjector,
            Provider<ApiProvider> managerProvider,
            Provider<UserManager> serviceProvider) {
        return
                new WebserviceDebugFragmentMembersInjector(
                        superInjector, managerProvider, serviceProvider);
    }
}
