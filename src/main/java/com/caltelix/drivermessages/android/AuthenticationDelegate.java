package com.caltelix.drivermessages.android;

/**
 * Interface for handling authentication procedures.
 * <p>
 * The implemented instance of this interface provides the Bearer token for all requests.
 */
public interface AuthenticationDelegate
{
    /**
     * Returns the authentication access token (Bearer token).
     * @return The authentication access token or null if undefined.
     */
    String getAccessToken();
}
