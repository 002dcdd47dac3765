/*
 * Stores, reads, rewrites and deletes location rows through ActiveAndroid queries, copying fields
 * between LocationVO and LocationModel by hand. Dagger builds it through the injectable
 * no-argument constructor, and it holds no state besides a log prefix string.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.location;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleModel;

import javax.inject.Inject;

public final class LocationRepositoryImpl implements LocationRepository {
    String logPrefix = "LocationRepository: " ;

    @Inject
    public LocationRepositoryImpl() {

    }

    /**
     * Copies the scalar fields, then saves only if vehicleId is non-negative, so the default of -1
     * returns -1 with nothing written. For an id of 7 the vehicle row with Id 7 is looked up and
     * linked, and if none exists the location is still saved with a null vehicle. On success the
     * new row id is written back into obj.recordId and also returned.
     */
    @Override
    public long insert(LocationVO obj) {
        LocationVO locationVO = (LocationVO) obj;
        LocationModel locationModel = new LocationModel();
        locationModel.setLongitude(locationVO.longitude);
        locationModel.setLatitude(locationVO.latitude);
        locationModel.setTimestamp(locationVO.timestamp);
        locationModel.setCity(locationVO.city);
        locationModel.setAddressLine(locationVO.addressLine);
        locationModel.setCountryCode(locationVO.countryCode);
        locationModel.setZip(locationVO.zip);
        VehicleModel vehicle = null;

        // a location is only stored when it belongs to a vehicle
        if (locationVO.vehicleId < 0) {
            return -1;
        } else {
            long vehicleId = locationVO.vehicleId;

            vehicle = new Select()
                    .from(VehicleModel.class)
                    .where("Id = ?", vehicleId)
                    .executeSingle();
        }
        locationModel.setVehicle(vehicle);

        locationModel.save();

        locationVO.recordId = locationModel.getId();
        return locationModel.getId();

    }

    /**
     * Returns null when no row has this id. The vehicle link is not read back, so vehicleId and
     * tripId keep their default of -1 in the result.
     */
    @Override
    public LocationVO fromId(long id) {
        LocationModel locationModel = new Select()
                .from(LocationModel.class)
                .where("Id = ?", id)
                .executeSingle();

        LocationVO locationVO = null;

        if (locationModel != null) {
            locationVO = new LocationVO();
            locationVO.longitude = locationModel.getLongitude();
            locationVO.latitude = locationModel.getLatitude();
            locationVO.addressLine = locationModel.getAddressLine();
            locationVO.city = locationModel.getCity();
            locationVO.zip = locationModel.getZip();
            locationVO.timestamp = locationModel.getTimestamp();
            locationVO.countryCode = locationModel.getCountryCode();
            locationVO.recordId = locationModel.getId();
        }

        return locationVO;
    }

    /**
     * Finds the row by its vehicle column rather than by recordId, so a value object with
     * vehicleId 7 rewrites a row linked to vehicle 7. When nothing matches, the call changes
     * nothing; otherwise the found row's id is copied into recordId.
     */
    @Override
    public void update(LocationVO o) {
        LocationVO locationVO = (LocationVO) o;
        long vehicleId = locationVO.vehicleId;
        LocationModel locationModel = new Select().from(LocationModel.class).where(LocationModel.COLUMN_VEHICLE + " = ?", vehicleId).executeSingle();

        if (locationModel == null) {
        } else {
            locationModel.setZip(locationVO.zip);
            locationModel.setCountryCode(locationVO.countryCode);
            locationModel.setCity(locationVO.city);
            locationModel.setAddressLine(locationVO.addressLine);
            locationModel.setLatitude(locationVO.latitude);
            locationModel.setLongitude(locationVO.longitude);
            locationModel.setTimestamp(locationVO.timestamp);
            locationModel.save();

            locationVO.recordId = locationModel.getId();
        }
    }

    /**
     * Deletes by primary key, and an id with no row simply deletes nothing.
     */
    @Override
    public void deleteById(long id) {
        new Delete().from(LocationModel.class).where("Id = ?", id)
                .execute();
    }
}
