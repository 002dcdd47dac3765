/*
 * Resolves every directory once in the constructor from the context: install and runtime areas
 * under the app's internal files directory, and an external runtime area under the external files
 * directory. The getters return those fixed File objects, so the paths stay the same for the
 * provider's lifetime. Nothing is created on disk here; the directories may not exist yet.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

import android.content.Context;
import android.os.Environment;

import com.caltelix.cc.aftermarket.app.android.internal.framework.util.FileUtils;

import java.io.File;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Special {@link DataDirectories} implementation that provides the install and runtime directories
 * from internal storage and the old runtime directory from external storage.
 */
public final class SystemDataDirectoryProvider implements DataDirectories {

  private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");
  private final File installDirectory;
  private final File incomingDirectory;
  private final File runtimeDirectory;
  private final File externalRuntimeDirectory;
  private final Context context;

  public SystemDataDirectoryProvider(Context context) {
    this.context = Validate.notNull(context);
    String systemDataRootPath = getSystemDataRootPath(this.context);
    // For an internal files path such as /data/data/pkg/files this gives
    // .../files/whisper_install_area, and the runtime directory becomes
    // .../files/whisper_runtime_area.
    installDirectory = new File(getSystemInstallDirectory(systemDataRootPath));
    incomingDirectory = new File(getSystemInstallIncomingDirectory(systemDataRootPath));
    runtimeDirectory = new File(getSystemRuntimeDirectory(systemDataRootPath));
    // Same leaf name as the internal runtime area, but under external storage.
    externalRuntimeDirectory =
        new File(getSystemExternalFilesDir(this.context), "whisper_runtime_area");
  }

  private static String getSystemExternalFilesDir(Context context) {
    File directory = context.getExternalFilesDir(null);
    // getExternalFilesDir returns null when shared storage isn't available; the fallback builds
    // the Android/data/<package>/files path under the external storage root by hand.
    if (directory == null) {
      logger.warn("context.getExternalFilesDir(null) returns null");
      String externalStoreDir = Environment.getExternalStorageDirectory().getAbsolutePath();
      String filesDirPath = "/Android/data/" + context.getPackageName() + "/files";
      directory = new File(externalStoreDir + filesDirPath);
    }
    return directory.getPath();
  }

  private static String getSystemDataRootPath(Context context) {
    // The app's private internal files directory is the root for both internal areas.
    String result = context.getFilesDir().getPath();

    logger.info("SystemDataDirectoryProvider#getSystemDataRootPath: " + result);
    return result;
  }

  private static String getSystemInstallIncomingDirectory(String systemDataRootPath) {
    return FileUtils.joinPaths(systemDataRootPath, "whisper_install_area", "incoming");
  }

  private static String getSystemInstallDirectory(String systemDataRootPath) {
    return FileUtils.joinPaths(systemDataRootPath, "whisper_install_area");
  }

  private static String getSystemRuntimeDirectory(String systemDataRootPath) {
    return FileUtils.joinPaths(systemDataRootPath, "whisper_runtime_area");
  }

  @Override
  public final File getInstallDirectory() {
    return installDirectory;
  }

  @Override
  public final File getRuntimeDirectory() {
    return runtimeDirectory;
  }

  @Override
  public final File getExternalRuntimeDirectory() {
    return externalRuntimeDirectory;
  }
}
