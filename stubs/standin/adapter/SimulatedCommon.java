/*
 * Stands in for: libcommon of the OBD adapter's native libraries (JNA interface ICommonLibrary).
 * It keeps the data and cache directories the app hands it.
 */
package standin.adapter;

import com.caltelix.cc.aftermarket.app.android.common.ICommonLibrary;

final class SimulatedCommon implements ICommonLibrary {

    private volatile String dataDirectory;
    private volatile String cacheDirectory;

    @Override
    public void setSystemDirectories(String carlaDataDir, String carlaCacheDir) {
        dataDirectory = carlaDataDir;
        cacheDirectory = carlaCacheDir;
    }
}
