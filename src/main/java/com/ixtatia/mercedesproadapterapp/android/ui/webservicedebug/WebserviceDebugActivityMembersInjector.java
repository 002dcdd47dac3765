/*
 * Dagger members injector for the debug activity. create wires a parent injector and two providers
 * together. injectMembers runs the parent injector for the GenericActivity fields first, then
 * takes a value from each provider and stores it in manager and serviceManager.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebserviceDebugActivityMembersInjector implements MembersInjector<WebserviceDebugActivity> {
    private final MembersInjector<GenericActivity<WebserviceDebugPresenter, WebserviceDebugView>>
            superInjector;

    private final Provider<ApiProvider> managerProvider;

    private final Provider<UserManager> serviceProvider;

    private WebserviceDebugActivityMembersInjector(
            MembersInjector<GenericActivity<WebserviceDebugPresenter, WebserviceDebugView>>
                    superInjector,
            Provider<ApiProvider> managerProvider,
            Provider<UserManager> serviceProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and only fails once injectMembers uses it.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final void injectMembers(WebserviceDebugActivity instance) {
        // A null target fails here, before the parent injector runs or any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before the subclass fields, so the activity's own fields
        // are set last.
        superInjector.injectMembers(instance);
        instance.manager = managerProvider.get();
        instance.serviceManager = serviceProvider.get();
    }

    /**
     * The only way to build this injector, since the constructor is private.
     */
    public static MembersInjector<WebserviceDebugActivity> create(
            MembersInjector<GenericActivity<WebserviceDebugPresenter, WebserviceDebugView>>
                    superInjector,
            Provider<ApiProvider> managerProvider,
            Provider<UserManager> serviceProvider) {
        return
                new WebserviceDebugActivityMembersInjector(
                        superInjector, managerProvider, serviceProvider);
    }
}
