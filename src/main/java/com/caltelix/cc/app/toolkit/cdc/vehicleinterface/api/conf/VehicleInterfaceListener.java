package com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf;

/**
 * Listener interface implemented by consumers interested in updates from VehicleInterface configuration.
 */
public interface VehicleInterfaceListener {

	/**
	 * Progress callback.
	 * 
	 * @param current
	 *            The current progress
	 * @param max
	 *            The maximum progress
	 */
	void onProgress(int current, int max);

	/**
	 * Deliver result of vehicle interface configuration process.
	 * 
	 * @param result
	 *            result data.
	 */
	void onResult(VehicleInterfaceResult result);
}
