/*
 * Stands in for: JNA's Native.loadLibrary("tsivehicleinterface") in the toolkit's
 * NativeLibraryHolder; the binding is the simulated adapter's library (stubs/standin/adapter).
 */
package standin.adapter;

import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.IVehicleInterfaceLibrary;
import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.NativeLibraryLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.NativeLibraryHolder")
public class ShadowNativeLibraryHolder {

    @Implementation
    protected static IVehicleInterfaceLibrary getLibrary() {
        NativeLibraryLoader.ensureLoaded();
        return SimulatedAdapter.bind("tsivehicleinterface", IVehicleInterfaceLibrary.class);
    }
}
