package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo;

import java.util.Map;

/**
 * Reads the claims of an OpenID Connect id_token.
 */
public interface IdTokenParser {

    Map<String, String> parseClaims(String idToken) throws JWTParserException;
}
