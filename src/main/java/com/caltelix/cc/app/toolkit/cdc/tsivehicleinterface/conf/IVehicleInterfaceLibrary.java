package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf;

import com.sun.jna.Library;
import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback.ErrorCallback;
import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback.ProgressCallback;

/**
 * Interface representing VehicleInterface native library API used by JNA.
 */
public interface IVehicleInterfaceLibrary extends Library {
	
	/**
	 * Configures VehicleInterface with given data. The output is delivered by progress and result callbacks.
	 * @param data configuration data.
	 * @param dataSize size of configuration data.
	 * @param progressCallback callback delivering progress of configuration process.
	 * @param errorCallback callback delivering result of configuration process.
	 */
	void configure(byte[] data, int dataSize,
			ProgressCallback progressCallback, ErrorCallback errorCallback);
}
