/*
 * Holds an OAuth2 access token together with its issue time, lifetime, early-expiry margin, scopes
 * and identity. It is Serializable so that it can be stored and reloaded between runs. Validity is
 * recomputed from the clock on every isValid call.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthState;

import java.io.Serializable;
import java.util.Arrays;

public class OAuth2AuthenticationResult implements AuthState, Serializable {

    /**
     * A fixed serialVersionUID keeps stored results readable after the class is recompiled.
     */
    private static final long serialVersionUID = 4875250806149076099L;
    protected String accessToken = null;
    protected String identity;
    // timestamp in milliseconds of when this token was generated
    protected long tokenTimestamp = -1;
    // token validity time in seconds
    protected long tokenExpireTime = -1;
    /**
     * The margin in seconds by which the token is treated as expired before its real lifetime
     * ends. The four-argument constructor sets it to 0.
     */
    protected long tokenPreExpireTime = 0;
    protected String[] scopes;

    public OAuth2AuthenticationResult(String accessToken, long tokenTimestamp, long tokenExpireTime, String[] scopes) {
        this(accessToken, tokenTimestamp, tokenExpireTime, 0, scopes);
    }

    public OAuth2AuthenticationResult(String accessToken, long tokenTimestamp, long tokenExpireTime, long tokenPreExpireTime, String[] scopes) {
        this.accessToken = accessToken;
        this.tokenTimestamp = tokenTimestamp;
        this.tokenExpireTime = tokenExpireTime;
        this.tokenPreExpireTime = tokenPreExpireTime;
        this.scopes = scopes;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getTokenTimestamp() {
        return tokenTimestamp;
    }

    public long getTokenExpireTime() {
        return tokenExpireTime;
    }

    public String[] getScopes() {
        // Callers get a copy, or an empty array when scopes is null, so they cannot change the
        // stored scopes.
        return this.scopes == null ? new String[0] : Arrays.copyOf(this.scopes, this.scopes.length);
    }

    @Override
    public boolean isValid() {
        // Lifetime minus margin, in seconds, is converted to milliseconds. For example, a
        // timestamp of 1,000,000 with an expire time of 3600 and a margin of 60 gives 1,000,000 +
        // 3,540,000 = 4,540,000. The default timestamp and expire time of -1 give -1001, which is
        // invalid at any current time.
        long endTime = tokenTimestamp + (tokenExpireTime - tokenPreExpireTime) * 1000;
        return accessToken != null && endTime > System.currentTimeMillis();
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
