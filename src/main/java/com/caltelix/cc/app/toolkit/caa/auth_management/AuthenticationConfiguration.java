/*
 * Holds the authentication settings as plain bean properties: credential persistence, permissions,
 * OpenID, encryption and its key, HTTP settings, scopes and the token URI. Every setter assigns
 * directly, with no checks.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.commons.http.HttpConfiguration;

/**
 * Configuration of the {@link AuthenticationManager}.
 */
public class AuthenticationConfiguration implements AppComponentConfiguration {

    private static final long serialVersionUID = 1L;

    /**
     * Flags default to false and the other fields to null until a setter runs.
     */
    private boolean persistCredentials;
    private boolean permissionsEnabled;
    private boolean openIdEnabled;
    private boolean encryptionEnabled;
    private byte[] encryptionKey;
    private HttpConfiguration httpConfiguration;
    private String[] scopes;
    /**
     * Stored as given, with no URI parsing or validation.
     */
    private String tokenUri;

    public boolean isPersistCredentials() {
        return persistCredentials;
    }

    public void setPersistCredentials(boolean persistCredentials) {
        this.persistCredentials = persistCredentials;
    }

    public boolean isPermissionsEnabled() {
        return permissionsEnabled;
    }

    public void setPermissionsEnabled(boolean permissionsEnabled) {
        this.permissionsEnabled = permissionsEnabled;
    }

    public boolean isOpenIdEnabled() {
        return openIdEnabled;
    }

    public void setOpenIdEnabled(boolean openIdEnabled) {
        this.openIdEnabled = openIdEnabled;
    }

    public void setEncryptionEnabled(boolean encryptionEnabled) {
        this.encryptionEnabled = encryptionEnabled;
    }

    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Stores the caller's array itself, not a copy, and getEncryptionKey returns that same array,
     * so changes to it show through.
     */
    public void setEncryptionKey(byte[] encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public HttpConfiguration getHttpConfiguration() {
        return httpConfiguration;
    }

    public void setHttpConfiguration(HttpConfiguration httpConfiguration) {
        this.httpConfiguration = httpConfiguration;
    }

    public String[] getScopes() {
        return scopes;
    }

    /**
     * Keeps the given array as is, like the encryption key; a null array stays null.
     */
    public void setScopes(String[] scopes) {
        this.scopes = scopes;
    }

    public String getTokenUri() {
        return tokenUri;
    }

    public void setTokenUri(String tokenUri) {
        this.tokenUri = tokenUri;
    }
}
