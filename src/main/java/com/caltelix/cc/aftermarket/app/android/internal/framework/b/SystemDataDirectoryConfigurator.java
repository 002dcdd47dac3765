/*
 * Logs the install and runtime directory paths and passes them to the shared native common
 * library.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

import com.caltelix.cc.aftermarket.app.android.common.ICommonLibrary;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SystemDataDirectoryConfigurator implements DirectoryConfigurator {
  private static final Logger logger = LoggerFactory.getLogger("carla-fw-general----");

  @Override
  public final void configure(DataDirectories dataDirectories) {
    Validate.notNull(dataDirectories);
    String systemInstallDir = dataDirectories.getInstallDirectory().getPath();
    String systemRuntimeDir = dataDirectories.getRuntimeDirectory().getPath();

    logger.info("SystemDataDirectoryConfigurator#setSystemDirectories: System install directory: "
        + systemInstallDir);
    logger.info("SystemDataDirectoryConfigurator#setSystemDirectories: System runtime directory: "
        + systemRuntimeDir);

    // Uses the single cached library from CommonLibraryProvider; setSystemDirectories takes the
    // runtime path first and the install path second.
    ICommonLibrary commonLibrary = CommonLibraryProvider.getCommonLibrary();
    commonLibrary.setSystemDirectories(systemRuntimeDir, systemInstallDir);
  }
}
