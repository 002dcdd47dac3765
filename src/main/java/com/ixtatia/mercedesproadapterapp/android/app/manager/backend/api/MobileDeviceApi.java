/*
 * Registers and unregisters mobile devices under a driver identifier, which Retrofit substitutes
 * into the {platformDriverIdentifier} path segment. register and unregister run synchronously and
 * return the raw Response, so callers read the status themselves, while unregisterAllDevices
 * reports through its Callback.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarRegistrationDTO;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface MobileDeviceApi {

	@Headers("Content-Type: application/vnd.com.wirelesscar.drivergateway.driversettings.mobiledeviceid.v1+json")
	@POST("/driversettings/{platformDriverIdentifier}/mobiledevices/")
	public Response register(@Path("platformDriverIdentifier") final String platformDriverIdentifier, @Body final WiCarRegistrationDTO registrationInfo);

	@DELETE("/driversettings/{platformDriverIdentifier}/mobiledevices/")
	public void unregisterAllDevices(@Path("platformDriverIdentifier") final String platformDriverIdentifier, Callback<Void> callback);

	/**
	 * deviceId fills {mobileDeviceId}, which narrows the DELETE to one device instead of the whole
	 * collection.
	 */
	@DELETE("/driversettings/{platformDriverIdentifier}/mobiledevices/{mobileDeviceId}")
	public Response unregister(@Path("platformDriverIdentifier") final String platformDriverIdentifier, @Path("mobileDeviceId") final String deviceId);
}
