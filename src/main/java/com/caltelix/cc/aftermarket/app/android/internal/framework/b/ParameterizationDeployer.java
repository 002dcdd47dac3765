/*
 * Copies the asset tree under "whisper_parameterization" into the install directory once per app
 * version code, then tries to seed the runtime directory from the external one. deploy asks
 * isDeployed, which compares a stored flag and stored version code against the current package
 * version code. Only on a mismatch does it wipe the install directory, copy the assets, create the
 * runtime directory and record the new version and flag. The keys come from
 * ParameterizationPreferences, whose store is read and written directly.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.caltelix.cc.aftermarket.app.android.framework.util.PreferenceStore;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.FileUtils;

import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deployer for the whisper parameterization data.
 * Copies the files below the "whisper_parameterization" asset directory into the install
 * directory. The deployment is tracked per app version code.
 */
public final class ParameterizationDeployer implements Deployable {
  private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");

  private final Context context;
  private final ParameterizationPreferences preferences;
  private final DataDirectories directories;

  public ParameterizationDeployer(Context context, PreferenceStore preferenceStore,
      DataDirectories dataDirectories) {
    Validate.notNull(context);
    this.context = context;
    this.preferences =
        new ParameterizationPreferences(preferenceStore);
    this.directories = dataDirectories;
  }

  @Override
  public final void deploy() {
    if (!isDeployed()) {
      // Read before copying so the recorded version is the one isDeployed will later compare
      // against.
      int diagnosisDefinitionVersion = getCurrentVersion();
      final String methodName = "ParameterizationHelper#deployParameterizationData: ";
      logger.info("ENTER " + methodName);
      try {
        logger.info(methodName + "begin wipeWhisperInstallArea");
        // Wiping first removes files left by an older asset set that the new copy would not
        // overwrite.
        FileUtils.deleteRecursively(directories.getInstallDirectory());
        logger.info(methodName + "begin copyAssetDataToInstallDirectoryRecursively");
        // An empty sub path starts the walk at the "whisper_parameterization" asset root itself.
        copyAssetsRecursively("");
        RuntimeDirectoryUtil.createIfNotExists(directories);
        logger.info(methodName + "begin setDiagnosisParameterizationDeployed");
        // Version and flag are written only after a complete copy; an IOException skips both, so
        // the next deploy call retries the whole deployment.
        preferences.preferences.setIntPreference(ParameterizationPreferences.deploymentVersionKey,
            diagnosisDefinitionVersion);
        preferences.preferences.setBooleanPreference(ParameterizationPreferences.deployedKey, true);
      } catch (IOException e) {
        String errorMessage = methodName + " error while diagnosis data deployment";
        logger.error(errorMessage, e);
      }
      logger.info("LEAVE " + methodName);
    }
    // Runs on every call, whether or not a deployment just happened; RuntimeDirectoryUtil decides
    // whether copying is allowed.
    RuntimeDirectoryUtil.copyOldRuntimeDirectoryIfAllowed(context, directories);
  }

  @Override
  public final boolean isDeployed() {
    boolean result;
    int diagnosisDefinitionVersion = this.getCurrentVersion();
    // Both checks are needed: after an app update the flag is still true but the stored version
    // differs. If the version lookup fails, -1 equals the default for a missing stored version, so
    // a set flag alone then counts as deployed.
    result = preferences.preferences.getBooleanPreference(ParameterizationPreferences.deployedKey)
        && preferences.preferences.getIntPreference(ParameterizationPreferences.deploymentVersionKey, -1)
        == diagnosisDefinitionVersion;
    logger.info("ParameterizationHelper#checkDiagnosisDataIsDeployed " + result);
    return result;
  }

  private int getCurrentVersion() {
    // Stays -1 when the package lookup fails.
    int versionCode = -1;
    PackageManager packageManager = context.getPackageManager();
    String packageName = context.getPackageName();
    final String methodName = "getCurrentVersion: ";
    logger.info("ParameterizationHelper#" + methodName + " packageName " + packageName);
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      versionCode = packageInfo.versionCode;
      logger.info("ParameterizationHelper#" + methodName + "versionCode " + versionCode);
    } catch (NameNotFoundException e) {
      logger.error("ParameterizationHelper#" + methodName + "unable to determine version code", e);
    }
    return versionCode;
  }

  /**
   * AssetManager.list returns an empty array for a file, so an entry with no children is copied as
   * a file, e.g. sub path "a/b.txt" goes to installDir/a/b.txt, while a directory recurses into
   * each child. An empty asset directory is also handed to copyAsset.
   */
  private void copyAssetsRecursively(String subPath) throws IOException {
    final String diagnosisPath = "whisper_parameterization";
    String currentSubPath = FileUtils.joinPaths(diagnosisPath, subPath);
    String[] assets = context.getAssets().list(currentSubPath);
    logger.info("assets=" + Arrays.asList(assets));
    if (assets.length == 0) {
      String targetPath =
          FileUtils.joinPaths(directories.getInstallDirectory().getPath(), subPath);
      FileUtils.copyAsset(context.getAssets(), currentSubPath, targetPath);
    } else {
      for (String asset : assets) {
        copyAssetsRecursively(FileUtils.joinPaths(subPath, asset));
      }
    }
  }
}
