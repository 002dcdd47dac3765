package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothSocket;

import com.caltelix.cc.aftermarket.app.gdkbt.BtCommState;
import com.caltelix.cc.aftermarket.app.gdkbt.BtException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

final class BluetoothSocketConnector {
  private static final Logger logger = Logger.getLogger("carla-gdkjava-------");

  /**
   * Waits up to <code>timeoutMs</code> milliseconds for socket.connect() to return.
   *
   * @throws BtException
   *           if no connection can be established in <code>timeoutMs</code> milliseconds or other error occurs.
   */
  static void connect(BluetoothSocket socket, String name) throws BtException {
    final long timeoutMs = 10000L;

    // call socket.connect() in new thread instead of blocking until timeout or i/o exception
    logger.info("ENTER " + BluetoothSocketConnector.class.getSimpleName() + "#connect timeout=" + timeoutMs);

    final CountDownLatch latch = new CountDownLatch(1);
    final BluetoothSocketConnectThread connectThread = new BluetoothSocketConnectThread(socket, latch, name);

    try {
      connectThread.start();

      // wait for connect to be done
      if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
        String errMsg = BluetoothSocketConnector.class.getSimpleName() + "#connect: " + "timeout " + timeoutMs + " ms exceeded.";
        logger.warning("ABORT " + errMsg);
        throw new BtException(BtCommState.TIMEOUT, errMsg);
      } else if (connectThread.failure != null) {
        reportFailure(": connect thread failed with exception. ", connectThread.failure);
      }
    } catch (InterruptedException e) {
      reportFailure(": latch await failed with exception. ", e);
    }
    logger.info("LEAVE " + BluetoothSocketConnector.class.getSimpleName() + "#connect");
  }

  private static void reportFailure(String details, Exception e) throws BtException {
    final String errMsg = BluetoothSocketConnector.class.getSimpleName() + "#connect" + details + " " + e.getClass().getSimpleName() + " " + e.getMessage();
    logger.log(Level.WARNING, "ABORT " + errMsg, e);
    throw new BtException(BtCommState.CONNECT_FAILED, e.getMessage(), e);
  }
}
