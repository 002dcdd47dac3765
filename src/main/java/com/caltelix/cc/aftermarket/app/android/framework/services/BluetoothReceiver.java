/*
 * Routes Bluetooth broadcasts to app-component models and the diagnosis device configuration. It
 * handles adapter state changes, ACL connects and disconnects, and bond state changes. Device
 * names are read from the intent through the handler's name resolver. An ACL connect wakes
 * diagnosis only when the app is waiting for a reachable OBD adapter and the name passes the
 * second-generation adapter check against the current service configuration. When the framework is
 * not initialized, every event is logged and ignored.
 */
package com.caltelix.cc.aftermarket.app.android.framework.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.internal.framework.InternalFramework;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.BluetoothIntentHandler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.IntentDeviceNameReader;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup.DiagnosisServiceStarter;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BluetoothReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-bluetooth--");
    /**
     * Holds the device-name resolver and the service starter used for wake-ups. One is built per
     * receiver instance.
     */
    private final BluetoothIntentHandler intentHandler;

    /**
     * Ctor.
     */
    public BluetoothReceiver() {
        // The system creates receivers through this no-argument constructor, so the handler's
        // collaborators are created here.
        intentHandler = new BluetoothIntentHandler(new IntentDeviceNameReader(),
                new DiagnosisServiceStarter());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        logger.info("BluetoothReceiver#onReceive: received broadcast event {}",
                intent.getAction());

        if (InternalFramework.isInitialized()) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // Defaults to -1 when the extra is missing. In that case the model is told false
                // and no device check runs.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // The model receives true only for STATE_ON. Intermediate states such as turning
                // on or turning off are reported as false.
                BluetoothIntentHandler.getAppComponent().getBluetoothModel()
                        .onBluetoothStateChanged(BluetoothAdapter.STATE_ON == state);
                // Only the fully-off state asks the diagnosis device to re-check its state.
                if (BluetoothAdapter.STATE_OFF == state) {
                    BluetoothIntentHandler.logger.info("BluetoothIntentHandler#handleActionStateChanged bluetooth off");
                    BluetoothIntentHandler.getDiagnosisConfig().device.checkState();
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                final String name = intentHandler.nameResolver.getDeviceName(intent);
                // The checks run in order. The waiting flag is tested first, then the adapter
                // generation, and a wake-up is sent only when both pass.
                if (!BluetoothIntentHandler.getAppComponent().getStoredObdConnectionModel()
                        .isWaitingForReachableObdAdapter()) {
                    BluetoothIntentHandler.logger.info("BluetoothIntentHandler#handleAclConnected: name=" + name
                            + ", waitingForReachableObdAdapter=false");
                } else if (!BluetoothIntentHandler.isSecondGenerationObdAdapter(name, Optional.fromNullable(
                        BluetoothIntentHandler.getAppComponent().getServiceConfigurationHolder().configuration))) {
                    BluetoothIntentHandler.logger.info("BluetoothIntentHandler#handleAclConnected: name=" + name
                            + ", secondGenerationObdAdapter=false");
                } else {
                    BluetoothIntentHandler.logger.info(
                            "BluetoothIntentHandler#handleAclConnected: Diagnosis wake up by adapter " + name);
                    intentHandler.bluetoothServices.sendWakeUp(context, name);
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                final String name = intentHandler.nameResolver.getDeviceName(intent);
                final String message = "BluetoothIntentHandler#handleAclDisconnected: " + name;
                BluetoothIntentHandler.logger.info(message);
                final String selectedDeviceName =
                        BluetoothIntentHandler.getAppComponent().getObdConnectionModel().getDeviceName();
                // EqualsBuilder compares the two names without failing on null. Two nulls count as
                // equal, so they also set the disappeared reason.
                if (new EqualsBuilder().append(name, selectedDeviceName).isEquals()) {
                    BluetoothIntentHandler.logger.info(message + " device disappeared.");
                    BluetoothIntentHandler.getDiagnosisConfig().device.setReason(Reason.R_DEVICE_DISAPPEARED);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                final String name = intentHandler.nameResolver.getDeviceName(intent);
                // A missing extra is read as BOND_NONE.
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                BluetoothIntentHandler.logger.info("BluetoothIntentHandler#handleBondStateChanged " + name + " " + bondState);
                // The Bluetooth model is refreshed once bonding has settled, either bonded or
                // none, and not while bonding is in progress.
                if (bondState != BluetoothDevice.BOND_BONDING) {
                    BluetoothIntentHandler.getAppComponent().getBluetoothModel().refresh();
                }
            }
        } else {
            BluetoothIntentHandler.logger.info(
                    "BluetoothIntentHandler#handle: framework not initialized. Ignoring event {}", intent.getAction());
        }
    }
}
