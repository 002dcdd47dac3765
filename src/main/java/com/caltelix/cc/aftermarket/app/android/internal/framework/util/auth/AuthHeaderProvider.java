/*
 * Supplies the HTTP headers of the signed-in authentication session for a backend API key.
 * getHeaders first checks the key against a fixed allow-list. It then looks up the authentication
 * component through the component registry and requires an existing, signed-in session for that
 * key. The session's credential headers are returned as a name-to-value map. Each failure is
 * logged and raised as a BackendCommException with the client-configuration problem code.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth;

import static com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException.Problem.FW_CORE_BE_CLI_CONFIG_ERROR;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticatedSession;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationApi;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link HeaderProvider} implementation which provides the headers of the
 * authentication component. The headers depend on the given API key.
 */
public final class AuthHeaderProvider implements HeaderProvider {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-auth-"+"------");

    /**
     * API keys accepted by checkApiKey. The list is filled only by the constructor, so exactly one
     * key is accepted and any other is rejected before the authentication component is consulted.
     */
    private final List<String> allowedApiKeys = new ArrayList<String>();

    public AuthHeaderProvider() {
        // add the API keys this provider caters for
        allowedApiKeys.add("com.caltelix.cc.aftermarket.app.android.framework.backend.appapi");
    }

    @Override
    public final Map<String, String> getHeaders(String apiKey) throws BackendCommException {
        // Validation runs first, so a blank or unsupported key fails without touching the
        // component registry.
        checkApiKey(apiKey);
        return getAuthenticationHeaders(apiKey);
    }


    private void checkApiKey(String apiKey) throws BackendCommException {
        // isNotBlank is false for null, empty and whitespace-only strings, so all three are
        // rejected here.
        if (!StringUtils.isNotBlank(apiKey)) {
            logAndThrow("AuthenticationHeaderProvider#checkApiKey" + ": apiKey must not be blank!");
        }

        if (!allowedApiKeys.contains(apiKey)) {
            logAndThrow("AuthenticationHeaderProvider#checkApiKey" + ": apiKey '" + apiKey + "' not supported!");
        }
    }

    private static Map<String, String> getAuthenticationHeaders(String apiKey)
            throws BackendCommException {
        final Map<String, String> authenticationHeaders;

        try {
            final AuthenticatedSession authenticator = ComponentRegistry.getInstance().getComponent(
                    AuthenticationApi.class).getAuthenticator(apiKey);

            // logAndThrow always throws, so a null session never reaches the credential lookup
            // below, and a session that exists but is not signed in stops here too.
            if (authenticator == null) {
                logAndThrow("AuthenticationHeaderProvider#checkAuthenticator" + ": no authenticator");
            } else {
                if (!authenticator.isSignedIn()) {
                    logAndThrow("AuthenticationHeaderProvider#checkAuthenticator" + ": not authenticated");
                }
            }
            authenticationHeaders = toHeaderMap(authenticator.getCredentialsList());
        } catch (AuthenticationException ex) {
            // Only AuthenticationException is wrapped here; the original is kept as the cause and
            // its message is appended to the logged text.
            final String msg = "AuthenticationHeaderProvider#getAuthenticationHeaders" + " for API key " + apiKey
                    + " failed: " + ex.getMessage();
            logger.warn(msg, ex);
            throw new BackendCommException(msg, ex, FW_CORE_BE_CLI_CONFIG_ERROR);
        }
        return authenticationHeaders;
    }

    private static void logAndThrow(String msg) throws BackendCommException {
        logger.error(msg);
        throw new BackendCommException(msg, FW_CORE_BE_CLI_CONFIG_ERROR);
    }

    private static Map<String, String> toHeaderMap(AuthHeader[] headers) {
        final Map<String, String> result = new HashMap<String, String>();

        // HashMap.put overwrites, so if two credentials share a header name, the later one in the
        // array wins.
        for (AuthHeader authHeader : headers) {
            result.put(authHeader.getHeaderName(), authHeader.getHeaderValue());
        }
        return result;
    }
}
