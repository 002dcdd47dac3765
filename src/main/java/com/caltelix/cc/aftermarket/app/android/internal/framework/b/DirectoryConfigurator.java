/*
 * Contract for consuming a DataDirectories set, as SystemDataDirectoryConfigurator does.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

public interface DirectoryConfigurator {

  void configure(DataDirectories dataDirectories);

}
