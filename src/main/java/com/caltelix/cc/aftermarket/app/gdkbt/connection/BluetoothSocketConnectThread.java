/*
 * Runs one blocking BluetoothSocket.connect on its own thread, stores an IOException or
 * NullPointerException in failure, and always counts down the latch. BluetoothSocketConnector
 * waits on that latch with a timeout and reads failure afterwards; a null failure after the latch
 * fires means connect returned normally.
 */
package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.Validate;

final class BluetoothSocketConnectThread extends Thread {
  private static final Logger logger = Logger.getLogger("carla-fw-status------");

  private final BluetoothSocket socket;
  private final CountDownLatch latch;
  private final String instanceTag;
  private final String name;

  Exception failure;

  BluetoothSocketConnectThread(BluetoothSocket socket, CountDownLatch latch, String name) {
    this.socket = Validate.notNull(socket);
    this.latch = Validate.notNull(latch);
    this.instanceTag = " [#instance=" + Integer.toHexString(hashCode()) + "/#socket=" + Integer.toHexString(socket.hashCode()) + "]";
    // Used only in log tags and may be null; unlike socket and latch it is not validated.
    this.name = name;
  }

  @Override
  public final void run() {
    String tag = this.getClass().getSimpleName() + "#run: " + instanceTag + " " + name;
    logger.log(Level.INFO, "ENTER " + tag);

    final long connectEnterTime = System.currentTimeMillis();
    try {
      socket.connect();
      logger.log(Level.INFO, "LEAVE " + tag + " took " + (System.currentTimeMillis() - connectEnterTime) + " ms.");
    } catch (IOException | NullPointerException e) {
      failure = e;
      logger.log(Level.WARNING, "ABORT " + tag + " failed after " + (System.currentTimeMillis() - connectEnterTime) + " ms with exception " + e.getMessage());
    } finally {
      latch.countDown();
    }
  }
}
