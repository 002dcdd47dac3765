package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf;

import com.sun.jna.Native;

/**
 * Holder of {@link IVehicleInterfaceLibrary}.
 */
final class NativeLibraryHolder {
	
	/**
	 * Name of VehicleInterface native library.
	 */
	private static final String LIBRARY_NAME = "tsivehicleinterface";
	
	/**
	 * {@link IVehicleInterfaceLibrary}.
	 */
	private static IVehicleInterfaceLibrary library;
	
	/**
	 * Constructor. Made private to avoid creation of instance.
	 */
	private NativeLibraryHolder() {
		
	}
	
	/**
	 * Loads if needed native library and return {@link IVehicleInterfaceLibrary} instance. 
	 * @return {@link IVehicleInterfaceLibrary} instance.
	 */
	public static IVehicleInterfaceLibrary getLibrary() {
		synchronized (NativeLibraryHolder.class) {
			// The native library is bound once, under the class lock. Dependency libraries are
			// loaded before JNA binds the main library.
			if (library == null) {
				NativeLibraryLoader.ensureLoaded(); 
				
				library = IVehicleInterfaceLibrary.class.cast(Native.loadLibrary(LIBRARY_NAME, IVehicleInterfaceLibrary.class));
			}
			return library;
		}
	}
}
