/*
 * Looks up a bonded device by exact name on the default adapter and wraps it in a DeviceSocket. A
 * static flag chooses between the server-mode variant and the client variant. The returned socket
 * is not yet connected, so callers run connect, for example through BluetoothDeviceConnector,
 * before using its streams.
 */
package com.caltelix.cc.aftermarket.app.gdkbt.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caltelix.cc.aftermarket.app.gdkbt.BtCommState;
import com.caltelix.cc.aftermarket.app.gdkbt.BtException;

import java.util.logging.Logger;

/**
 * Factory, create bluetooth socket for given remote bluetooth device name.
 */
public final class BondedBluetoothDeviceSocketCreator {
    private static final Logger logger = Logger.getLogger("carla-gdkjava-------");

    /**
     * Static and shared by all callers; the value read at each create call decides the socket
     * type, and sockets already made keep theirs.
     */
    private static boolean useServerMode = false;

    public static void setUseServerMode(boolean useServerMode) {
        logger.info(BondedBluetoothDeviceSocketCreator.class.getSimpleName() + "#setUseServerMode: " + useServerMode);
        BondedBluetoothDeviceSocketCreator.useServerMode = useServerMode;
    }

    /**
     * Finds otherName in bonded bluetooth devices and returns socket.
     */
    public static DeviceSocket create(String otherName) throws BtException {
        logger.info(BondedBluetoothDeviceSocketCreator.class.getSimpleName() + "#create: " + otherName);

        final BluetoothDevice bondedDevice = findBondedDevice(otherName);

        if (bondedDevice == null) {
            String error = "Name '" + otherName + "' not found in bounded devices!";
            logger.info(BondedBluetoothDeviceSocketCreator.class.getSimpleName() + "#create: " + error);
            // A missing adapter also ends here, since findBondedDevice returns null in that case
            // too.
            throw new BtException(BtCommState.DEVICE_NOT_FOUND, error);
        }

        return useServerMode ? new BluetoothServerModeDeviceSocket(bondedDevice) : new BluetoothDeviceSocket(bondedDevice);
    }

    private static BluetoothDevice findBondedDevice(String otherName) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (final BluetoothDevice device : adapter.getBondedDevices()) {
                // Exact, case-sensitive match, and the first bonded device with that name wins; a
                // null otherName throws NullPointerException unless the adapter is missing or has
                // no bonded devices.
                if (otherName.equals(device.getName())) {
                    return device;
                }
            }
        }
        return null;
    }

}
