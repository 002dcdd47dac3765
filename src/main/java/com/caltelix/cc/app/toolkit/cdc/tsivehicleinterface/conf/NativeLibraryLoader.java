package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf;

/**
 * Loads native libraries VehicleInterface depends on.
 */
public final class NativeLibraryLoader {
	
	/**
	 * Name of GDK library.
	 */
	private static final String GDK_LIBRARY = "gdk";
	
	/**
	 * Name of Diaglogic library.
	 */
	private static final String DIAGLOGIC_LIBRARY = "diaglogic";
	
	/**
	 * Name of GNUSTL library.
	 */
	private static final String GNUSTL_LIBRARY = "gnustl_shared";
	
	/**
	 * Name of Common library.
	 */
	private static final String COMMON_LIBRARY = "common";
	
	/**
	 * Name of Whisper library.
	 */
	private static final String WHISPER_LIBRARY = "whisper";
	
	/**
	 * Name of Statemachine library.
	 */
	private static final String STATEMACHINE_LIBRARY = "statemachine";
	
	/**
	 * Name of XPlatformLibraryLoader.
	 */
	private static final String LOADER_TAG = "XPlatformLibraryLoader";
	
	/**
	 * Flag signalizing if native library has been already loaded.
	 */
	private static boolean nativeLoaded = false;
	
	/**
	 * Constructor. Made private to avoid creation of instance.
	 */
	private NativeLibraryLoader() {
		
	}
	
	/**
	 * Loads if needed native library.
	 */
	public static void ensureLoaded() {
		synchronized (NativeLibraryLoader.class) {
			if(!NativeLibraryLoader.nativeLoaded) {
				loadNativeLibraries();
				// This flag is set only after all six loads succeed. If System.loadLibrary throws
				// UnsatisfiedLinkError, the flag stays false, and the next call retries from the
				// first library.
				NativeLibraryLoader.nativeLoaded = true;
			}
		}
	}
	
	/**
	 * Loads native libraries.
	 */
	private static void loadNativeLibraries() {
		// The libraries are loaded in this fixed order. A library that is already loaded is
		// skipped on a retry.
		System.loadLibrary(GNUSTL_LIBRARY);
		System.loadLibrary(COMMON_LIBRARY);
		System.loadLibrary(GDK_LIBRARY);
		System.loadLibrary(WHISPER_LIBRARY);
		System.loadLibrary(STATEMACHINE_LIBRARY);
		System.loadLibrary(DIAGLOGIC_LIBRARY);
	}

}
