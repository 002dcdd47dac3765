/*
 * Starts the framework on a Robolectric application and checks that init marks it initialized and
 * hands out four facades from one provider. A second init keeps that same provider. Broadcasts
 * passed to a fresh BluetoothReceiver move the framework's BluetoothModel between disabled and
 * available. The Android ID is written before init, and the model is fetched from the internal
 * component after init, so the receiver's updates show up in it.
 */
package com.caltelix.cc.aftermarket.app.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import com.caltelix.cc.aftermarket.app.android.framework.services.BluetoothReceiver;
import com.caltelix.cc.aftermarket.app.android.internal.framework.InternalFramework;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.BluetoothModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.BluetoothState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The framework as the application starts it: init on create builds the service container and
 * hands out the facades; Bluetooth broadcasts reach the framework's Bluetooth state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkInitTest {

    @Test
    public void initOnApplicationCreateHandsOutFacadesAndTracksBluetooth() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // the device's Android ID (keys the framework's encrypted preferences)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        // Must run after the Android ID is stored, since init reads it for the encrypted
        // preferences.
        Framework.initFrameworkOnApplicationCreate(app);

        assertTrue(Framework.isInitialized());
        final FacadeProvider facades = Framework.getFacadeProvider();
        assertNotNull(facades.getUser());
        assertNotNull(facades.getVehicleMessage());
        assertNotNull(facades.getData());
        assertNotNull(facades.getVehicleDiagnosis());
        // a second init keeps the first container
        Framework.initFrameworkOnApplicationCreate(app);
        // assertSame, not assertEquals: the second init must return the very object from the first
        // call, which shows the container was not rebuilt.
        assertSame(facades, Framework.getFacadeProvider());

        final BluetoothModel bluetooth = InternalFramework.getFrameworkComponent().getBluetoothModel();
        // The adapter's own state is set to match each broadcast's EXTRA_STATE, so the two never
        // disagree whichever one the framework reads.
        BluetoothAdapter.getDefaultAdapter().disable();
        // onReceive is called directly instead of through sendBroadcast, so the model is updated
        // at once and no main-looper idle is needed before the assertion.
        new BluetoothReceiver().onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals(BluetoothState.BLUETOOTH_DISABLED, bluetooth.getBluetoothState());

        BluetoothAdapter.getDefaultAdapter().enable();
        new BluetoothReceiver().onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(BluetoothState.BLUETOOTH_AVAILABLE, bluetooth.getBluetoothState());
    }
}
