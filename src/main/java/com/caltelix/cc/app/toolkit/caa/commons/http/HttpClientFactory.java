package com.caltelix.cc.app.toolkit.caa.commons.http;

import com.caltelix.cc.app.toolkit.cam.commons.http.HttpConfiguration;
import com.squareup.okhttp.OkHttpClient;

/**
 * Creates the HTTP client used for token requests.
 */
public interface HttpClientFactory {

    OkHttpClient createClient(HttpConfiguration configuration);
}
