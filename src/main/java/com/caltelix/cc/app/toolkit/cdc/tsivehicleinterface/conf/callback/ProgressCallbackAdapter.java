package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback;

import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceListener;
import org.apache.commons.lang3.Validate;

/**
 * Adapter from {@link ProgressCallback} to {@link VehicleInterfaceListener}.
 */
public final class ProgressCallbackAdapter implements ProgressCallback {
	
	/**
	 * Listener to be used.
	 */
	private final VehicleInterfaceListener listener;
	
	/**
	 * Constructor.
	 * @param listener (no null).
	 */
	public ProgressCallbackAdapter(final VehicleInterfaceListener listener) {
		Validate.notNull(listener);
		this.listener = listener;
	}

	@Override
	public final void onProgress(final int current, final int max) {
		// Values pass through unchanged. Scaling into the monitor's range is left to the listener.
		listener.onProgress(current, max);
	}

}
