package com.caltelix.cc.app.toolkit.caa.auth_management;

import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.Credentials;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

import java.util.Map;

/**
 * Initialised session to perform authorization-aware requests
 *
 */
public interface AuthenticatedSession {

	/**
	 * Applies the credentials to an authenticated session.
	 *
	 * @throws AuthenticationException
	 */
    void setCredentials(Credentials credentials) throws AuthenticationException;

	/**
	 * Applies the credentials to an authenticated session and executes the pass-through callback when finished.
	 * @param credentials
	 * @param callback
	 */
    void setCredentials(Credentials credentials, ResultCallback2 callback) ;

	/**
	 * Gets the basic auth credentials for authentication.
	 *
	 * @deprecated Use {@link #getCredentialsList()}
	 * @return Basic HTTP authorization headers
	 */
	@Deprecated
	 AuthHeader getCredentials() throws AuthenticationException;

    /**
	 *
	 * @return OAuth authentication header for OAuth session
	 * @throws AuthenticationException
	 */
	AuthHeader[] getCredentialsList() throws AuthenticationException ;

    /**
     * obtain the specific claims for a user from his ID-token
     * @return
     */
    Map<String, String> getClaims();


	/**
	 * Gets the access token.
	 * @return  Access token
	 */
	String getAccessToken() throws AuthenticationException;

	/**
	 * Sends request for a new access token, which will be then applied to the session
	 */
	void refreshToken() ;

	/**
	 * Retrieves a claim value for the claim type
	 *
	 * @param claimType -  claim type
	 * @return value of the claim
	 */
    String getClaim(String claimType);

	/**
	 *
	 * @return true if the session is associated with user credentials or other authentication information
	 */
	boolean isSignedIn();

	/**
	 * <p>
	 * Invalidate deletes credentials assigned to the session and clears the session
	 * </p>
	 */
	void invalidate();

}
