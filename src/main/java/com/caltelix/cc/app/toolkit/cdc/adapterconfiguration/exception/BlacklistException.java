/*
 * The ACS error code is both stored, for getCode, and written into the fixed message.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS error code for a blacklisted adapter.
 */
public class BlacklistException extends HttpException {

    public BlacklistException(final long code) {
        super(code, "Adapter is blacklisted (ACS error code " + code + ")");
    }
}
