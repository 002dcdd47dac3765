/*
 * Lazily loads the native "gdk" library as IHwDeviceLibrary on first use and returns that same
 * instance afterwards. The class-level lock makes concurrent first calls load it only once.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice;

import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal.IHwDeviceLibrary;
import com.caltelix.cc.aftermarket.app.android.internal.framework.nativelib.NativeLibraryLoader;

final class HwDeviceLibraryHolder {
	private static IHwDeviceLibrary library;

	private HwDeviceLibraryHolder() {
		/* helper class must not get instantiated */
	}

	static IHwDeviceLibrary getLibrary() {
		synchronized (HwDeviceLibraryHolder.class) {
			if (library == null) {
				library = NativeLibraryLoader.loadNativeLibrary("gdk", IHwDeviceLibrary.class);
			}
			return library;
		}
	}
}
