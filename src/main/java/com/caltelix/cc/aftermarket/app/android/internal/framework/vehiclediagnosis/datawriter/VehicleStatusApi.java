/*
 * Retrofit interface for the vehicle status endpoint: post sends a VehicleDiagnosisRecord as JSON
 * to the path built from the tenant id and effective VIN, and returns the response body parsed as
 * a BackendError. Transport or HTTP failures reach callers as RetrofitError.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter;

import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendError;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * REST-Adapter-Interface that defines the vehicle status service.
 */
public interface VehicleStatusApi {
	@Headers({
			"ACCEPT: application/json",
			"CONTENT-TYPE: application/json"
	})
	@POST("/v2/tenants/{tenantId}/vehicles/{effectiveVin}/status")
	public BackendError post(
			@Path("tenantId") String tenantId,
			@Path("effectiveVin") String effectiveVin,
			@Body VehicleDiagnosisRecord vehicleDiagnosisRecord);
}
