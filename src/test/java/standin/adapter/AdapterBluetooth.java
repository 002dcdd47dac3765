/*
 * Test helper: gives Robolectric's Bluetooth a bonded device named as the simulated OBD adapter
 * (standin.adapter.AdapterSettings), with Bluetooth on and the connect permission granted.
 */
package standin.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

public final class AdapterBluetooth {

    private AdapterBluetooth() {
    }

    /** Bonds the adapter; returns its device. */
    public static BluetoothDevice bond() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        final BluetoothDevice device = bluetooth.getRemoteDevice("00:1A:7D:4F:21:A0");
        shadowOf(device).setName(AdapterSettings.current().name());
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(device));
        return device;
    }
}
