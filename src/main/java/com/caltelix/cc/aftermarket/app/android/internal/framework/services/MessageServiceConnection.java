/*
 * Tracks a Messenger for the bound service's binder while the connection is up, and sendMessage
 * forwards messages through it. When no connection exists, sendMessage logs a warning and the
 * message is dropped. A static helper builds an AdapterConfig either from a supplied configuration
 * source or from builder defaults.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler to connect and send messages to foreground service
 */
final class MessageServiceConnection implements ServiceConnection {
  static final Logger logger = LoggerFactory.getLogger("carla-fw-intent--");

  /**
   * Null before onServiceConnected runs and again after onServiceDisconnected; binding is
   * asynchronous, so sends made right after bindService can find it null.
   */
  private Messenger messenger;

  @Override
  public void onServiceConnected(final ComponentName className, final IBinder binder) {
    logger.info("MessageServiceConnection#onServiceConnected " + className.getClassName());
    this.messenger = new Messenger(binder);
  }

  /**
   * sends messages to messenger
   */
  void sendMessage(final Message message, final String logPrefix) {
    try {
      // A message sent while disconnected is not queued or retried; it is lost after the warning.
      if (messenger != null) {
        messenger.send(message);
      } else {
        logger.warn(logPrefix + "called while messenger mull.");
      }
    } catch (RemoteException e) {
      logger.error(logPrefix + "Error", e);
    }
  }

  /**
   *  gets Adapter configuration
   */
  static AdapterConfig createDiagnosisConfig(final Optional<ConfigSource> maybeConfiguration) {
    final AdapterConfigBuilder defaultBuilder = new AdapterConfigBuilder();
    // A present configuration seeds the builder; when it is absent, the default builder's values
    // are used.
    final AdapterConfigBuilder adapterConfigBuilder = maybeConfiguration.isPresent()
        ? new AdapterConfigBuilder(maybeConfiguration.get()) : defaultBuilder;
    return adapterConfigBuilder.build();
  }

  @Override
  public void onServiceDisconnected(final ComponentName className) {
    logger.info("MessageServiceConnection#onServiceDisconnected " + className.getClassName());
    this.messenger = null;
  }
}
