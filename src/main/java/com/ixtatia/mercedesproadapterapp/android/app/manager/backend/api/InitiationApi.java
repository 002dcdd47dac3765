/*
 * Declares Retrofit endpoints for activation confirmation, service checks and multi-trip upload,
 * and the Retrofit adapter turns each method into an HTTP request. Methods with a Callback
 * parameter return void and deliver their result asynchronously. The checkService overload without
 * a Callback blocks the caller and either returns the decoded CheckServiceDTO or throws
 * RetrofitError.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.cc.CheckServiceDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.cc.ConfirmActivationDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarMultiTripInputDTO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

public interface InitiationApi {

	/**
	 * vin and adapterId become the vin and adapterID query parameters, and the decoded
	 * ConfirmActivationDTO or the error arrives on respCb.
	 */
	@GET("/mbfaservices/services/appmbfa/initiation/confirmActivation")
	@Headers("Content-Type: application/json")
	public void confirmActivation(@Query("vin") final String vin, @Query("adapterID") final String adapterId, final Callback<ConfirmActivationDTO> respCb);

	@GET("/van-service/initiation/checkService")
	@Headers("Content-Type: application/json")
	public CheckServiceDTO checkService(@Query("vin") final String vin) throws RetrofitError;

	@GET("/van-service/initiation/checkService")
	@Headers("Content-Type: application/json")
	public void checkService(@Query("vin") final String vin, final Callback<CheckServiceDTO> respCb);

	@Headers("Content-Type: application/vnd.com.wirelesscar.trip.multitrip.multitripinput.v1_1+json")
	@POST("/van-service/multitrips")
	public void postMultitrip(@Body final WiCarMultiTripInputDTO multiTripInput, final Callback<Void> cb);

}
