package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.vi;

/**
 * Factory for {@link VehicleInterfaceFacade}.
 */
public enum VehicleInterfaceFacadeFactory {

	/**
	 * Singleton instance.
	 */
	SINGLETON;
	
	/**
	 * @return new {@link VehicleInterfaceFacade} instance.
	 */
	public final VehicleInterfaceFacade getVehicleInterface() {
		// Each call returns a new facade; nothing is cached or shared between callers.
		return new VehicleInterfaceFacadeImpl();
	}
}
