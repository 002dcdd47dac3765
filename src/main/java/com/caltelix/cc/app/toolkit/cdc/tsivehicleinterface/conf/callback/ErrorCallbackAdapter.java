package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback;

import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.VehicleInterfaceResultImpl;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceListener;
import org.apache.commons.lang3.Validate;

/**
 * Adapter from {@link ErrorCallback} to {@link VehicleInterfaceListener}.
 */
public final class ErrorCallbackAdapter implements ErrorCallback {

	/**
	 * Listener to be used.
	 */
	private final VehicleInterfaceListener listener;
	
	/**
	 * Constructor.
	 * @param listener (no null).
	 */
	public ErrorCallbackAdapter(final VehicleInterfaceListener listener) {
		Validate.notNull(listener);
		this.listener = listener;
	}

	@Override
	public final void onError(final int errorCode, final String data) {
		// The native side reports its final outcome through this callback. Each call becomes the
		// listener's result, whatever the code.
		listener.onResult(new VehicleInterfaceResultImpl(errorCode, data));
	}

}
