/*
 * Stands in for: the System.loadLibrary calls of the toolkit's tsivehicleinterface
 * NativeLibraryLoader; the simulated adapter (stubs/standin/adapter) holds the libraries.
 */
package standin.adapter;

import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.NativeLibraryLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeLibraryLoader.class)
public class ShadowVehicleInterfaceLibraryLoader {

    @Implementation
    protected static void loadNativeLibraries() {
        for (String library : new String[] {"gnustl_shared", "common", "gdk", "whisper", "statemachine", "diaglogic"}) {
            SimulatedAdapter.loadLibrary(library);
        }
    }
}
