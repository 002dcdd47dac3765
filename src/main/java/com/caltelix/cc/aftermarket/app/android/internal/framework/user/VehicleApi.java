/*
 * Retrofit endpoint that deletes one vehicle of a registered user with a blocking DELETE, filling
 * both path parts from the arguments and converting any reply body to BackendError.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendError;

import retrofit.http.DELETE;
import retrofit.http.Headers;
import retrofit.http.Path;

public interface VehicleApi {

    @Headers({ "ACCEPT: application/json", "CONTENT-TYPE: application/json" })
    @DELETE("/registeredUsers/{userName}/vehicles/{effectiveVin}")
    public BackendError delete(@Path("userName") String loginName, @Path("effectiveVin") String effectiveVin);
}
