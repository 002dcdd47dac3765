/*
 * Retrofit request interceptor that puts a fixed header map on every outgoing request, followed by
 * the headers the HeaderProvider returns for the app API key. Both the map and the provider are
 * fixed at construction.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth.HeaderProvider;

import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RetrofitError;

/**
 * Interceptor which adds the given headers and the authentication headers obtained from {@link HeaderProvider}
 */
final class AuthHeaderInterceptor implements RequestInterceptor {

    private final Map<String, String> headers;
    private final HeaderProvider authProvider;

    public AuthHeaderInterceptor(Map<String, String> headers, HeaderProvider authProvider) {
        this.headers = headers;
        this.authProvider = authProvider;
    }

    @Override
    public final void intercept(RequestFacade request) {
        // Fixed headers go first, so the provider's headers are added after them on the same
        // request.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }
        // adds the authentication headers of the app api
        try {
            for (Map.Entry<String, String> entry : authProvider.getHeaders("com.caltelix.cc.aftermarket.app.android.framework.backend.appapi").entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        } catch (BackendCommException e) {
            // intercept cannot throw the checked exception, so it becomes the cause of a
            // RetrofitError, and RetrofitErrorMapper.toBackendException returns that cause
            // unchanged.
            throw RetrofitError.unexpectedError("authenticationHeaderProvider.getAuthenticationHeaders failed with " + e.getMessage(), e);
        }
    }
}
