package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.vi;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationProgressMonitor;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.RangeUtils;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceListener;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceResult;

/**
 * Progress listener for VehicleInterface. 
 */
final class VehicleInterfaceProgressListener implements VehicleInterfaceListener {
	
	
	/**
	 * {@link AdapterConfigurationProgressMonitor} to notify about progress done. 
	 */
	private final AdapterConfigurationProgressMonitor progressMonitor;
	
	
	/**
	 * Result from VehicleInterface call.
	 */
	private VehicleInterfaceResult result;
	
	/**
	 * Constructor.
	 * 
	 * @param progressMonitor (no null). 
	 */
	public VehicleInterfaceProgressListener(final AdapterConfigurationProgressMonitor progressMonitor) {
		this.progressMonitor = progressMonitor;
	}
	
	/**
	 * Called when we get VehicleInterface result.
	 */
	@Override
	public final void onResult(final VehicleInterfaceResult result) {
		// The last call wins. The field stays null until a result is delivered.
		this.result = result;
	}

	/**
	 * Called when we get VehicleInterface progress data.
	 */
	@Override
	public final void onProgress(final int current, final int max) {
		// Native progress is mapped into the 60 to 80 band of a 0 to 100 scale. This listener
		// never reports progress outside that band.
		int mappedValue = RangeUtils.adjustToNewRange(current, 0, max, 60, 80);
		progressMonitor.progressPerformed(mappedValue, 100);
	}

	/**
	 * Getter for {@link VehicleInterfaceProgressListener#result}.
	 * @return {@link VehicleInterfaceProgressListener#result}. 
	 */
	public final VehicleInterfaceResult getResult() {
		// Returns null if onResult was never called.
		return result;
	}

}
