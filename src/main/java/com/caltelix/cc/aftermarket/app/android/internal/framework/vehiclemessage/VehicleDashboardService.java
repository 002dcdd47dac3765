/*
 * Retrofit declaration of the GET request that returns, as JSON, the dashboard messages of the
 * user named in the path.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

public interface VehicleDashboardService {
    @GET("/users/{userName}/vehicles")
    @Headers({"ACCEPT: application/json", "CONTENT-TYPE: application/json"})
    VehicleDashboardResponseBody get(@Path("userName") final String userName);
}
