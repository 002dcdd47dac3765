/*
 * Client-side socket: createSocket builds an insecure RFCOMM socket to the bonded device for the
 * fixed service UUID, then lets BluetoothSocketConnector run the blocking connect with a 10 s
 * limit. An IOException during creation becomes a BtException with SOCKET_CREATE_FAILED. A timeout
 * or connect failure comes back from the connector as its own BtException and is passed on
 * unchanged. The connected socket is returned to the base class, which owns it from then on.
 */
package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.caltelix.cc.aftermarket.app.gdkbt.BtCommState;
import com.caltelix.cc.aftermarket.app.gdkbt.BtException;

import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.Validate;

final class BluetoothDeviceSocket extends AbstractBluetoothDeviceSocket {
  private static final Logger logger = Logger.getLogger("carla-gdkjava-------");
  /**
   * UUID for Rfcomm/SPP communication.
   */
  private static final UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  /**
   * Required at construction; Validate.notNull rejects null, so createSocket never checks it.
   */
  private final BluetoothDevice device;

  /**
   * Set only while a connect attempt runs and cleared in the finally block whether the attempt
   * succeeds or throws.
   */
  private BluetoothSocket socket2;

  BluetoothDeviceSocket(BluetoothDevice device) {
    logger.info(this.getClass().getSimpleName() + "#ctor");
    this.device = Validate.notNull(device);
  }

  @Override
  final BluetoothSocket createSocket() throws BtException {
    logger.info("ENTER " + this.getClass().getSimpleName() + "#createAndConnectBluetoothSocket ");
    final BluetoothSocket socket = socket2 = createBluetoothSocket();
    try {
      // try to connect
      BluetoothSocketConnector.connect(socket2, device.getName());
      // connection established
      logger.info("LEAVE " + this.getClass().getSimpleName() + "#createAndConnectBluetoothSocket ");

    } catch (BtException e) {
      logger.log(Level.WARNING, "LEAVE " + this.getClass().getSimpleName() + "#createAndConnectBluetoothSocket " + " failed with exception.", e);
      // Rethrown unchanged so the caller sees the connector's TIMEOUT or CONNECT_FAILED state.
      throw e;

    } finally {
      socket2 = null;
    }
    logger.info("LEAVE " + this.getClass().getSimpleName() + "#createAndConnectBluetoothSocket ");
    return socket;
  }

  private BluetoothSocket createBluetoothSocket() throws BtException {
    final BluetoothSocket socket;

    try {
      // socket creation
      logger.info(this.getClass().getSimpleName() + "#createBluetoothSocket: calling createInsecureRfcommSocketToServiceRecord");
      // The insecure variant does not require an authenticated link key for the RFCOMM channel.
      socket = device.createInsecureRfcommSocketToServiceRecord(serviceUuid);

    } catch (IOException e) {
      final String errMsg = this.getClass().getSimpleName() + "#createBluetoothSocket: failed " + e.getMessage();
      logger.log(Level.INFO, errMsg, e);
      throw new BtException(BtCommState.SOCKET_CREATE_FAILED, e.getMessage(), e);
    }
    return socket;
  }
}
