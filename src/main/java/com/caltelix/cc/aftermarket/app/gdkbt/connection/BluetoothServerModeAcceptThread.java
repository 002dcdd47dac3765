/*
 * Runs one blocking BluetoothServerSocket.accept off the caller's thread and publishes the outcome
 * in two package-visible fields. acceptedSocket is set on success, and failure is set on
 * IOException. The latch is counted down in every case, so a thread waiting on it with a timeout
 * reads these fields only after await returns true.
 */
package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.Validate;

final class BluetoothServerModeAcceptThread extends Thread {
  private static final Logger logger = Logger.getLogger("carla-fw-status------");

  private final BluetoothServerSocket serverSocket;
  private final CountDownLatch latch;
  private final String tag;

  /**
   * Read by BluetoothServerSocketAcceptor after the latch fires; null when accept returned
   * normally.
   */
  IOException failure;
  BluetoothSocket acceptedSocket;

  BluetoothServerModeAcceptThread(BluetoothServerSocket serverSocket, CountDownLatch latch) {
    this.serverSocket = Validate.notNull(serverSocket);
    this.latch = Validate.notNull(latch);
    tag = " [#instance=" + Integer.toHexString(hashCode()) + "/#serverSocket=" + Integer.toHexString(serverSocket.hashCode()) + "]";
  }

  @Override
  public final void run() {
    String tag = this.getClass().getSimpleName() + "#run: " + this.tag;
    logger.log(Level.INFO, "ENTER " + tag);

    final long connectEnterTime = System.currentTimeMillis();
    try {
      acceptedSocket = serverSocket.accept();
      logger.log(Level.INFO, "LEAVE " + tag + " took " + (System.currentTimeMillis() - connectEnterTime) + " ms.");
    } catch (IOException e) {
      // Only IOException is captured; any other throwable still counts down the latch in finally,
      // leaving both fields null.
      failure = e;
      logger.log(Level.WARNING, "ABORT " + tag + " failed after " + (System.currentTimeMillis() - connectEnterTime) + " ms with exception " + e.getMessage());
    } finally {
      latch.countDown();
    }
  }
}
