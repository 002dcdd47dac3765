/*
 * Serves the current user's vehicles from VehicleService, scoping most reads and writes to the id
 * of userManager.getUser(). setVehicles, updateVehicle and deleteVehicle announce their changes on
 * the AppEventBus, while markVehicleAsDeleted and scheduleVehicleDeletion post nothing. Most
 * lookups return null, false or an empty list when there is no user or the user's email is empty.
 * The current vehicle is the user's stored currentVin when hasVehicle confirms it, else the first
 * vehicle of the sorted active list. setVehicles treats its argument as the complete list: missing
 * local vehicles are marked for deletion, changed ones updated and new ones inserted.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle;

import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleCreatedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleDeletedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleMarkedAsDeletedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnVehicleModifiedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleService;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public final class VehicleManagerImpl implements VehicleManager {

  private final VehicleService vehicleRepository;
  private final UserManager userManager;
  private final AppEventBus eventBus;

  @Inject
  public VehicleManagerImpl(VehicleService vehicleRepository,
      UserManager userManager, AppEventBus eventBus) {
    this.vehicleRepository = vehicleRepository;
    this.userManager = userManager;
    this.eventBus = eventBus;
  }

  /**
   * The fallback to the first entry of getVehicles(true) applies when currentVin is null or not
   * found by hasVehicle; that fallback is not written back as the user's currentVin.
   */
  @Override
  public final VehicleVO getCurrentVehicle() {
    VehicleVO vehicle = null;
    final UserVO user = userManager.getUser();

    if (user != null) {
      String currentVin = user.currentVin;
      if (currentVin != null && hasVehicle(currentVin)) {
        vehicle = getVehicleByVin(currentVin);
      } else {
        List<VehicleVO> vehicles = getVehicles(true);
        if (vehicles.size() > 0) {
          vehicle = vehicles.get(0);
        }
      }
    }

    return vehicle;
  }

  @Override
  public final String getCurrentVin() {
    final VehicleVO vehicle = getCurrentVehicle();
    return vehicle != null ? vehicle.vin : null;
  }

  @Override
  public final List<VehicleVO> getActiveVehicles() {
    return getVehicles(true);
  }

  @Override
  public final List<VehicleVO> getVehicles(boolean excludeMarkedForDeletion) {
    List<VehicleVO> vehicles;
    UserVO user = userManager.getUser();

    // A missing or email-less user and a null repository result both yield a new empty mutable
    // list, so callers never receive null.
    if (user == null || StringUtils2.isNullOrEmpty(user.email)) {
      vehicles = new ArrayList<>();
    } else {
      vehicles = vehicleRepository.listVehicles(user.id, excludeMarkedForDeletion);
      if (vehicles == null) {
        vehicles = new ArrayList<>();
      } else {
        // Vehicles with a lastConnected come first, largest value first via the negated compareTo;
        // then those with a plate, by plate ascending; vehicles with neither use
        // compareByVinDescending. Example: A at t2, B at t1 with t2 > t1, C never connected with
        // plate "X", D with neither gives A, B, C, D.
        Collections.sort(vehicles, new Comparator<VehicleVO>() {
          @Override
          public int compare(VehicleVO firstVO, VehicleVO secondVO) {
            int compare;
            if (firstVO.lastConnected != null && secondVO.lastConnected != null) {
              compare = -firstVO.lastConnected.compareTo(secondVO.lastConnected);
            } else if (firstVO.lastConnected != null && secondVO.lastConnected == null) {
              compare = -1;
            } else if (firstVO.lastConnected == null && secondVO.lastConnected != null) {
              compare = 1;
            } else if (firstVO.plate != null && secondVO.plate == null) {
              compare = -1;
            } else if (firstVO.plate == null && secondVO.plate != null) {
              compare = 1;
            } else if (firstVO.plate != null && secondVO.plate != null) {
              compare = firstVO.plate.compareTo(secondVO.plate);
            } else {
              compare = firstVO.compareByVinDescending(secondVO);
            }
            return compare;
          }
        });
      }
    }

    return vehicles;
  }

  /**
   * Sorts the repository's listMarkedForDeletion result by VehicleVO's own Comparable ordering,
   * not by the comparator in getVehicles; the empty cases match getVehicles.
   */
  @Override
  public final List<VehicleVO> getAllVehiclesSorted() {
    List<VehicleVO> vehicles;
    UserVO user = userManager.getUser();

    if (user == null || StringUtils2.isNullOrEmpty(user.email)) {
      vehicles = new ArrayList<>();

    } else {
      vehicles = vehicleRepository.listMarkedForDeletion(user.id);

      if (vehicles == null) {
        vehicles = new ArrayList<>();
      } else {
      Collections.sort(vehicles);
      }
    }

    return vehicles;
  }

  /**
   * Synchronized so two reconciliations on this manager cannot interleave their mark, update and
   * insert steps. backendVehicles must be non-null when a user exists. Returns true only if at
   * least one vehicle was inserted; updates and deletion marks alone leave it false.
   */
  @Override
  public final synchronized boolean setVehicles(List<VehicleVO> backendVehicles,
      Callback2 callback) {
    UserVO user = userManager.getUser();
    boolean isUpdating = false;

    if (user != null) {

      long userId = user.id;

      //check if local data need to be deleted
      List<VehicleVO> localVehicles = vehicleRepository.listActiveVehicles(userId);
      // Count of active local vehicles before this sync; each OnVehicleCreatedEvent receives it
      // and it is then incremented, so with 2 local vehicles and 2 new ones the events carry 2 and
      // 3.
      int localVehiclesSize = localVehicles.size();
      // Vins are matched with equals; a local vehicle whose vin is absent from backendVehicles is
      // marked for deletion rather than removed.
      for (VehicleVO localVehicle : localVehicles) {
        boolean isFound = false;
        for (VehicleVO backendVehicle : backendVehicles) {
          if (localVehicle.vin.equals(backendVehicle.vin)) {
            isFound = true;
            break;
          }
        }
        if (!isFound) {
          boolean isCurrentVehicle;

          // Evaluated before markedForDeletion is saved, so the check sees the store as it was
          // before this vehicle was marked; the result travels in the event.
          isCurrentVehicle = getCurrentVehicle() != null
              && !StringUtils2.isNullOrEmpty(getCurrentVehicle().vin)
              && getCurrentVehicle().vin.equals(localVehicle.vin);


          localVehicle.markedForDeletion = true;
          vehicleRepository.updateVehicle(localVehicle);

          eventBus.post(new OnVehicleMarkedAsDeletedEvent(localVehicle, isCurrentVehicle));
        }
      }

      //update or insert backend data
      for (VehicleVO vehicle : backendVehicles) {
        String vin = vehicle.vin;
        // Each incoming vehicle is attached to the current user before being compared or stored,
        // which changes the caller's objects.
        vehicle.user = user;

        // The same false flag goes to the existence check and to findVehicle, so both look at the
        // same rows; an existing vehicle is written only when it differs by equals, and it keeps
        // the stored initialized value rather than the incoming one.
        if (vehicleRepository.hasVehicleFiltered(user.id, vin, false)) {
          //data for this vehicle exist

          VehicleVO oldVehicle = vehicleRepository.findVehicle(userId, vin, false);

          if (!oldVehicle.equals(vehicle)) {

            vehicle.initialized = oldVehicle.initialized;
            vehicleRepository.updateVehicle(vehicle);

            eventBus.post(new OnVehicleModifiedEvent(vehicle));


          }
        } else {

          // Newly inserted vehicles always start with initialized false.
          vehicle.initialized = false;

          long rowId = vehicleRepository.insert(vehicle);
          if (callback != null && rowId > 0) {

          }


          eventBus.post(new OnVehicleCreatedEvent(vehicle, localVehiclesSize));
          localVehiclesSize++;
          isUpdating = true;
        }
      }
    }

    return isUpdating;
  }

  @Override
  public final void updateVehicle(VehicleVO vehicle) {
    // Needs only a non-null vehicle and a current user; each accepted call writes and posts
    // OnVehicleModifiedEvent even when nothing changed.
    if (vehicle != null && userManager.getUser() != null) {
      vehicleRepository.updateVehicle(vehicle);
      eventBus.post(new OnVehicleModifiedEvent(vehicle));
    }
  }

  @Override
  public final void scheduleVehicleDeletion(String vin, Date startDeletionDate) {
    UserVO user = userManager.getUser();

    if (user != null && !StringUtils2.isNullOrEmpty(user.email)) {
      // Passes startDeletionDate to updateLastConnected for this user and vin, and posts no event.
      vehicleRepository.updateLastConnected(vin, user.id, startDeletionDate);
    }
  }

  @Override
  public final void deleteVehicle(String vin) {
    UserVO user = userManager.getUser();

    if (user != null && !StringUtils2.isNullOrEmpty(user.email)) {
      long userId = user.id;
      vehicleRepository.deleteVehicle(userId, vin);


      // Posted after the repository call whether or not a row matched the vin.
      eventBus.post(new OnVehicleDeletedEvent(vin));
    }
  }

  @Override
  public final VehicleVO getVehicleById(long vehicleId) {
    VehicleVO vehicle = null;
    UserVO user = userManager.getUser();

    if (user != null && !StringUtils2.isNullOrEmpty(user.email)) {
      vehicle = vehicleRepository.fromId(vehicleId);

      // fromId is not given the user id, so a vehicle owned by a different user id is turned into
      // null here.
      if (vehicle == null || vehicle.user.id != user.id) {
        vehicle = null;
      }
    }

    return vehicle;
  }

  @Override
  public final VehicleVO getVehicleByVin(String vin) {
    VehicleVO vehicle = null;
    UserVO user = userManager.getUser();

    if (user != null && !StringUtils2.isNullOrEmpty(user.email)) {
      vehicle = vehicleRepository.findVehicle(user.id, vin, true);
    }

    return vehicle;
  }

  @Override
  public final VehicleVO markVehicleAsDeleted(String vin) {
    // Unlike the marks made in setVehicles, this posts no event; null is returned when no vehicle
    // for the vin is found for the user.
    VehicleVO vehicle = getVehicleByVin(vin);

    if (vehicle != null) {
      vehicle.markedForDeletion = true;
      vehicleRepository.updateVehicle(vehicle);
    }

    return vehicle;
  }

  @Override
  public final boolean hasVehicle(String vin) {
    boolean hasVehicle = false;
    UserVO user = userManager.getUser();

    if (user != null && !StringUtils2.isNullOrEmpty(user.email)) {
      hasVehicle = vehicleRepository.hasVehicle(user.id, vin);
    }

    return hasVehicle;
  }

  @Override
  public final List<String> getVehicleVins() {
    List<String> vehicles = new ArrayList<>();

    // Vins follow getVehicles(true) order, so the first one is the vehicle getCurrentVehicle falls
    // back to.
    List<VehicleVO> vehicleVOs = getVehicles(true);
    if (vehicleVOs.size() > 0) {
      for (VehicleVO vo : vehicleVOs) {
        vehicles.add(vo.vin);
      }
    }
    return vehicles;
  }
}
