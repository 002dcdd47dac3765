package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.serializer.ObjectSerializerException;

import java.util.Map;

/**
 * HTTP access used by the ACS connector.
 */
public interface HttpManager {

    /**
     * Sets the timeouts in seconds and the number of attempts per request.
     */
    void configure(int connectTimeout, int readTimeout, int maxAttempts);

    /**
     * @return the underlying client object
     */
    Object getPrivate();

    /**
     * GETs the url and returns the response body.
     */
    byte[] downloadContent(String url, ExceptionHandler exceptionHandler, Map<String, String> headers)
            throws HttpException;

    /**
     * POSTs the object as JSON and returns the response body read as responseClass.
     */
    <T, C> T post(String url, C object, Class<T> responseClass, ExceptionHandler exceptionHandler,
                  Map<String, String> headers) throws HttpException, ObjectSerializerException;
}
