/*
 * Contract for building a VehicleDeleter from a configuration source.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

public interface VehicleDeleterFactory {

	public VehicleDeleter createService(ConfigSource backendConfig);
}
