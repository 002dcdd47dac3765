/*
 * Holds one BluetoothSocket made by a subclass and serves it through the DeviceSocket contract,
 * logging entry, exit and duration of connect and close. connect stores whatever createSocket
 * returns. The stream getters and getRemoteName read that field. close passes it to
 * BluetoothSocketCloser, clears it, then requests a garbage collection followed by a short sleep.
 * After close, the stream getters throw and getRemoteName returns null until connect runs again.
 */
package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.caltelix.cc.aftermarket.app.gdkbt.BtException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

abstract class AbstractBluetoothDeviceSocket implements DeviceSocket {
  private static final Logger log = Logger.getLogger("carla-gdkjava-------");

  /**
   * Hex identity hash added to every log line so entries from different instances can be told
   * apart.
   */
  private final String instanceTag;
  /**
   * Null before connect, after close, or when no createSocket call has succeeded yet; every method
   * that uses it checks for null first.
   */
  private BluetoothSocket socket;

  AbstractBluetoothDeviceSocket() {
    instanceTag = " [#instance=" + Integer.toHexString(hashCode()) + "]";
    log.info("AbstractBluetoothDeviceSocket#ctor " + instanceTag);
  }

  @Override
  public final void connect() throws BtException {
    String tag = "AbstractBluetoothDeviceSocket#connect: " + instanceTag;
    log.info("ENTER " + tag);

    final long connectEnterTime = System.currentTimeMillis();

    try {
      // create socket
      socket = createSocket();
    } finally {
      log.info("LEAVE " + tag + " took " + (System.currentTimeMillis() - connectEnterTime) + " ms.");
    }
  }

  @Override
  public final void close() {
    String tag = "AbstractBluetoothDeviceSocket#close: " + instanceTag;
    log.info("ENTER " + tag);
    if (socket == null) {
      log.info("LEAVE " + tag + " bluetooth socket already null.");
    } else {
      final long deviceDisconnectEnter = System.currentTimeMillis();

      // close bluetooth socket
      BluetoothSocketCloser.close(socket);
      // Cleared after closing so a second close only logs and returns, and the stream getters
      // throw instead of reaching a closed socket.
      socket = null;

      // call garbage collector
      callGarbageCollector();

      log.info("LEAVE " + tag + " took " + (System.currentTimeMillis() - deviceDisconnectEnter) + " ms. ");
    }
  }

  private static void callGarbageCollector() {
    log.info("ENTER AbstractBluetoothDeviceSocket#callGarbageCollector");
    System.gc();
    try {
      // Fixed 100 ms pause after System.gc(); an interrupt during it is logged and swallowed
      // rather than passed on.
      Thread.sleep(100L);
    } catch (InterruptedException e) {
      log.log(Level.WARNING, "AbstractBluetoothDeviceSocket#callGarbageCollector: Exception in sleep" + e.getMessage(), e);
    }
    log.info("LEAVE AbstractBluetoothDeviceSocket#callGarbageCollector");
  }

  @Override
  public final InputStream getInputStream() throws IOException {
    checkConnected();
    return socket.getInputStream();
  }

  private void checkConnected() throws IOException {
    if (null == socket) {
      // InvalidObjectException is an IOException, so callers of the stream getters handle a
      // missing socket in the same catch as ordinary I/O errors.
      throw new InvalidObjectException("AbstractBluetoothDeviceSocket#getInputStream: socket null");
    }
  }

  @Override
  public final OutputStream getOutputStream() throws IOException {
    checkConnected();
    return socket.getOutputStream();
  }

  @Override
  public final boolean isConnected() {
    // Local copy so the null check and the isConnected call act on the same reference even if
    // close clears the field in between.
    final BluetoothSocket tmpSocket = socket;
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    // A missing or disabled adapter makes the result false even when the socket object still
    // reports a connection.
    final boolean enabled = adapter != null && adapter.isEnabled();
    return enabled && tmpSocket != null && tmpSocket.isConnected();
  }

  @Override
  public final String getRemoteName() {
    return socket != null ? socket.getRemoteDevice().getName() : null;
  }

  abstract BluetoothSocket createSocket() throws BtException;
}
