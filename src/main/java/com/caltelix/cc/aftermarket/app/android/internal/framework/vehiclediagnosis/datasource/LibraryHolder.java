/*
 * Holds one process-wide handle to the native diaglogic library. The handle is loaded on first
 * request under the class lock, so concurrent callers share a single instance. If the loader
 * returns null, the next call tries again.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datasource;

import com.caltelix.cc.aftermarket.app.android.diaglogic.IDiagLogicLibrary;
import com.caltelix.cc.aftermarket.app.android.internal.framework.nativelib.NativeLibraryLoader;

final class LibraryHolder {

    private LibraryHolder() {
    }
    
    private static IDiagLogicLibrary library;
    
    public static IDiagLogicLibrary getLibrary() {
        synchronized(LibraryHolder.class) {
            if (library == null) {
                library = NativeLibraryLoader.loadNativeLibrary("diaglogic", IDiagLogicLibrary.class);
            }        
            return library;
        }
    }
}
