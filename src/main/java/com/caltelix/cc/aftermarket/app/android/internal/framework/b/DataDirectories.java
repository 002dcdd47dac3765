/*
 * Supplies the install, runtime and external runtime directories as File objects.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

import java.io.File;

public interface DataDirectories {

  File getInstallDirectory();

  File getRuntimeDirectory();

  File getExternalRuntimeDirectory();
}
