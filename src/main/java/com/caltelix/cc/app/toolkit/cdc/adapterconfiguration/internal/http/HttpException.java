package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

/**
 * Failure of an HTTP exchange with ACS or the download server. The code is the ACS error code or
 * HTTP status that caused it, or 0 when there was none.
 */
public class HttpException extends AppToolkitException {

    private final long code;

    public HttpException(final String message) {
        super(message);
        this.code = 0;
    }

    public HttpException(final String message, final Exception cause) {
        super(message, cause);
        this.code = 0;
    }

    protected HttpException(final long code, final String message) {
        super(message);
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    @Override
    public ErrorType getErrorType() {
        return ErrorType.INTERNAL_ERROR;
    }
}
