package com.caltelix.cc.aftermarket.app.android.internal.framework.protocol;

/**
 * Represents the in-vehicle state
 * 
 * Allows to get or set the current state.
 */
public interface InVehicleState {

	/**
	 * Get the state of the vehicle
	 * 
	 * @return true, if the device is likely in a vehicle, false otherwise.
	 */
	boolean isInVehicle();

	/**
	 * Set the state of the vehicle
	 * 
	 * @param inVehicle - true, if we are in a vehicle, false otherwise.
	 */
	void setInVehicle(boolean inVehicle);
}
