package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.caltelix.cc.aftermarket.app.android.internal.framework.util.CopyDirectoryUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility for creating and checking the runtime directory.
 */
final class RuntimeDirectoryUtil {

  private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");

  /**
   * File.mkdir creates only the last path level, so a missing parent makes it fail. A failure is
   * only logged, never thrown.
   */
  static void createIfNotExists(DataDirectories dataDirectories) {
    String result;
    String methodName = "RuntimeDirectoryUtil#createIfNotExists "
        + dataDirectories.getRuntimeDirectory().getPath() + ": ";
    if (!dataDirectories.getRuntimeDirectory().exists()) {
      if (dataDirectories.getRuntimeDirectory().mkdir()) {
        result = methodName + "Runtime directory created.";
        logger.info(result);
      } else {
        result = methodName + "Could not create runtime directory.";
        logger.error(result);
      }
    } else {
      result = methodName + "Runtime directory already exists.";
      logger.info(result);
    }
  }

  /**
   * Copies from the external runtime directory only when the internal one exists and holds nothing
   * besides empty directory trees and hidden directories. It does nothing if the
   * internal directory is missing.
   */
  static void copyOldRuntimeDirectoryIfAllowed(Context context, DataDirectories dataDirectories) {
    File runtimeDir = dataDirectories.getRuntimeDirectory();
    boolean allowed =
        runtimeDir.exists() && runtimeDir.isDirectory() && containsOnlyHiddenFiles(runtimeDir);
    logger.info("RuntimeDirectoryUtil#copyOldRuntimeDirectoryIfAllowed is allowed: " + allowed);
    if (allowed) {
      boolean copyFiles = true;
      // From Android M on, READ_EXTERNAL_STORAGE must be granted at runtime. Below M the manifest
      // grant is enough.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        int permissionStatus =
            context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        copyFiles = permissionStatus == PackageManager.PERMISSION_GRANTED;
      }
      if (copyFiles) {
        logger.info("RuntimeDirectoryUtil#copyFilesFromOldRuntimeDirectory: "
            + "Permission granted. Copying files.");
        try {
          File source = dataDirectories.getExternalRuntimeDirectory();
          File dest = dataDirectories.getRuntimeDirectory();
          CopyDirectoryUtil.copy(source, dest, Collections.singletonList("."));
        } catch (IOException e) {
          logger.error("RuntimeDirectoryUtil#copyDirectoryContent: Error", e);
        }
      } else {
        logger.info("RuntimeDirectoryUtil#copyFilesFromOldRuntimeDirectory: "
            + "No permission for accessing old runtime directory.");
      }
    }
  }

  /**
   * Returns true for an empty or unlistable directory. Any regular file at the top level gives
   * false, even if the file is hidden. Hidden directories are skipped and the remaining entries
   * are still checked.
   */
  private static boolean containsOnlyHiddenFiles(File runtimeDir) {
    File[] rootLevelFiles = runtimeDir.listFiles();
    boolean result = true;
    if (rootLevelFiles != null) {
      for (File rootLevelFile : rootLevelFiles) {
        // a hidden directory is skipped
        if (rootLevelFile.isDirectory() && rootLevelFile.getName().startsWith(".")) {
          continue;
        }
        if (!isEmptyDirectoryTree(rootLevelFile)) {
          result = false;
          break;
        }
      }
    }

    return result;
  }

  /**
   * A regular file gives false. A directory gives true when it holds only empty directories, and
   * also when it cannot be listed. A path that does not exist gives true.
   */
  private static boolean isEmptyDirectoryTree(File path) {
    boolean result = !path.isFile();
    if (result) {
      File[] files = path.listFiles();
      result = true;
      if (files != null) {
        for (File file : files) {
          if (!isEmptyDirectoryTree(file)) {
            result = false;
            break;
          }
        }
      }
    }

    return result;
  }
}
