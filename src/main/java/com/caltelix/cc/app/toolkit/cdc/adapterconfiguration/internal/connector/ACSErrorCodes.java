/*
 * Maps each numeric error code the ACS backend can return to the exception thrown for it.
 * ACSExceptionHandler walks values() in declaration order, compares a parsed code with getCode and
 * throws the first match's getHttpException. A code repeated here would therefore reach only its
 * first constant. Several constants share a type: BACKEND and INTERNAL_ERROR both give
 * BackendException, VINMAPPER and INVALID_THING_ID both give InvalidThingIdException, and the
 * seven validation constants differ only by code and message.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.connector;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BackendException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BlacklistException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.InvalidThingIdException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.RequestRejectedException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ValidationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

@SuppressWarnings("PMD.LongVariable")
enum ACSErrorCodes {

    BACKEND(new BackendException(269134337L)),
    ADAPTER_NOT_FOUND(new AdapterNotFoundException(269134339L)),
    INTERNAL_ERROR(new BackendException(269134340L)),
    VINMAPPER(new InvalidThingIdException(269134341L)),
    CONFIGURATION_NOT_FOUND(new ConfigurationNotFoundException(269134342L)),
    REQUEST_REJECTED(new RequestRejectedException(269134343L)),
    PRODUCT_ID_EMPTY(new ValidationException(269134344L, "Product ID is empty")),
    DEVICE_ID_EMPTY(new ValidationException(269134345L, "Device ID is empty")),
    THING_ID_EMPTY(new ValidationException(269134346L, "Thing ID is empty")),
    GROUP_ID_EMPTY(new ValidationException(269134347L, "Group ID is empty")),
    WRONG_PRODUCT_ID(new ValidationException(269134348L, "Wrong product ID")),
    DEVICE_ID_TOO_LONG(new ValidationException(269134349L, "Device ID is too long")),
    GROUP_ID_TOO_LONG(new ValidationException(269134350L, "Group ID is too long")),
    INVALID_THING_ID(new InvalidThingIdException(269134351L)),
    BLACKLISTED(new BlacklistException(269134482L));

    /**
     * Built once per constant when the enum is initialized, so every throw for a given code reuses
     * this same exception object, including its message and stack trace.
     */
    private final HttpException exception;

    ACSErrorCodes(final HttpException e) {
        exception = e;
    }

    /**
     * The code is read back from the held exception rather than stored separately, so matching
     * relies on that exception reporting the number given to its constructor.
     */
    public long getCode() {
        return exception.getCode();
    }

    public HttpException getHttpException() {
        return exception;
    }
}
