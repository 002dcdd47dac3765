package com.caltelix.cc.aftermarket.app.android.framework.b;

import com.squareup.okhttp.OkHttpClient;

/**
 * Interface of third-party HTTP client (provided by host application).
 */
public interface HttpClientProvider {

    /**
     * Returns the OkHttp client that the host application supplies.
     */
    OkHttpClient getHttpClient();

}
