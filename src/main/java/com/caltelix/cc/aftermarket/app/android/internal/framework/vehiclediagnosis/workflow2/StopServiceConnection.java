/*
 * Bound to the foreground service to shut it down. On connection it wraps the binder in a
 * Messenger and sends one message built by ServiceMessages; on disconnection it sets the
 * notification model to not visible. The connection never unbinds itself, so the disconnect
 * callback is what reports the service going away.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceMessages;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.NotificationModel;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a stop message to the ForegroundService once it is connected and marks the notification
 * as not visible when the service disconnects.
 */
final class StopServiceConnection implements ServiceConnection {
  private static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");
  private final NotificationModel notificationVisibility;

  StopServiceConnection(final NotificationModel notificationVisibility) {
    this.notificationVisibility = Validate.notNull(notificationVisibility);
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    logger.info("StopServiceNotificationNotVisibleConnection#onServiceConnected");
    // A new Messenger is created for each connection and nothing is kept, so every reconnection
    // sends the message again.
    sendStopServiceMessage(new Messenger(service));
  }

  private static void sendStopServiceMessage(final Messenger messenger) {
    try {
      messenger.send(ServiceMessages.createObdAdapterMessage());
      logger.info("StopServiceNotificationNotVisibleConnection#sendStopServiceMessage: stop service message send.");
    } catch (RemoteException e) {
      logger.error("StopServiceNotificationNotVisibleConnection#sendStopServiceMessage: stop service message not send.", e);
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    logger.info("ENTER " + "StopServiceNotificationNotVisibleConnection#onServiceDisconnected");
    notificationVisibility.setVisible(false);
    logger.warn("LEAVE " + "StopServiceNotificationNotVisibleConnection#onServiceDisconnected");
  }

}
