/*
 * Builds the authentication configuration from string resources, then assembles the default OAuth2
 * authenticator from it. createAuthenticationConfiguration reads the persistence, permission,
 * OpenID, HTTP, scope and token settings. createDefaultAuthenticator takes that configuration plus
 * an authorization context and wires a credential store, user-info store, ID-token parser and HTTP
 * client factory into an OAuth2AuthenticationManager. It then pairs that manager with either a
 * resource-based scope-to-permission mapping or AllowAllAuthorisation. Every cipher made here
 * wraps the encryption key held by the configuration, which this class reads but never sets.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

import android.content.Context;

import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsEnforcer;
import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsRegistry;
import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.impl.DefaultPermissionsEnforcer;
import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.impl.DefaultPermissionsRegistry;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.CredentialStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.SecureCredentialStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthManager;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthenticationManager;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation.AllowAllAuthorisation;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation.MappedPermissionsAuthorisation;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation.PermissionsLoader;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo.DefaultIdTokenParser;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo.DefaultUserInfoStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo.IdTokenParser;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo.UserInfoStore;
import com.caltelix.cc.app.toolkit.caa.commons.http.HttpClientFactory;
import com.caltelix.cc.app.toolkit.caa.commons.http.okhttp.OkHttpClientFactory;
import com.caltelix.cc.app.toolkit.caa.commons.security.ByteKeyStreamCipher;
import com.caltelix.cc.app.toolkit.caa.commons.security.StreamCipher;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentConfigurationFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ConfigurationException;
import com.caltelix.cc.app.toolkit.cam.commons.http.HttpConfiguration;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Factory to create instances of authentication instances based on module-global configuration
 *
 */
public class AuthenticationConfigurationFactory implements ComponentConfigurationFactory {

    /**
     * Holds the application context rather than the one passed in, so the factory never keeps an
     * Activity alive.
     */
    protected Context context;

    /**
     * Returns the same object as createAuthenticationConfiguration, typed as the generic component
     * configuration.
     */
    @Override
    public AppComponentConfiguration createConfiguration() throws ConfigurationException {
        return createAuthenticationConfiguration();
    }

    public AuthenticationConfigurationFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public AuthenticationConfiguration createAuthenticationConfiguration() throws ConfigurationException {
        AuthenticationConfiguration configuration = new AuthenticationConfiguration();
        try {

            // Boolean.parseBoolean gives true only for 'true' in any letter case; any other text
            // gives false rather than an error.
            boolean persistCredentials = Boolean.parseBoolean(context.getString(AppResources.StringResources.auth_management_persistCredentials));
            boolean useScopeMapping = Boolean.parseBoolean(context.getString(AppResources.StringResources.auth_management_enablePermissions));
            boolean enableOpenId =Boolean.parseBoolean(context.getString(AppResources.StringResources.auth_management_enableOpenId));

            configuration.setPersistCredentials(persistCredentials);
            configuration.setPermissionsEnabled(useScopeMapping);
            configuration.setOpenIdEnabled(enableOpenId);
            configuration.setHttpConfiguration(createHttpConfiguration());
            configuration.setScopes(getScopes());
            configuration.setTokenUri(getTokenUri());

            return configuration;
        } catch (URISyntaxException e) {
            throw new ConfigurationException("token uri is invalid",e);
        }
    }

    public HttpConfiguration createHttpConfiguration(){
        HttpConfiguration httpConfiguration = new HttpConfiguration();
        httpConfiguration.setUseRequestCompression(Boolean.parseBoolean(context.getString(AppResources.StringResources.auth_management_http_useRequestCompression)));
        httpConfiguration.setUseResponseCompression(Boolean.parseBoolean(context.getString(AppResources.StringResources.auth_management_http_useResponseCompression)));
        // Integer.parseInt throws NumberFormatException on non-numeric text; neither this method
        // nor createAuthenticationConfiguration catches it, so it reaches the caller unwrapped.
        httpConfiguration.setConnectionTimeout(Integer.parseInt(context.getString(AppResources.StringResources.auth_management_http_connectionTimeout)));
        httpConfiguration.setSocketTimeout(Integer.parseInt(context.getString(AppResources.StringResources.auth_management_http_socketTimeout)));
        return httpConfiguration;
    }

