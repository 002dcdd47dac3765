/*
 * Stands in for: System.loadLibrary of the adapter's native libraries in the framework's
 * SystemLibraryLoader; the simulated adapter (stubs/standin/adapter) holds the libraries.
 */
package standin.adapter;

import com.caltelix.cc.aftermarket.app.android.internal.framework.nativelib.SystemLibraryLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SystemLibraryLoader.class)
public class ShadowSystemLibraryLoader {

    @Implementation
    protected static void loadLibrary(String libraryName) {
        SimulatedAdapter.loadLibrary(libraryName);
    }
}
