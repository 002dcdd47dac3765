/*
 * Stands in for: libtsivehicleinterface of the OBD adapter's native libraries (JNA interface
 * IVehicleInterfaceLibrary). configure writes the configuration into the connected adapter: it
 * reports progress per block of the data, then the result (0 = success) through the error
 * callback, as the native library does. Without a connected adapter, or without data, it fails.
 * A configuration written takes effect once the ignition goes off (SimulatedDiagLogic's activation
 * step); until then its activation is pending.
 */
package standin.adapter;

import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.IVehicleInterfaceLibrary;
import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback.ErrorCallback;
import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback.ProgressCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class SimulatedVehicleInterface implements IVehicleInterfaceLibrary {

    static final SimulatedVehicleInterface INSTANCE = new SimulatedVehicleInterface();

    static final int SUCCESS = 0;
    static final int NO_DATA = 1;
    static final int NOT_CONNECTED = 2;

    private static final int BLOCK = 256;

    /** Digest of the configuration the adapter holds, null while it holds none. */
    private String installed;
    private boolean activationPending;

    @Override
    public synchronized void configure(byte[] data, int dataSize, ProgressCallback progressCallback,
            ErrorCallback errorCallback) {
        if (data == null || dataSize <= 0 || dataSize > data.length) {
            errorCallback.onError(NO_DATA, "no configuration data");
            return;
        }
        if (!SimulatedGdk.INSTANCE.isStarted()) {
            errorCallback.onError(NOT_CONNECTED, "adapter not connected");
            return;
        }
        final MessageDigest digest = sha256();
        final int blocks = (dataSize + BLOCK - 1) / BLOCK;
        for (int block = 0; block < blocks; block++) {
            digest.update(data, block * BLOCK, Math.min(BLOCK, dataSize - block * BLOCK));
            progressCallback.onProgress(block + 1, blocks);
        }
        final StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        installed = hex.toString();
        activationPending = true;
        errorCallback.onError(SUCCESS, "configuration " + installed + " installed, " + dataSize + " bytes");
    }

    synchronized boolean isActivationPending() {
        return activationPending;
    }

    synchronized void activate() {
        activationPending = false;
    }

    /** A test starts with an adapter that holds no configuration written by an earlier test. */
    synchronized void forget() {
        installed = null;
        activationPending = false;
    }

    private static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
