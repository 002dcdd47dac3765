/*
 * Server-side socket: instead of dialing out, createSocket opens an insecure RFCOMM listening
 * socket on the default adapter. It waits up to the acceptor's 10 s for one incoming connection
 * and returns it. When a device was given, the caller's address must match it; otherwise the
 * accepted socket is closed and CONNECT_FAILED is thrown. The listening socket is closed and
 * cleared in every outcome, so each connect call accepts at most one connection.
 */
package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.caltelix.cc.aftermarket.app.gdkbt.BtCommState;
import com.caltelix.cc.aftermarket.app.gdkbt.BtException;

import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

final class BluetoothServerModeDeviceSocket extends AbstractBluetoothDeviceSocket {
  private static final Logger logger = Logger.getLogger("carla-gdkjava-------");

  /**
   * Non-null only while createSocket runs; the finally block there resets it.
   */
  private BluetoothServerSocket serverSocket;
  private static final UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  private final BluetoothDevice device;

  BluetoothServerModeDeviceSocket() {
    // Without a device, checkRemoteDevice lets any incoming caller through.
    this(null);
  }

  BluetoothServerModeDeviceSocket(BluetoothDevice device) {
    logger.info(this.getClass().getSimpleName() + "#ctor");
    this.device = device;
  }

  @Override
  final BluetoothSocket createSocket() throws BtException {
    logger.info(this.getClass().getSimpleName() + "#createAndConnectBluetoothSocket: ");

    // create server socket
    logger.info(this.getClass().getSimpleName() + "#createServerSocket: ");
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter != null) {
      serverSocket = listen(adapter);
    } else {
      throw new BtException(BtCommState.CONNECT_FAILED, this.getClass().getSimpleName() + "#createServerSocket: bluetooth adapter null");
    }
    try {
      // wait for connection
      final BluetoothSocket acceptedSocket = BluetoothServerSocketAcceptor.accept(serverSocket);
      checkRemoteDevice(acceptedSocket);

      // connection established
      logger.info("LEAVE " + this.getClass().getSimpleName() + "#createAndConnectBluetoothSocket: ");

      return acceptedSocket;

    } catch (BtException e) {

      logger.log(Level.WARNING, "LEAVE " + this.getClass().getSimpleName() + "#createAndConnectBluetoothSocket: " + " failed with exception.", e);
      throw e;

    } finally {
      // Closing the listening socket does not close the accepted BluetoothSocket, which stays
      // usable for the base class.
      IoUtil.closeQuietly(serverSocket);
      serverSocket = null;
    }
  }

  private void checkRemoteDevice(BluetoothSocket acceptedSocket) throws BtException {
    // Nothing to compare when no device was given or accept yielded no socket; both return without
    // error.
    if (device == null || acceptedSocket == null) {
      return;
    }
    final BluetoothDevice remote = acceptedSocket.getRemoteDevice();
    // Case-insensitive compare, so the same address in upper- or lower-case hex matches; a device
    // with a null address rejects every caller.
    if (remote == null || device.getAddress() == null || !device.getAddress().equalsIgnoreCase(remote.getAddress())) {
      IoUtil.closeQuietly(acceptedSocket);
      throw new BtException(BtCommState.CONNECT_FAILED, this.getClass().getSimpleName() + "#createAndConnectBluetoothSocket: remote device does not match bonded device");
    }
  }

  private static BluetoothServerSocket listen(BluetoothAdapter adapter) throws BtException {
    try {
      // The service record is registered under this class's simple name.
      return adapter.listenUsingInsecureRfcommWithServiceRecord(BluetoothServerModeDeviceSocket.class.getSimpleName(), serviceUuid);

    } catch (IOException e) {
      throw new BtException(BtCommState.CONNECT_FAILED, e.getMessage(), e);
    }
  }
}
