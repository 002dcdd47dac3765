/*
 * Persists and loads vehicle status entries through ActiveAndroid queries, converting between
 * VehicleStatusVO and VehicleStatusModel on each call. insert and update write the generated or
 * found row id back into the passed value object, so callers read the id from that object
 * afterwards. fromId returns null when no row matches.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleModel;

import javax.inject.Inject;

/**
 * Implementation of VehicleStatusRepository
 *
 */
public final class VehicleStatusRepositoryImpl implements VehicleStatusRepository {

    @Inject
    public VehicleStatusRepositoryImpl() {
    }

    @Override
    public long insert(final VehicleStatusVO vehicleStatus) {
        VehicleStatusModel model = new VehicleStatusModel(vehicleStatus);
        long vehicleId = vehicleStatus.vehicleId;
        // Looks up the vehicle by row id; if none matches, the vehicle column is left null on the
        // model.
        VehicleModel vehicle = new Select()
                .from(VehicleModel.class).where("Id = ?", vehicleId)
                .executeSingle();

        if (vehicle != null) {
            model.setVehicle(vehicle);
        }
        model.setFuelLevel(vehicleStatus.fuelLevel);
        model.setMileage(vehicleStatus.mileage);
        model.setServiceIntervalDays(vehicleStatus.serviceIntervalDays);
        model.setServiceIntervalKm(vehicleStatus.serviceIntervalKm);
        model.setTimestamp(vehicleStatus.timestamp);
        model.setReason(vehicleStatus.reason);

        // save returns the new row id, which is copied into the caller's object so the object and
        // the database agree.
        long id = model.save();
        vehicleStatus.id = id;
        return id;
    }

    @Override
    public void deleteById(final long vehicleId) {
        // Removes the status row whose Id equals the argument; when no row matches, nothing is
        // deleted.
        new Delete()
                .from(VehicleStatusModel.class)
                .where("Id = ?", vehicleId)
                .execute();
    }

    @Override
    public VehicleStatusVO fromId(final long id) {
        VehicleStatusModel model = new Select()
                .from(VehicleStatusModel.class).where("Id = ?", id)
                .executeSingle();

        // Stays null when no row has this id, so callers must check the result.
        VehicleStatusVO vo = null;

        if (model != null) {
            vo = new VehicleStatusVO();
            vo.id = model.getId();
            vo.timestamp = model.getTimestamp();
            vo.fuelLevel = model.getFuelLevel();
            vo.serviceIntervalDays = model.getServiceIntervalDays();
            vo.serviceIntervalKm = model.getServiceIntervalKm();
            vo.mileage = model.getMileage();
            vo.reason = model.getReason();
            vo.obdAdapterId = model.getObdAdapterId();

            if (model.getVehicle() != null) {
                vo.vehicleId = model.getVehicle().getId();
            }
        }

        return vo;
    }

    @Override
    public void update(final VehicleStatusVO vehicleStatus) {
        long vehicleId = vehicleStatus.vehicleId;
        // Selects by the Vehicle column using vehicleStatus.vehicleId and takes the first status
        // row found for that vehicle; when there is none, nothing is saved and vehicleStatus.id
        // keeps its old value.
        VehicleStatusModel model = new Select()
                .from(VehicleStatusModel.class).where("Vehicle = ?", vehicleId)
                .executeSingle();

        if (model != null) {
            // Only these six readings are replaced; the vehicle link and obdAdapterId keep their
            // stored values.
            model.setServiceIntervalKm(vehicleStatus.serviceIntervalKm);
            model.setServiceIntervalDays(vehicleStatus.serviceIntervalDays);
            model.setFuelLevel(vehicleStatus.fuelLevel);
            model.setMileage(vehicleStatus.mileage);
            model.setTimestamp(vehicleStatus.timestamp);
            model.setReason(vehicleStatus.reason);
            model.save();
            vehicleStatus.id = model.getId();
        }
    }

}
