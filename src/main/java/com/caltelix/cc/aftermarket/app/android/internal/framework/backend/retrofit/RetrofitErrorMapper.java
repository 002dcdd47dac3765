/*
 * Turns a RetrofitError into a BackendCommException. An exception already carried as the cause is
 * returned as it is; otherwise the error kind picks the mapping. HTTP errors read the status and
 * the decoded BackendError body, and network errors keep their cause and the request text.
 * Conversion and unexpected errors get a fixed Problem, and unknown kinds fall back to
 * SERVER_UNKNOWN_ERROR.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException.Problem;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendError;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth.DefaultProblemResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import retrofit.RetrofitError;
import retrofit.mime.TypedInput;

public final class RetrofitErrorMapper {

    public static BackendCommException toBackendException(final RetrofitError error, final String request) {
        // AuthHeaderInterceptor wraps a BackendCommException from the header provider in a
        // RetrofitError. It is unwrapped here so the caller sees the original exception.
        if (error.getCause() instanceof BackendCommException) {
            return (BackendCommException) error.getCause();
        }
        switch (error.getKind()) {
            case HTTP:
                return fromHttpError(error, request);
            case NETWORK:
                // IOException when network error
                final Throwable cause = error.getCause();
                if (cause != null) {
                    return new BackendCommException(error.getKind().name(), cause, request);
                }
                // A network error without a cause falls through to the fallback below.
                break;
            case CONVERSION:
                return fromKind(error, Problem.FW_CORE_BE_CLI_CONFIG_ERROR);
            case UNEXPECTED:
                return fromKind(error, Problem.SERVER_UNKNOWN_ERROR);
        }
        // fallback in case the kind is not known to this sdk
        return fromKind(error, Problem.SERVER_UNKNOWN_ERROR);
    }

    private static BackendCommException fromHttpError(RetrofitError error, final String request) {
        if (error.getResponse() == null) {
            // An HTTP-kind error without a response has no status to map and is treated as a
            // network problem.
            return fromKind(error, Problem.FW_CORE_BE_CLI_NETWORK);
        }
        final int httpStatus = error.getResponse().getStatus();

        try {
            // getBodyAs decodes the body with the adapter's converter. A missing body yields null,
            // and a body that cannot be converted throws a RuntimeException that is caught below.
            final BackendError backendError = (BackendError) error.getBodyAs(BackendError.class);
            if (backendError == null) {
                final Integer defaultErrorCode = null;
                final String defaultMessage = null;
                // Without a decoded body, the code and message stay null and the Problem is
                // resolved from the status and request alone.
                return new BackendCommException(httpStatus, defaultErrorCode, defaultMessage, DefaultProblemResolver.DEFAULT.resolveProblem(httpStatus, defaultErrorCode, request));
            } else {
                final int errorCode = backendError.getCode();
                final String errorMessage = backendError.getMessage();
                return new BackendCommException(httpStatus, errorCode, errorMessage, DefaultProblemResolver.DEFAULT.resolveProblem(httpStatus, errorCode, request));
            }
        } catch (final RuntimeException e) {
            // On a decoding failure, the raw body text is kept as the message so the unparsed
            // response stays visible.
            final String httpBody = readBody(error.getResponse().getBody());
            return new BackendCommException(httpStatus, null, httpBody, e, Problem.FW_CORE_BE_CLI_JSON_DECODING_ERROR);
        }
    }

    private static String readBody(final TypedInput body) {
        if (body == null) {
            // A missing body is reported as the text "null".
            return "null";
        }

        String httpBody;
        try {
            final InputStream in = body.in();

            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buf = new byte[1024];

            int count;
            while ((count = in.read(buf)) > 0) {
                out.write(buf, 0, count);
            }

            in.close();

            // read http body byte per byte, because we don't know what encoding it has
            // and we adopt the encoding iso-8859-1 to get a byte-wise 1:1 mapping to a String
            httpBody = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);

        } catch (final IOException e) {
            // A read failure becomes the body text instead of an exception, so the mapping still
            // yields a result.
            httpBody = "caught exception from body.in(): " + e;
        }
        return httpBody;
    }

    private static BackendCommException fromKind(RetrofitError e, final Problem problem) {
        return new BackendCommException(e.getKind().name(), e, problem);
    }
}
