/*
 * Retrofit endpoint that fetches one OBD adapter of a tenant with a blocking GET, substituting
 * both arguments into the path and converting the JSON reply to ObdAdapterData.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.user.ObdAdapterData;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

public interface ObdAdapterApi {

    @Headers({ "ACCEPT: application/json", "CONTENT-TYPE: application/json" })
    @GET("/tenants/{tenantId}/obdAdapters/{obdAdapterId}")
    public ObdAdapterData get(@Path("tenantId") String tenantId, @Path("obdAdapterId") String obdAdapterId);
}
