/*
 * Creates SMK providers from a configuration and exposes the error holder those providers report
 * failures into.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;

public interface SessionMasterKeyProviderFactory {

    ISessionMasterKeyProvider createProvider(ConfigSource configSource);

    SessionMasterKeyErrorHolder getErrorHolder();
}
