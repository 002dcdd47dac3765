/*
 * Covers trip data on the trip service: paged trip listing, single trips, trips belonging to a
 * multi-trip, vehicles a driver has driven, and export tasks. Edits to a trip go through three
 * separate PUT endpoints, one each for name, purpose and description, and each declares its own
 * versioned vendor content type for the JSON body. Every method here is asynchronous: it returns
 * immediately, and the decoded body or an error arrives on the trailing Callback. The
 * Callback<Void> methods signal only success or failure.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarDriverTripsExportTaskDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripDescriptionDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripNameDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripPurposeDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripSummaryDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarVehiclesResponseDTO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TripsApi {

	/**
	 * endTimeSinceUnix is sent under a query name that already carries the =gt operator, while
	 * offset and count become _offset and _limit. For example, offset 20 and count 10 add
	 * _offset=20 and _limit=10 to the request.
	 */
	@GET("/trips")
	public void getTrips(@Query("endTimestamp=gt") final String endTimeSinceUnix,
			@Query("_offset") final int offset,
			@Query("_limit") final int count,
			final Callback<WiCarTripResponseDTO> resp) throws RetrofitError;

	@GET("/trips/{tripIdentifier}")
	public void getTrip(@Path("tripIdentifier") String tripIdentifier, Callback<WiCarTripSummaryDTO> callback);


	/**
	 * Lists the trips grouped under one multi-trip, decoded into the same WiCarTripResponseDTO
	 * shape that getTrips uses.
	 */
	@GET("/multitrips/{multiTripIdentifier}/trips")
	public void getMultiTripTrips(@Path("multiTripIdentifier")final String multiTripIdentifier,final Callback<WiCarTripResponseDTO> resp);

	@Headers("Content-Type: application/vnd.com.wirelesscar.trip.info.name.v1_0+json")
	@PUT("/trips/{tripIdentifier}/name")
	public void putTripName(@Path("tripIdentifier") final String tripIdentifier,
							@Body final WiCarTripNameDTO nameDTO,
							final Callback<Void> resp);
	@Headers("Content-Type: application/vnd.com.wirelesscar.trip.info.purpose.v1_0+json")
	@PUT("/trips/{tripIdentifier}/purpose")
	public void putTripPurpose(@Path("tripIdentifier") final String tripIdentifier,
						   @Body final WiCarTripPurposeDTO purposeDTO,
						   final Callback<Void> resp);
	@Headers("Content-Type: application/vnd.com.wirelesscar.trip.info.description.v1_0+json")
	@PUT("/trips/{tripIdentifier}/description")
	public void putTripDescription(@Path("tripIdentifier") final String tripIdentifier,
							   @Body final WiCarTripDescriptionDTO descriptionDTO,
							   final Callback<Void> resp);
	@GET("/drivers/{platformDriverIdentifier}/drivenVehicles")
	public void getDrivenVehicles(@Path("platformDriverIdentifier") final String platformDriverIdentifier,
								  final Callback<WiCarVehiclesResponseDTO> resp);
  
  	@Headers("Content-Type: application/vnd.com.wirelesscar.trip.export.drivertripsexporttaskinput.v1_1+json")
	@POST("/drivers/{platformDriverIdentifier}/exporttasks")
	public void postExportTask(@Path("platformDriverIdentifier") String platformDriverIdentifier,  @Body WiCarDriverTripsExportTaskDTO tripExportTaskDTO, Callback<Void> callback);

    /**
     * Deleting a multi-trip uses its identifier alone, with no driver identifier in the path.
     */
    @DELETE("/multitrips/{multiTripIdentifier}")
    public void deleteMultiTrip(@Path("multiTripIdentifier") String multiTripIdentifier, Callback<Void> callback);
}
