/*
 * Gives the authentication toolkit an HTTP client factory built around the OkHttpClient passed in,
 * so toolkit requests go through that client.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.http;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationConfigurationFactory;
import com.caltelix.cc.app.toolkit.caa.commons.http.HttpClientFactory;

public final class HttpConfigProvider extends AuthenticationConfigurationFactory {

    private final OkHttpClient okHttpClient;

    public HttpConfigProvider(Context applicationContext, OkHttpClient okHttpClient) {
        super(applicationContext);
        this.okHttpClient = okHttpClient;
    }

    @Override
    public final HttpClientFactory createHttpClient() {
        // Each call creates a new factory, but every one wraps the same client instance.
        return new OkHttpClientFactory(this.okHttpClient);
    }
}
