/*
 * Reads, creates and deletes a driver's settings on the settings gateway. Each path is keyed by
 * the driver identifier and, for single settings, also by a setting identifier. getSettings and
 * postSetting each come in two forms: one returns the decoded DTO on the calling thread and throws
 * RetrofitError on network or HTTP failure, and the other returns at once and hands the outcome to
 * its Callback.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarNewSettingDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingsResponseDTO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface SettingsApi {

	@GET("/drivers/{platformDriverIdentifier}/settings")
	public WiCarSettingsResponseDTO getSettings(@Path("platformDriverIdentifier") String platformDriverIdentifier) throws RetrofitError;

    @GET("/drivers/{platformDriverIdentifier}/settings")
    public void getSettings(@Path("platformDriverIdentifier") String platformDriverIdentifier, Callback<WiCarSettingsResponseDTO> callback) throws RetrofitError;

	@GET("/drivers/{platformDriverIdentifier}/settings/{platformSettingsIdentifier}")
	void getSetting(@Path("platformDriverIdentifier") String platformDriverIdentifier, @Path("platformSettingsIdentifier") String platformSettingsIdentifier, Callback<WiCarSettingDTO> callback);

    @DELETE("/drivers/{platformDriverIdentifier}/settings/{platformSettingsIdentifier}")
    public void deleteSetting(@Path("platformDriverIdentifier") String platformDriverIdentifier, @Path("platformSettingsIdentifier") String platformSettingsIdentifier, Callback<Void> callback);

	/**
	 * The body is sent with the newdriversetting vendor media type declared in the header, and the
	 * server's reply is decoded into WiCarSettingDTO, the same type that getSetting returns.
	 */
	@Headers("Content-Type: application/vnd.com.wirelesscar.settingsgateway.newdriversetting.v1+json")
	@POST("/drivers/{platformDriverIdentifier}/settings")
	public WiCarSettingDTO postSetting(@Path("platformDriverIdentifier") String platformDriverIdentifier, @Body WiCarNewSettingDTO body) throws RetrofitError;

	@Headers("Content-Type: application/vnd.com.wirelesscar.settingsgateway.newdriversetting.v1+json")
	@POST("/drivers/{platformDriverIdentifier}/settings")
	public void postSetting(@Path("platformDriverIdentifier") String platformDriverIdentifier, @Body WiCarNewSettingDTO body, Callback<WiCarSettingDTO> callback);
}
