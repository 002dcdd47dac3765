package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothAdapter;

import com.caltelix.cc.aftermarket.app.gdkbt.BtCommState;
import com.caltelix.cc.aftermarket.app.gdkbt.BtException;

import java.util.logging.Logger;

/**
 * Connects to a remote bluetooth device via given socket.
 */
public final class BluetoothDeviceConnector {

  private static final Logger logger = Logger.getLogger("carla-gdkjava-------");

  /**
   * Blocks until the connection is build or exception occurs.
   * <p>
   * Fails if there is no bluetooth adapter or a discovery is running. The socket is closed if connecting fails.
   * </p>
   */
  public static void connect(DeviceSocket deviceSocket) throws BtException {
    logger.info("BluetoothDeviceConnector#connectDevice");

    checkDiscoveryState();

    try {
      deviceSocket.connect();
    } catch (BtException e) {
      // don't miss closing socket !
      deviceSocket.close();
      throw e;
    }
  }

  private static void checkDiscoveryState() throws BtException {
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter == null) {
      final String errMsg = BluetoothDeviceConnector.class.getSimpleName() + "#checkDiscoveryState: " + "No bluetooth adapter.";
      logger.warning(errMsg);
      throw new BtException(BtCommState.NO_ADAPTER, errMsg);
    } else if (adapter.isDiscovering()) {
      final String errMsg = BluetoothDeviceConnector.class.getSimpleName() + "#checkDiscoveryState: " + "Connect not allowed while discovery is running.";
      logger.warning(errMsg);
      throw new BtException(BtCommState.DISCOVERY_IN_PROGRESS, errMsg);
    }
  }
}
