/*
 * Lazily loads the "common" native library as an ICommonLibrary and caches it statically, so all
 * callers share one instance.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

import com.caltelix.cc.aftermarket.app.android.common.ICommonLibrary;
import com.caltelix.cc.aftermarket.app.android.internal.framework.nativelib.NativeLibraryLoader;

final class CommonLibraryProvider {
  private static ICommonLibrary commonLibrary;

  private CommonLibraryProvider() { }

  static ICommonLibrary getCommonLibrary() {
    // The class lock stops concurrent first calls from loading twice; a null result isn't cached,
    // so later calls retry.
    synchronized (CommonLibraryProvider.class) {
      if (commonLibrary == null) {
        commonLibrary = NativeLibraryLoader.loadNativeLibrary("common", ICommonLibrary.class);
      }
      return commonLibrary;
    }
  }
}
