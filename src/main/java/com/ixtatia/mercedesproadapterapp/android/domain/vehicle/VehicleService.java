package com.ixtatia.mercedesproadapterapp.android.domain.vehicle;

import com.ixtatia.mercedesproadapterapp.android.domain.Repository;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;

import java.util.Date;
import java.util.List;

/**
 * This service holds methods with "business logic" that is related to entity
 * model {@see VehicleModel}.
 */

public interface VehicleService extends Repository<VehicleVO>,
        ObserverRegistry {
    /**
     * This method queries all user's {@see VehicleModel}s that are not marked for deletion.
     * @param userId identifier of the user, that is currently logged in.
     * @return List of {@see VehicleVO}, that are fetched from the local database.
     */
    List<VehicleVO> listActiveVehicles(long userId);

    /**
     * This method queries all user's {@see VehicleModel}s.
     * @param userId identifier of the user, that is currently logged in.
     * @param excludeMarkedForDeletion if true, do not retrieve vehicles which have been
     *                                 marked for deletion.
     * @return List of {@see VehicleVO}, that are fetched from the local database.
     */
    List<VehicleVO> listVehicles(long userId, boolean excludeMarkedForDeletion);

    /**
     * This method queries all user's {@see VehicleModel}s for which deletion has been
     * requested.
     * @param userId identifier of the user, that is currently logged in.
     * @return List of {@see VehicleVO}, that are fetched from the local database.
     */
    List<VehicleVO> listMarkedForDeletion(long userId);

    /**
     * This method searches for a vehicle for given user vin and returns it.
     * @param userId identifier of the user, that is currently logged in.
     * @param vin vehicle identification number of target vehicle.
     * @param excludeMarkedForDeletion if true, ignore vehicles which have been marked for
     *                                 deletion.
     * @return the found Vehicle. If nothing was found, it returns null.
     */
    VehicleVO findVehicle(long userId, String vin, boolean excludeMarkedForDeletion);

    /**
     * This method updates a vehicle for given user with new information.
     *
     * @param vehicle to be updated. Note that it is identified by its VIN.
     */
    void updateVehicle(VehicleVO vehicle);

    /**
     * This method deletes a vehicle for given user from the database.
     * The implementation does not care whether, the vehicle actually exists, or not. In case
     * it does not exist, it will return silently.
     * @param userId identifier of the user, that is currently logged in.
     * @param vin vehicle identification number of target vehicle.
     */
    void deleteVehicle(long userId, String vin);


    /**
     * This method updates the last connection time of a vehicle/user combination.
     * @param vin vehicle identification number which is to be updated.
     * @param userId identifier of the user, that is currently logged in.
     * @param newConnectionTime timestamp of the new last connection time.
     */
    void updateLastConnected(String vin, long userId, Date newConnectionTime);

    /**
     * This method checks whether a vehicle for given related to a given user id has
     * been stored in the database and is not marked for deletion.
     * @param userId identifier of the user, where the vehicle should be related to.
     * @param vin vehicle identification number which is to be searched.
     * @return true, if such a vehicle exists and is not marked for deletion.
     */
    boolean hasVehicle(long userId, String vin);

    /**
     * This method checks whether a vehicle for given related to a given user id has
     * been stored in the database.
     * @param userId identifier of the user, where the vehicle should be related to.
     * @param vin vehicle identification number which is to be searched.
     * @param excludeMarkedForDeletion if true, ignore vehicles which have been marked for
     *                                 deletion.
     * @return true, if such a vehicle exists
     */
    boolean hasVehicleFiltered(long userId, String vin, boolean excludeMarkedForDeletion);
}
