package com.ixtatia.mercedesproadapterapp.android.app.manager.triptype;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingsResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

/**
 * Defines methods for synchronizing trip types with backend server.
 *
 */
public interface TripTypeManager {

    /**
     * Enumeration which represents different types of trip settings.
     */
    enum TripTypeType {
        /**
         * Setting key of the default category for all trips.
         */
        TRIP_TYPE_DEFAULT("defaultTripPurpose"), 
        /**
         * Setting key of the category for the next trip.
         */
        TRIP_TYPE_NEXT("nextTripPurpose");

        /**
         * Setting key exchanged with the backend. It is sent as the key of every posted setting
         * and compared with the keys of received and returned settings, so changing it means
         * matching server settings are no longer recognised.
         */
        String value;

        /**
         * Each constant needs its own key; parseSettings tests the default key before the next
         * key, so a key shared by both would only ever count as the default.
         */
        TripTypeType(final String value) {
            this.value = value;
        }
    }

    /**
     * Synchronizes the trip types with the backend server by performing a blocking http GET request.
     * Trip types received from the server are stored locally. A trip type the server does not
     * have yet is set to {@link TripType#PRIVATE} remotely and locally.
     *
     * @param userVO the user.
     * @return the settings received from the server, or null if the user is null or the request failed
     */
    WiCarSettingsResponseDTO syncSettings(UserVO userVO);

    /**
     * Synchronizes the trip types with the backend server by performing an asynchronous http GET request.
     * Trip types received from the server are stored locally. A trip type the server does not
     * have yet is set to {@link TripType#PRIVATE} remotely and locally.
     *
     * @param userVO the user.
     * @param callback triggered once missing trip types have been set
     * @param errorCallback triggered if the user is null
     */
    void syncSettingsAsync(UserVO userVO, Callback2<Void> callback, Callback2<CommonManagerError> errorCallback);

    /**
     * Sets the trip type for the next trip with the backend server by performing a http POST request.
     * On success the trip type returned by the server is stored locally.
     *
     * @param userVO    the user.
     * @param tripType  next trip type.
     * @param callback  triggered on success
     * @param errorCallback triggered on error
     */
    void setNextTripType(UserVO userVO, TripType tripType, Callback2<TripType> callback, Callback2<CommonManagerError> errorCallback);

    /**
     * Sets the default trip type with the backend server by performing a http POST request.
     * On success the trip type returned by the server is stored locally.
     *
     * @param userVO    the user.
     * @param tripType  default trip type.
     * @param callback  triggered on success
     * @param errorCallback triggered on error
     */
    void setDefaultTripType(UserVO userVO, TripType tripType, Callback2<TripType> callback, Callback2<CommonManagerError> errorCallback);

}
