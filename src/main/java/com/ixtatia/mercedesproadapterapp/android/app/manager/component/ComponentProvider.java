package com.ixtatia.mercedesproadapterapp.android.app.manager.component;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationApi;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationComponent;
import com.caltelix.cc.app.toolkit.chc.HttpConfigurationComponent;

/**
 * Application component provider.<br/>
 * Provides the getters for the toolkit and adapter components in use.
 * */
public interface ComponentProvider {
    /** returns {@link HttpConfigurationComponent}. */
    HttpConfigurationComponent getHttpConfigComponent();

    /** returns {@link AuthenticationApi}. */
    AuthenticationApi getAuthComponent();

    /** returns {@link AdapterConfigurationComponent}. */
    AdapterConfigurationComponent getAdapterComponent();
}
