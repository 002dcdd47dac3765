/*
 * Takes no arguments, so it carries a fixed message and getCode returns 0.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS answered that it is busy.
 */
public class ServerBusyException extends HttpException {

    public ServerBusyException() {
        super("Server is busy");
    }
}
