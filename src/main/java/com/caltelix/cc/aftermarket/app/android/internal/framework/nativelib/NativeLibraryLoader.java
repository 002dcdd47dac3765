/*
 * Binds a named native library to a JNA interface, first running the one-time system library load
 * so those libraries are in place before Native.loadLibrary runs.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.nativelib;

import com.sun.jna.Native;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads native libraries through JNA after the libraries listed in
 * {@link SystemLibraryLoader} have been loaded.
 */
public final class NativeLibraryLoader {

	private static final Logger logger = LoggerFactory
			.getLogger("carla-fw-general----");

	public static <L> L loadNativeLibrary(final String libraryName, Class<L> interfaceClass) {
		Validate.notEmpty(libraryName);
		Validate.notNull(interfaceClass);

		// Must come before the JNA load, because an error thrown here propagates and the JNA load
		// is then never attempted.
		SystemLibraryLoader.loadAllLibraries();
		return loadNativeLibraryChecked(libraryName, interfaceClass);
	}

	private static <L> L loadNativeLibraryChecked(final String libraryName, Class<L> interfaceClass) {
		try {
			return interfaceClass.cast(Native
					.loadLibrary(libraryName, interfaceClass));
		} catch (SecurityException|UnsatisfiedLinkError e) {
			logger.error("NativeLibraryLoader#load failed: " + e.getMessage());
			// The same error is rethrown after its message is logged, so callers still see the
			// link or security failure.
			throw e;
		}
	}
}