    /**
     * Splits the trimmed setting on commas and any spaces around them, so 'read , write,profile'
     * gives [read, write, profile]; two commas in a row give an empty entry. A blank setting
     * returns null, which createOAuthAuthenticator treats as no configured scopes.
     */
    public String[] getScopes() {
        String scopesCommaSeparated = context.getString(AppResources.StringResources.auth_management_scopes).trim();

        if (scopesCommaSeparated.length() > 0) {
            return scopesCommaSeparated.split("[ ]*,[ ]*");
        } else {
            return null;
        }
    }

    /**
     * Returns the raw resource string; nothing here parses it as a URI.
     */
    public String getTokenUri() throws URISyntaxException {
        return context.getString(AppResources.StringResources.auth_management_tokenURI);
    }

    /**
     * Builds the permission registry for one authorization context, encrypted with a cipher over
     * the configuration's key.
     */
    protected PermissionsRegistry createPermissions(AuthenticationConfiguration configuration, String authorizationContext) {
        StreamCipher crypt = createEncryptor(configuration);
        return new DefaultPermissionsRegistry(context,authorizationContext,crypt);
    }

    protected PermissionsEnforcer createPermissionStrategy() {
        return new DefaultPermissionsEnforcer();
    }

    /**
     * Evaluates the arrays which is bound to the current authorization context
     */
    protected PermissionsLoader createAuthorisation(AuthenticationConfiguration configuration, String authorizationContext) {
        Map<String, Set<String>> scopePermissionMapping = new HashMap<>();

        String scopePermissionMappingEntries[] = context.getResources().getStringArray(AppResources.ArrayResources.auth_management_scope_permission_mapping);
        String scopeName[] = null;


        // Walks the entries in order: an entry starting with '#scope ' becomes the current header,
        // and every later entry is a permission added to each scope named on that header. For
        // example, '#scope read write', 'VIEW', '#scope admin', 'EDIT' gives read={VIEW},
        // write={VIEW}, admin={EDIT}. The array must begin with a header; a permission before any
        // header finds scopeName still null and throws NullPointerException.
        for(String s: scopePermissionMappingEntries) {
            if (s.startsWith("#scope ")) {
                // Splitting on whitespace puts the '#scope' token at index 0, which is why the
                // loop below starts at 1.
                scopeName = s.split("\\s+");
            } else {
                String permission = s;
                for(int i = 1; i < scopeName.length; i++) {
                    String scopeKey = scopeName[i];
                    Set<String> scope = scopePermissionMapping.get(scopeKey);
                    // Creates a scope's set on first use; the HashSet keeps a permission listed
                    // twice under one scope only once.
                    if (scope == null) {
                        scope = new HashSet<String>();
                    }
                    scope.add(permission);
                    scopePermissionMapping.put(scopeKey, scope);
                }
            }
        }

        PermissionsRegistry permissionRegistry = createPermissions(configuration, authorizationContext);
        PermissionsEnforcer permissionsEnforcer = createPermissionStrategy();

        return new MappedPermissionsAuthorisation(scopePermissionMapping,permissionRegistry,permissionsEnforcer);
    }

    /**
     * Any exception from building the stores, parser and client or from the manager setters is
     * rewrapped with one generic message, including a ConfigurationException that is already
     * thrown by createCredentialStore.
     */
    protected CredentialAuthenticator createOAuthAuthenticator(AuthenticationConfiguration configuration, String authorizationContext) throws ConfigurationException {
        try {
            CredentialStore credentialStore = createCredentialStore(configuration);
            UserInfoStore userInfoStore = createUserInfoService(configuration, authorizationContext);
            IdTokenParser idTokenParser = createUserInfoFetcher(configuration);
            HttpClientFactory httpClientFactory = createHttpClient();


            OAuth2AuthenticationManager oauthManager = new OAuth2AuthenticationManager(authorizationContext, credentialStore, userInfoStore,idTokenParser, httpClientFactory);


            String tokenUri = configuration.getTokenUri();
            String scopes[] = configuration.getScopes();

            // Merges the configured scopes with 'openid' when OpenID is enabled, so [read] becomes
            // [read, openid]. If the merged list is empty, setScopes is not called at all.
            List<String> scopesList = new ArrayList<>();
            if(scopes != null && scopes.length != 0){
                Collections.addAll(scopesList, scopes);
            }
            if (configuration.isOpenIdEnabled()){
                scopesList.add("openid");
            }
            if (!scopesList.isEmpty()){
                oauthManager.setScopes(scopesList.toArray(new String[0]));
            }
            oauthManager.setHttpConfiguration(configuration.getHttpConfiguration());
            oauthManager.setTokenUri(tokenUri);
            // Read straight from resources instead of from the configuration, so a configuration
            // built by other means cannot change this flag.
            oauthManager.setDisableRefreshToken(Boolean.parseBoolean(context.getString(AppResources.StringResources.auth_management_disableRefreshtoken)));
            return oauthManager;
        } catch (Exception e) {
            throw new ConfigurationException("error creating default config",e);
        }
    }

