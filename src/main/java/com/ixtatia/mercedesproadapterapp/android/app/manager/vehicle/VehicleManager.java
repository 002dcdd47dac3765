/*
 * Declares the vehicle operations used by the app: finding the current vehicle and vehicles by id
 * or vin, listing them in several ways, updating, marking, scheduling and deleting them, and
 * reconciling the stored list with a list passed to setVehicles.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle;

import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;

import java.util.Date;
import java.util.List;

public interface VehicleManager {

  VehicleVO getCurrentVehicle();

  VehicleVO getVehicleById(long vehicleId);

  String getCurrentVin();

  List<VehicleVO> getActiveVehicles();

  List<VehicleVO> getAllVehiclesSorted();

  void updateVehicle(VehicleVO vehicle);

  void deleteVehicle(String vin);

  VehicleVO getVehicleByVin(String vin);

  VehicleVO markVehicleAsDeleted(String vin);

  void scheduleVehicleDeletion(String vin, Date date);

  boolean setVehicles(List<VehicleVO> vehicleResourceCollection, Callback2 callback);

  List<VehicleVO> getVehicles(boolean excludeMarkedForDeletion);

  boolean hasVehicle(String vin);
  
  List<String> getVehicleVins();

  interface Listener {
  }

  interface Callback2 {
  }
}
