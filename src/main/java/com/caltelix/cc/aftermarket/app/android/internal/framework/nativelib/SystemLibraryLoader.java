/*
 * Loads a fixed list of six native libraries with System.loadLibrary, in the listed order, once
 * per process and under the class lock.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.nativelib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SystemLibraryLoader {

	private static final Logger logger = LoggerFactory
			.getLogger("carla-fw-general----");
	/**
	 * Read and written only inside the synchronized block, so concurrent callers run the list at
	 * most once after it succeeds.
	 */
	private static boolean loaded = false;

	/**
	 * Loads the native libraries required by the framework, once.
	 */
	public static void loadAllLibraries() {
		synchronized (SystemLibraryLoader.class) {
			if (!loaded) {
				loadLibrary("gnustl_shared");
				loadLibrary("common");
				loadLibrary("gdk");
				loadLibrary("whisper");
				loadLibrary("statemachine");
				loadLibrary("diaglogic");
				// Set only after every load has returned. If one throws, the flag stays false and
				// the next call starts again from the first library.
				loaded = true;
			}
		}
	}

	/*
	 * Load failures are logged and rethrown.
	 */
	private static void loadLibrary(String libraryName) {
		String message = "XPlatformLibraryLoader#loadLibrary: " + libraryName;
		try {
			System.loadLibrary(libraryName);
			logger.info(message + " ok.");
		} catch (SecurityException | UnsatisfiedLinkError e) {
			logger.error(message + " failed. " + e.getMessage());
			throw e;
		}
	}

	private SystemLibraryLoader() {}
}
