package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal;

import com.sun.jna.Callback;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IHwDevice;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;

import java.util.logging.Logger;

/**
 * Native callback through which the gdk library asks for the session master key while starting a
 * connection; it hands the request to the given provider.
 */
public final class SessionMasterKeyProviderCallback implements Callback {

  private static final Logger LOGGER = Logger.getLogger(IHwDevice.GLOG_TAG);
  private static final String CLASS_NAME = "SessionMasterKeyProviderCallback";

  private final ISessionMasterKeyProvider provider;

  public SessionMasterKeyProviderCallback(ISessionMasterKeyProvider providerInput) {
    provider = providerInput;
  }

  public String loadSessionMasterKey(final String obdAdapterId, final String passKey) {
    LOGGER.info(CLASS_NAME + "#loadSessionMasterKey " + obdAdapterId);
    return provider.loadSessionMasterKey(obdAdapterId, passKey);
  }
}
