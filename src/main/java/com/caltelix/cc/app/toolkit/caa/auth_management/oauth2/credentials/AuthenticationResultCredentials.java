package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials;

import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthenticationResult;

/**
 * Credentials that can be used with an AuthenticationResult.
 */
public class AuthenticationResultCredentials extends ClientCredentials{

    private static final long serialVersionUID = 3627407371222948797L;
    private static final boolean IS_RESULT_BASED = true;

    private OAuth2AuthenticationResult authResult;


    /**
     * Creates credentials backed by the given authentication result.
     */
    public  AuthenticationResultCredentials(OAuth2AuthenticationResult authResult){
        super(null, null, IS_RESULT_BASED);
        this.authResult = authResult;
    }

    public OAuth2AuthenticationResult getAuthenticationResult(){
        return authResult;
    }

}
