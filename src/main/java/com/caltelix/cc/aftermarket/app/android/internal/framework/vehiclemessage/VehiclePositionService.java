/*
 * Retrofit declaration of the POST request that uploads a VehiclePositionRequestBody for one user
 * and vehicle.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendError;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface VehiclePositionService {
    /**
     * userName and effectiveVin fill the path, and the reply is read as a BackendError.
     */
    @POST("/users/{userName}/vehicles/{effectiveVin}/position")
    @Headers({"ACCEPT: application/json", "CONTENT-TYPE: application/json"})
    BackendError post(@Path("userName") final String userName, @Path("effectiveVin") final String effectiveVin, @Body VehiclePositionRequestBody body);
}
