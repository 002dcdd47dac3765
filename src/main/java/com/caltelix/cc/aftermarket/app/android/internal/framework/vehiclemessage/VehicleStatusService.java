/*
 * Retrofit declaration of the POST request that uploads a single VehicleMessage as status for one
 * user and vehicle.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendError;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

/** REST service for sending {@link VehicleMessage}s to backend */
public interface VehicleStatusService {
    /**
     * Unlike the position upload, the body is the message itself rather than a list envelope, and
     * the reply is read as a BackendError.
     */
    @POST("/users/{userName}/vehicles/{effectiveVin}/status")
    @Headers({"ACCEPT: application/json", "CONTENT-TYPE: application/json"})
    BackendError post(@Path("userName") final String userName, @Path("effectiveVin") final String effectiveVin, @Body VehicleMessage basicMessage);
}