    public HttpClientFactory createHttpClient(){
        return new OkHttpClientFactory();
    }

    /**
     * Returns the instance from SecureCredentialStore.getInstance(), the same call
     * createCredentialStore makes; AuthenticationManager keeps this for clearCredentials.
     */
    public CredentialStore getCredentialStore(){
            return  SecureCredentialStore.getInstance();
    }

    /**
     * Sets the mode on the instance from getInstance(): persistent with a cipher when credentials
     * are persisted, transient otherwise. Any failure is rewrapped as ConfigurationException.
     */
    protected CredentialStore createCredentialStore(AuthenticationConfiguration configuration) throws ConfigurationException {
        try {
            SecureCredentialStore secureCredentialStore = SecureCredentialStore.getInstance();

            // Set persistence mode for the shared store
            if (configuration.isPersistCredentials() == true){
                StreamCipher crypt = createEncryptor(configuration);
                secureCredentialStore.setModePersistent(context, crypt);
            } else {
                secureCredentialStore.setModeTransient(context);
            }

            return secureCredentialStore;
        } catch (Exception ex){
            throw new ConfigurationException("CredentialStore could not be created!", ex);
        }
    }

    /**
     * The scope parameter receives the authorization context; a cipher is created only when
     * credentials are persisted.
     */
    protected UserInfoStore createUserInfoService(AuthenticationConfiguration configuration, String scope) throws ConfigurationException {
        try {

            DefaultUserInfoStore credentialStore;
            if (configuration.isPersistCredentials() == true){
                StreamCipher crypt = createEncryptor(configuration);
                credentialStore = new DefaultUserInfoStore(context, scope, crypt);
            }
            else {
                credentialStore = new DefaultUserInfoStore(context, scope);
            }
            return credentialStore;
        } catch (Exception ex){
            throw new ConfigurationException("CredentialStore could not be created!", ex);
        }
    }

    /**
     * Returns a new DefaultIdTokenParser on each call; the configuration is not consulted.
     */
    protected IdTokenParser createUserInfoFetcher(AuthenticationConfiguration configuration) throws ConfigurationException {
        try {
            return new DefaultIdTokenParser();
        } catch (Exception ex){
            throw new ConfigurationException("CredentialStore could not be created!", ex);
        }
    }

    /**
     * Each call wraps whatever key the configuration holds at that moment in a new
     * ByteKeyStreamCipher.
     */
    protected StreamCipher createEncryptor(AuthenticationConfiguration configuration) {
        byte[] encryptionKey = configuration.getEncryptionKey();
        return new ByteKeyStreamCipher(encryptionKey);
    }

    /**
     * Casts the createOAuthAuthenticator result to OAuth2AuthenticationManager, so an override
     * returning another CredentialAuthenticator throws ClassCastException. With permissions
     * enabled, the resource-based scope mapping is loaded; otherwise AllowAllAuthorisation is
     * used.
     */
    public AuthManager createDefaultAuthenticator(AuthenticationConfiguration configuration, String authorizationContext) throws ConfigurationException {
        OAuth2AuthenticationManager authenticationManager = (OAuth2AuthenticationManager)createOAuthAuthenticator(configuration, authorizationContext);
        PermissionsLoader authorisation = null;
        if (configuration.isPermissionsEnabled() == true){
            authorisation = createAuthorisation(configuration, authorizationContext);

        } else {
            authorisation = new AllowAllAuthorisation();
        }
        return new OAuth2AuthManager(authenticationManager, authorisation);
    }
}
