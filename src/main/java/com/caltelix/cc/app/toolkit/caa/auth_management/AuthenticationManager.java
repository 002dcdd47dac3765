/*
 * Component that owns one default authenticator plus per-context overrides, and routes session and
 * permission requests to whichever applies. The overridden hooks validateConfiguration and
 * handleInit check the token URI and HTTP configuration, then build the default authenticator
 * through AuthenticationConfigurationFactory under the context name 'default', keeping its
 * credential store for clearCredentials. Session, permission and registration calls require the
 * STARTED state, while clearCredentials only checks that configuration is done.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

import android.content.Context;

import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.CredentialStore;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponent;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentBase;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentConfigurationFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ConfigurationException;
import com.caltelix.cc.app.toolkit.cam.app_component_management.InitialisationException;
import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;

import java.util.HashMap;
import java.util.Map;

/**
 * Authentication facility.
 *
 */
public class AuthenticationManager extends AppComponentBase implements AuthenticationApi {

    /**
     * Kept as passed in; it is only handed to the factory, which switches to the application
     * context itself.
     */
    Context context;
    //default authenticator
    private AuthManager defaultAuthenticator;
    //stores the credentials
    private CredentialStore credentialStore;
    //authenticators for authorisation contexts
    private Map<Object,AuthManager> authenticators = new HashMap<>();

    /**
     * Constructs a new {@link AuthenticationManager} using the given context.
     *
     * @param context
     * 		This is typically passed by either an {@link android.app.Activity} that represents the main entrypoint into the app (e.g. {@link android.app.Application}).
     */
    public AuthenticationManager(Context context) {
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AuthenticatedSession getAuthenticator(Object authorizationContext) {
        assertState(AppComponent.AppComponentState.STARTED);

        return selectAuthenticator(authorizationContext).getAuthenticatedSession();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAuthenticator(AuthManager authenticator, Object authorizationContext) {
        assertState(AppComponent.AppComponentState.STARTED);

        // A registration replaces any earlier one for the same context. HashMap accepts a null
        // key, so registering under null overrides the default for calls that pass null, such as
        // hasPermission(permission).
        authenticators.put(authorizationContext, authenticator);
    }

    /**
     * Selects the default authenticator or the one which is registered for the specified Authorization context
     * @param authorizationContext Container object which identifies the authorization context
     * @return authentication manager for context
     */
    private AuthManager selectAuthenticator(Object authorizationContext) {
        // containsKey, not a null check, decides the branch, so a context registered with a null
        // authenticator returns null instead of falling back to the default.
        if (authenticators.containsKey(authorizationContext)) {
            return authenticators.get(authorizationContext);
        } else {
            return defaultAuthenticator;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasPermission(String permission) {
        // The cast selects the two-argument overload, and the null context then falls back to the
        // default unless something was registered under a null key.
        return hasPermission((Object) null, permission);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasPermission(Object authorizationContext, String permission) {
        assertState(AppComponent.AppComponentState.STARTED);

        return selectAuthenticator(authorizationContext).hasPermission(permission);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AuthenticatedSession getDefaultAuthenticator(){
        assertState(AppComponent.AppComponentState.STARTED);

        // Ignores per-context registrations, including one under a null key.
        return  defaultAuthenticator.getAuthenticatedSession();
    }

    /**
     * checks that all settings for the {@link AuthenticationApi} are present.
     * @param configuration
     * @throws ConfigurationException
     */
    protected void checkConfiguration(AuthenticationConfiguration configuration) throws ConfigurationException {
        // Only the token URI and HTTP configuration are required; scopes, the encryption key and
        // the flags are not checked here.
        assertNotNull(configuration.getTokenUri(), "You need to specify an uri for the token request");
        assertNotNull(configuration.getHttpConfiguration(), "You need to specify the http configuration");
    }

    /**
     * Initialise the default authentication manager.
     * @throws InitialisationException
     */
    protected void initDefaultAuthenticator(AuthenticationConfiguration configuration) throws InitialisationException {
        try {
            // The cast assumes an AuthenticationConfigurationFactory, like the default supplied
            // below; any other factory type throws ClassCastException.
            AuthenticationConfigurationFactory configurationFactory = (AuthenticationConfigurationFactory)getConfigurationFactory();
            defaultAuthenticator = configurationFactory.createDefaultAuthenticator(configuration, "default");
            // Fetched after createDefaultAuthenticator, so the store already has its persistent or
            // transient mode set.
            credentialStore = configurationFactory.getCredentialStore();
        } catch (ConfigurationException e) {
            throw new InitialisationException("Default authenticator could not be instantiated!", e);
        }
    }

    @Override
    protected void handleInit(AppComponentConfiguration configuration) throws InitialisationException {
        initDefaultAuthenticator((AuthenticationConfiguration) configuration);
    }

    @Override
    protected void validateConfiguration(AppComponentConfiguration configuration) throws ConfigurationException {
        checkConfiguration((AuthenticationConfiguration)configuration);
    }

    @Override
    protected void handleStart() throws AppToolkitException {
    }

    @Override
    protected void handleStop() {

    }

    @Override
    protected ComponentConfigurationFactory getDefaultConfigurationFactory() {
        return new AuthenticationConfigurationFactory(context);
    }

    @Override
    public void clearCredentials() throws AuthManagementException {
        // Uses assertConfigured instead of the STARTED check the other methods use, since
        // credentialStore is assigned during initialisation.
        assertConfigured(true);

        try {
            credentialStore.clear();
        } catch (Exception e) {
            // Any failure of clear is reported as an INTERNAL_ERROR, with the cause attached.
            throw new AuthManagementException("StoredCredentials could not be deleted!", AuthManagementErrorType.INTERNAL_ERROR, e);
        }
    }
}
