package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;

/**
 * Error reported by the OAuth2 server, e.g. in the "error" parameter of a redirect or in a token
 * response (RFC 6749, 4.1.2.1 and 5.2).
 */
public class OAuth2AuthManagementException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public OAuth2AuthManagementException(String message, String oauth2Error) {
        super(message, fromOAuth2Error(oauth2Error));
    }

    /**
     * Maps an OAuth2 error code to the error type; null or an unknown code gives UKNOWN_ERROR.
     */
    public static AuthManagementErrorType fromOAuth2Error(String oauth2Error) {
        if (oauth2Error == null) {
            return AuthManagementErrorType.UKNOWN_ERROR;
        }
        switch (oauth2Error) {
            case "invalid_grant":
                return AuthManagementErrorType.INVALID_GRANT;
            case "unauthorized_client":
                return AuthManagementErrorType.UNAUTHORIZED_CLIENT;
            case "access_denied":
                return AuthManagementErrorType.ACCESS_DENIED;
            case "invalid_client":
                return AuthManagementErrorType.NOT_AUTHENTICATED;
            case "invalid_request":
            case "invalid_scope":
            case "unsupported_response_type":
            case "unsupported_grant_type":
                return AuthManagementErrorType.BAD_REQUEST;
            case "server_error":
            case "temporarily_unavailable":
                return AuthManagementErrorType.BACKEND_ERROR;
            default:
                return AuthManagementErrorType.UKNOWN_ERROR;
        }
    }
}
