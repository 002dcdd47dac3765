package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.caltelix.cc.aftermarket.app.gdkbt.BtCommState;
import com.caltelix.cc.aftermarket.app.gdkbt.BtException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

final class BluetoothServerSocketAcceptor {
  private static final Logger logger = Logger.getLogger("carla-gdkjava-------");

  /**
   * Waits up to <code>timeoutMs</code> milliseconds for socket.accept() to return.
   *
   * @return the accepted bluetooth socket
   * @throws BtException
   *           if no connection can be established in <code>timeoutMs</code> milliseconds or other error occurs.
   */
  static BluetoothSocket accept(BluetoothServerSocket serverSocket) throws BtException {
    final long timeoutMs = 10000L;

    // call socket.accept() in new thread instead of blocking until timeout or i/o exception
    logger.info("ENTER " + BluetoothServerSocketAcceptor.class.getSimpleName() + "#accept timeout=" + timeoutMs);

    final CountDownLatch latch = new CountDownLatch(1);
    final BluetoothServerModeAcceptThread acceptThread = new BluetoothServerModeAcceptThread(serverSocket, latch);

    try {
      acceptThread.start();

      // wait for accept to be done
      if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
        String errMsg = BluetoothServerSocketAcceptor.class.getSimpleName() + "#accept: " + "timeout " + timeoutMs + " ms exceeded.";
        logger.warning("ABORT " + errMsg);
        throw new BtException(BtCommState.TIMEOUT, errMsg);
      } else if (acceptThread.failure != null) {
        reportFailure(": connect thread failed with exception. ", acceptThread.failure);
      }
    } catch (InterruptedException e) {
      reportFailure(": latch await failed with exception. ", e);
    }
    logger.info("LEAVE " + BluetoothServerSocketAcceptor.class.getSimpleName() + "#accept");

    return acceptThread.acceptedSocket;
  }

  private static void reportFailure(String details, Exception e) throws BtException {
    final String errMsg = BluetoothServerSocketAcceptor.class.getSimpleName() + "#accept" + details + " " + e.getClass().getSimpleName() + " " + e.getMessage();
    logger.log(Level.WARNING, "ABORT " + errMsg, e);
    throw new BtException(BtCommState.CONNECT_FAILED, e.getMessage(), e);
  }
}
