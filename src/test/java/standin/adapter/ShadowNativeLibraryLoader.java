/*
 * Stands in for: JNA's Native.loadLibrary in the framework's NativeLibraryLoader; the binding is
 * the simulated adapter's library (stubs/standin/adapter).
 */
package standin.adapter;

import com.caltelix.cc.aftermarket.app.android.internal.framework.nativelib.NativeLibraryLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeLibraryLoader.class)
public class ShadowNativeLibraryLoader {

    @Implementation
    protected static <L> L loadNativeLibraryChecked(String libraryName, Class<L> interfaceClass) {
        return SimulatedAdapter.bind(libraryName, interfaceClass);
    }
}
