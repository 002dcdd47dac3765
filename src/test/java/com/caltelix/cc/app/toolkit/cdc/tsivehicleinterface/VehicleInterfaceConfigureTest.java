/*
 * Checks that configuring the vehicle interface over the bonded, started hardware device reports
 * progress in three steps and ends with a zero error code. The test bonds the adapter and starts
 * HwDeviceImpl with a key supplier that hashes a fixed secret together with the pass key. It then
 * builds configuration data from 600 zero bytes and passes a listener that records progress
 * percentages and the result in local holders. The assertions run right after configure and stop
 * with no waiting, so the test relies on the listener having been called by then.
 */
package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceImpl;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceConfigurator;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceListener;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.adapter.AdapterBluetooth;

/**
 * An adapter configuration reaches the adapter: with the bonded adapter connected through the
 * framework's hardware device, the vehicle interface component's configurator writes the data
 * and reports progress, then success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehicleInterfaceConfigureTest {

    @Test
    public void configureReportsProgressAndSuccessFromTheConnectedAdapter() throws Exception {
        // Bonds the simulated adapter before the device starts; start must then return R_STARTED.
        AdapterBluetooth.bond();
        final HwDeviceImpl device = new HwDeviceImpl();
        // the key the backend derives from the adapter's pairing secret and its pass key
        assertEquals(Reason.R_STARTED, device.start("VAN-4F21A0", (adapterId, passKey) -> sha256Hex("4f21a0-0c1e5d77:" + passKey).substring(0, 32)));

        final List<Integer> progress = new ArrayList<>();
        // A one-element array lets the anonymous listener store the result, because a captured
        // local must be effectively final.
        final VehicleInterfaceResult[] result = new VehicleInterfaceResult[1];
        final VehicleInterfaceConfigurator configurator = new VehicleInterfaceComponent().getConfigurator();
        configurator.configure(configurator.createConfigurationData(new byte[600]), new VehicleInterfaceListener() {
            @Override
            public void onProgress(int current, int max) {
                // Stores whole percentages, which integer division truncates: with max 3, steps 1,
                // 2 and 3 give 33, 66 (200/3) and 100.
                progress.add(current * 100 / max);
            }

            @Override
            public void onResult(VehicleInterfaceResult vehicleInterfaceResult) {
                result[0] = vehicleInterfaceResult;
            }
        });
        // Stops the device before any assertion runs.
        device.stop();

        assertEquals("[33, 66, 100]", progress.toString());
        assertNotNull(result[0]);
        // An error code of 0 marks success.
        assertEquals(0, result[0].getErrorCode());
    }

    /**
     * Hex-encodes the SHA-256 digest of the UTF-8 text as 64 lowercase characters, of which the
     * key supplier keeps the first 32.
     */
    private static String sha256Hex(String text) {
        final StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so each byte gives exactly two characters, for example
                // 0x0a gives "0a".
                hex.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this case is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return hex.toString();
    }
}
