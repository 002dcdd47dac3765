/*
 * Does the same header work for the application backend client: RetrofitApiProvider installs it as
 * a network interceptor there, and each request is rebuilt with every header that
 * sessionManager.getCredentials returns at that moment.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;

import java.io.IOException;

final class ServiceHeaderInterceptor implements Interceptor {
    private final RetrofitApiProvider provider;

    private ServiceHeaderInterceptor(RetrofitApiProvider provider) {
        this.provider = provider;
    }

    public static Interceptor create(RetrofitApiProvider provider) {
        return new ServiceHeaderInterceptor(provider);
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RetrofitApiProvider retrofitApiProvider = provider;
        Request.Builder builder = request.newBuilder();
        // Read on every call and not stored in this object.
        AuthHeader[] authHeaders = retrofitApiProvider.sessionManager.getCredentials();

        // With no credentials the request still proceeds, rebuilt but without extra headers.
        if (authHeaders != null) {
            for (AuthHeader header : authHeaders) {
                String name = header.getHeaderName();
                String value = header.getHeaderValue();
                builder.addHeader(name, value);
            }
        }
        request = builder.build();

        return chain.proceed(request);
    }
}
