/*
 * Wraps an access token as an HTTP Authorization header whose value is "Bearer", a space, and the
 * token.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;

public class BearerHeader implements AuthHeader {

    private static final String TOKEN_TYPE = "Bearer";
    private static final String HEADER_NAME = "Authorization";

    private String token = null;

    public BearerHeader(String token) {
        super();
        this.token = token;
    }

    @Override
    public String getHeaderName() {
        return HEADER_NAME;
    }

    @Override
    public String getHeaderValue() {
        // A null token yields "Bearer null", because string concatenation prints null.
        return TOKEN_TYPE + " " + token;
    }
}
