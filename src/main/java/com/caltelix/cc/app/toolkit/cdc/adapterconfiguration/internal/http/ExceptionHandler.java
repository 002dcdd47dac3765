package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http;

/**
 * Turns an error response into the exception its caller expects.
 */
public interface ExceptionHandler {

    /**
     * @param body       response body or message
     * @param statusCode HTTP status of the response
     */
    void handleError(String body, int statusCode) throws HttpException;
}
