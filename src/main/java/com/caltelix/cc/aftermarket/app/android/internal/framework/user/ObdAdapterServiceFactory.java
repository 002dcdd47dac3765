/*
 * Contract for building an ObdAdapterDataService from a configuration source.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

public interface ObdAdapterServiceFactory {

    public ObdAdapterDataService createService(ConfigSource backendConfig);
}
