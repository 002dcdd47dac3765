/*
 * Implements vehicle storage on ActiveAndroid. Most lookups start from the user returned by
 * UserFinder and walk that user's vehicle rows, matching by VIN; only fromId and deleteById go
 * straight to the row id. Reads convert rows through toVehicleVO, which attaches the newest
 * location and newest status by timestamp. Writes save the vehicle row first so its id exists,
 * then stamp that id onto the VO's status and location before handing them to their repositories.
 * insert, updateVehicle and deleteVehicle end with notifyChanged so registered observers learn of
 * changes.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.vehicle;

import com.activeandroid.query.Select;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationModel;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserFinder;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserModel;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusModel;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/*
    Default implementation of VehicleService, backed by the local database.
 */

public final class VehicleServiceImpl extends ObservableNotifier
        implements VehicleService {

    /**
     * Repository for the status rows that belong to a vehicle; insert and updateVehicle pass it
     * the VO's status after setting its vehicleId.
     */
    private final VehicleStatusRepository vehicleStatusService;
    private final LocationRepository locationService;

    @Inject
    public VehicleServiceImpl(final VehicleStatusRepository vehicleStatusService,
                              final LocationRepository locationService) {
        this.vehicleStatusService = vehicleStatusService;
        this.locationService = locationService;
    }

    @Override
    public final List<VehicleVO> listActiveVehicles(final long userID) {
        return listVehicles(userID, true);
    }

    @Override
    public final List<VehicleVO> listVehicles(final long userID,
                                              final boolean excludeMarkedForDeletion) {
        // An unknown user yields a new empty list rather than null, so callers can iterate the
        // result without a check.
        UserModel loggedUser = UserFinder.findById(userID);
        if (loggedUser == null) {
            return new ArrayList<>();
        }

        final List<VehicleModel> vehicles = loggedUser.getVehicles();
        return toVehicleVOs(vehicles, excludeMarkedForDeletion);
    }

    @Override
    public final List<VehicleVO> listMarkedForDeletion(final long userId) {
        UserModel loggedUser = UserFinder.findById(userId);
        if (loggedUser == null) {
            return new ArrayList<>();
        }

        final List<VehicleModel> vehicles = loggedUser.getVehicles();
        List<VehicleModel> toDelete = new ArrayList<>();

        // Filters here and then passes false below, so toVehicleVOs keeps every collected row.
        for (VehicleModel vehicle : vehicles) {
            if (vehicle.isMarkedForDeletion()) {
                toDelete.add(vehicle);
            }
        }

        return toVehicleVOs(toDelete, false);
    }

    /**
     * Converts each row with toVehicleVO and skips marked rows only when asked. Every conversion
     * also queries that vehicle's locations and statuses, so cost grows with the number of
     * vehicles.
     */
    private static List<VehicleVO> toVehicleVOs(final List<VehicleModel> vehicles,
                                                boolean excludeMarkedForDeletion) {
        final List<VehicleVO> filteredResult = new ArrayList<>();

        for (VehicleModel vehicleModel : vehicles) {
            if (excludeMarkedForDeletion && vehicleModel.isMarkedForDeletion()) {
                continue;
            }
            filteredResult.add(toVehicleVO(vehicleModel));
        }

        return filteredResult;
    }

    @Override
    public final VehicleVO findVehicle(final long userId,
                                       final String vin,
                                       final boolean excludeMarkedForDeletion) {
        // A null or empty VIN cannot match any vehicle, so return before loading the user's
        // vehicles.
        if (StringUtils2.isNullOrEmpty(vin)) {
            return null;
        }

        // Linear scan over the converted list with exact, case-sensitive comparison; the first VIN
        // match is returned.
        for (final VehicleVO vehicle : listVehicles(userId, excludeMarkedForDeletion)) {
            if (vin.equals(vehicle.vin)) {
                return vehicle;
            }
        }

        return null;
    }

    @Override
    public final long insert(final VehicleVO vehicle) {
        // vehicle.user must be non-null, because its id is read below to attach the owner row.
        final VehicleModel vehicleModel = new VehicleModel(vehicle);

        // Set here because the VehicleModel(VehicleVO) constructor does not copy the owner or the
        // type.
        vehicleModel.setUserModel(UserFinder.findById(vehicle.user.id));
        vehicleModel.setModel(vehicle.model);
        if (vehicle.fuelType != null) {
            vehicleModel.setFuelType(vehicle.fuelType.toString());
        }
        vehicleModel.setConstructionYear(vehicle.constructionYear);
        vehicleModel.setPlate(vehicle.plate);
        vehicleModel.setType(vehicle.type);
        vehicleModel.setInitialized(vehicle.initialized);
        // This save assigns the row id, which the status and location rows need as their
        // reference.
        vehicleModel.save();

        // The ID has been newly assigned. Update it in the VO!
        vehicle.vehicleId = vehicleModel.getId();
        vehicleModel.save();


        // Status and location are created only after the id is known, and each gets vehicleId set
        // so it points at the new row.
        VehicleStatusVO status = vehicle.status;
        if (status != null) {
            // Update its reference before creating it.
            status.vehicleId = vehicle.vehicleId;
            vehicleStatusService.insert(vehicle.status);
        }

        LocationVO location = vehicle.location;
        if (location != null) {
            // Update its reference before creating it.
            location.vehicleId = vehicle.vehicleId;
            locationService.insert(location);
        }

        notifyChanged();

        // Returns the id of the newly saved vehicle row, the same value written into
        // vehicle.vehicleId.
        return vehicleModel.getId();
    }

    @Override
    public final void updateVehicle(final VehicleVO vehicle) {

        // The row is found by VIN among its owner's vehicles, so vehicle.user must be set. If the
        // user or VIN is not found, nothing is saved and no observer is notified.
        final UserModel loggedUser = UserFinder.findById(vehicle.user.id);
        if (loggedUser == null) {
            return;
        }

        final VehicleModel vehicleModel =
                findModelByVin(loggedUser.getVehicles(), vehicle.vin);
        if (vehicleModel == null) {
            return;
        }

        // Only these fields are written: tank and lastConnected keep their stored values, and a
        // null gearbox or fuel type leaves the stored text unchanged.
        vehicleModel.setPlate(vehicle.plate);
        vehicleModel.setType(vehicle.type);
        vehicleModel.setConstructionYear(vehicle.constructionYear);
        vehicleModel.setModel(vehicle.model);
        if (vehicle.gearbox != null) {
            vehicleModel.setGearbox(vehicle.gearbox.toString());
        }
        vehicleModel.setMarkedForDeletion(vehicle.markedForDeletion);
        if (vehicle.fuelType != null) {
            vehicleModel.setFuelType(vehicle.fuelType.toString());
        }
        vehicleModel.setInitialized(vehicle.initialized);
        vehicleModel.save();

        // Keep the VO's ID in sync with the stored model.
        vehicle.vehicleId = vehicleModel.getId();

        VehicleStatusVO status = vehicle.status;
        // Reconciles stored status rows with the VO. None stored and one given inserts it; some
        // stored and none given deletes the first stored row; both present updates; neither does
        // nothing. getVehicleStatus runs a new query on each call.
        if (StringUtils2.isNullOrEmptyList(vehicleModel.getVehicleStatus()) && status != null) {
            // Update its reference before creating it.
            status.vehicleId = vehicle.vehicleId;
            vehicleStatusService.insert(vehicle.status);
        } else if (!StringUtils2.isNullOrEmptyList(vehicleModel.getVehicleStatus())
                && status == null) {
            vehicleStatusService.deleteById(vehicleModel.getVehicleStatus().get(0).getId());
        } else if (!StringUtils2.isNullOrEmptyList(vehicleModel.getVehicleStatus())
                && status != null) {
            // Update its reference before updating it.
            status.vehicleId = vehicle.vehicleId;
            vehicleStatusService.update(status);
        }

        // Same four-way reconciliation as for status, applied to the vehicle's location rows.
        LocationVO location = vehicle.location;
        if (StringUtils2.isNullOrEmptyList(vehicleModel.getLocation()) && location != null) {
            // Update its reference before creating it.
            location.vehicleId = vehicle.vehicleId;
            locationService.insert(vehicle.location);
        } else if (!StringUtils2.isNullOrEmptyList(vehicleModel.getLocation())
                && location == null) {
            locationService.deleteById(vehicleModel.getLocation().get(0).getId());
        } else if (!StringUtils2.isNullOrEmptyList(vehicleModel.getLocation())
                && location != null) {
            // Update its reference before updating it.
            location.vehicleId = vehicle.vehicleId;
            locationService.update(location);
        }

        notifyChanged();
    }

    @Override
    public final void deleteById(long id) {
        VehicleModel vehicleModel = findModelById(id);
        vehicleModel.delete();
    }

    @Override
    public final VehicleVO fromId(long id) {
        // Returns null when no row has this id; otherwise returns a VO with the newest location
        // and status attached.
        VehicleModel vehicleModel = findModelById(id);
        return vehicleModel != null
                ? toVehicleVO(vehicleModel)
                : null;
    }

    @Override
    public final void update(final VehicleVO vehicle) {
        // The Repository update entry point delegates to updateVehicle, so it also matches by
        // owner and VIN, not by vehicleId.
        updateVehicle(vehicle);
    }

    /**
     * ActiveAndroid names the primary key column Id; executeSingle returns the first matching row
     * or null.
     */
    private static VehicleModel findModelById(long id) {
        return new Select()
                .from(VehicleModel.class)
                .where("Id = ?", id)
                .executeSingle();
    }

    /**
     * A null list gives null. Matching calls equals on the stored VIN, which the notNull Vin
     * column keeps non-null in saved rows; the first match wins.
     */
    private static VehicleModel findModelByVin(final List<VehicleModel> vehicles,
                                              final String vin) {
        if (vehicles == null) {
            return null;
        }
        for (VehicleModel vehicleModel : vehicles) {
            if (vehicleModel.getVin().equals(vin)) {
                return vehicleModel;
            }
        }

        return null;
    }

    @Override
    public final void deleteVehicle(final long userId,
                                    final String vin) {
        // A missing user or unknown VIN returns silently, as the interface documents;
        // notifyChanged runs only after a row was actually deleted.
        UserModel loggedUser = UserFinder.findById(userId);
        if (loggedUser == null) {
            return;
        }

        final VehicleModel vehicleModel = findModelByVin(loggedUser.getVehicles(), vin);

        if (vehicleModel != null) {
            vehicleModel.delete();
            notifyChanged();

            final StringBuilder logMsgBuilder = new StringBuilder();

            logMsgBuilder.append("vehicle with vin=");
            logMsgBuilder.append(vehicleModel.getVin());
            logMsgBuilder.append(" for user with id=");
            logMsgBuilder.append(vehicleModel.getUserModel().getEmail());
            logMsgBuilder.append(" was deleted!");
        }
    }

    @Override
    public final boolean hasVehicle(final long userId, final String vin) {
        // Same check with rows marked for deletion excluded.
        return hasVehicleFiltered(userId, vin, true);
    }

    @Override
    public final boolean hasVehicleFiltered(final long userId,
                                            final String vin,
                                            final boolean excludeMarkedForDeletion) {
        // An unknown user returns false before any list is built.
        if (UserFinder.findById(userId) == null) {
            return false;
        }

        final List<VehicleVO> listVehiclesForTheUser =
                listVehicles(userId, excludeMarkedForDeletion);

        if (listVehiclesForTheUser == null || listVehiclesForTheUser.size() <= 0) {
            return false;
        }

        for (final VehicleVO vehicleVO : listVehiclesForTheUser) {
            // If vin is null, equals returns false for every vehicle, so the result is false.
            if (vehicleVO.vin.equals(vin)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void updateLastConnected(final String vin,
                                          final long userId,
                                          final Date newConnectionTime) {
        // Changes only the timestamp of the owner's vehicle with this VIN; a missing user or VIN
        // is ignored.
        final UserModel loggedUser = UserFinder.findById(userId);
        if (loggedUser == null) {
            return;
        }

        final VehicleModel vehicleModel = findModelByVin(loggedUser.getVehicles(), vin);
        if (vehicleModel != null) {
            vehicleModel.setLastConnected(newConnectionTime);
            vehicleModel.save();
        }
    }

    /**
     * Starts from the row's own VO, then adds the newest location and the newest status read from
     * their rows.
     */
    private static VehicleVO toVehicleVO(final VehicleModel vehicleModel) {
        final VehicleVO vehicle = vehicleModel.toVO();

        if (vehicleModel.getLocation() != null) {
            final List<LocationModel> locationList = vehicleModel.getLocation();
            List<LocationVO> vos = new ArrayList<>(locationList.size());
            for (LocationModel location : locationList) {
                vos.add(location.toVO());
            }

            // Keep the most recent location.
            LocationVO highest = null;
            // Strict before keeps the first of equal timestamps: for timestamps t1 < t2 = t3 in
            // list order, the t2 entry wins. An empty list leaves location null.
            for (LocationVO location : vos) {
                if (highest == null || highest.timestamp.before(location.timestamp)) {
                    highest = location;
                }
            }
            vehicle.location = highest;
        }

        if (vehicleModel.getVehicleStatus() != null) {
            vehicle.status = toStatusVO(vehicleModel.getVehicleStatus());
        }
        return vehicle;
    }

    /**
     * Same newest-by-timestamp rule as for locations; an empty list returns null.
     */
    private static VehicleStatusVO toStatusVO(final List<VehicleStatusModel> vs) {
        List<VehicleStatusVO> vos = new ArrayList<>(vs.size());
        for (VehicleStatusModel model : vs) {
            vos.add(model.toVO());
        }

        // Keep the most recent status.
        VehicleStatusVO highest = null;
        for (VehicleStatusVO vo : vos) {
            if (highest == null || highest.timestamp.before(vo.timestamp)) {
                highest = vo;
            }
        }

        return highest;
    }

}
