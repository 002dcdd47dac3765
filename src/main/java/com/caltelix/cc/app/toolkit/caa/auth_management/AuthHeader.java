package com.caltelix.cc.app.toolkit.caa.auth_management;

/**
 * One HTTP request header that authenticates a request.
 */
public interface AuthHeader {

    String getHeaderName();

    String getHeaderValue();
}
