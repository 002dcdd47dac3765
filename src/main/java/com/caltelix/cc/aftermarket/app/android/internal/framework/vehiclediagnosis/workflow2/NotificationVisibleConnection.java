/*
 * One-shot service connection: as soon as the bound service connects, it marks the notification
 * model visible and unbinds itself, so the binding lasts only until that first connection.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.NotificationModel;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class NotificationVisibleConnection implements ServiceConnection {
  private static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");
  private final Context context;
  private final NotificationModel notificationVisibility;


  NotificationVisibleConnection(final Context context,
      final NotificationModel notificationVisibility) {
    this.context = Validate.notNull(context);
    this.notificationVisibility = Validate.notNull(notificationVisibility);
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    logger.info("ENTER " + "NotificationIsVisibleServiceConnection#onServiceConnected");
    notificationVisibility.setVisible(true);
    // Unbinding here releases the binding at once. onServiceDisconnected stays empty, so losing
    // the service never changes the visibility flag.
    context.unbindService(this);
    logger.info("LEAVE " + "NotificationIsVisibleServiceConnection#onServiceConnected");
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }

}
