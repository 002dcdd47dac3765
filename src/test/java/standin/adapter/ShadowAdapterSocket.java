/*
 * Stands in for: the OBD adapter at the far end of an RFCOMM socket. Robolectric's Bluetooth
 * socket, once connected, gets the simulated adapter (stubs/standin/adapter/AdapterPeer) on its
 * other end.
 */
package standin.adapter;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothSocket.class)
public class ShadowAdapterSocket extends ShadowBluetoothSocket {

    @Implementation
    @Override
    protected void connect() throws IOException {
        super.connect();
        AdapterPeer.attach(getOutputStreamSink(), getInputStreamFeeder());
    }
}
