/*
 * Derives Bluetooth readiness from a few queries that subclasses supply: whether an adapter is
 * present, whether it is enabled, and a scan of paired device names against regex patterns.
 * getBluetoothState folds presence and enabled state into one of three states. The pairing checks
 * run the subclass scan once for each pattern list and combine the answers. The second-generation
 * check calls the pairing check twice, so it scans the paired devices twice. The name and executor
 * go unchanged to the ObservableBase superclass.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

import com.caltelix.cc.aftermarket.app.android.internal.framework.e.ObservableBase;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBluetoothModel extends ObservableBase implements ObdBluetoothModel {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-bluetooth--");

    protected AbstractBluetoothModel(String name, Executor executor) {
        super(name, executor);
    }

    @Override
    public final BluetoothState getBluetoothState() {
        // Runs under the object's monitor, the same lock the subclass takes in its own
        // synchronized methods, so both queries read state under one lock; Java monitors are
        // reentrant, so the nested locking does not deadlock.
        synchronized (this) {
            // Presence is checked first, so a device with no adapter reports
            // NO_BLUETOOTH_AVAILABLE rather than BLUETOOTH_DISABLED, even though
            // isBluetoothEnabled would also be false.
            if (!isBluetoothAdapterPresent()) {
                return BluetoothState.NO_BLUETOOTH_AVAILABLE;
            }
            else if (!isBluetoothEnabled()) {
                return BluetoothState.BLUETOOTH_DISABLED;
            }
            return BluetoothState.BLUETOOTH_AVAILABLE;
        }
    }

    @Override
    public final boolean isBluetoothEnabledAndObdAdapterPaired(List<String> obdAdapterPatterns) {
        boolean bluetoothEnabled = isBluetoothEnabled();
        logger.info("AbstractBluetoothModel#isBluetoothEnabledAndObdAdapterPaired: isBluetoothEnabled=" + bluetoothEnabled);
        // When Bluetooth is off the scan is skipped and false is returned at once.
        if (bluetoothEnabled) {
            // Check if there is a paired device whose device name matches the pattern for OBD adapters
            Set<String> obdAdaptersOnly = scanPossibleObdAdapters(obdAdapterPatterns);
            // From here the variable holds the paired result, not the enabled flag; an empty match
            // set makes it false, and the second log line reports this value.
            bluetoothEnabled = obdAdaptersOnly.size() > 0;
        }
        logger.info("AbstractBluetoothModel#isBluetoothEnabledAndObdAdapterPaired: isObdAdapterPaired=" + bluetoothEnabled);
        return bluetoothEnabled;
    }

    @Override
    public final boolean isPairedWithSecondGenerationObdAdaptersOnly(String obdAdapterPattern, String obdAdapterPatternForSecondGeneration) {
        String msgPrefix = "AbstractBluetoothModel#isPairedWithSecondGenerationObdAdaptersOnly(" + obdAdapterPattern + ", " + obdAdapterPatternForSecondGeneration + ")";
        boolean firstGenerationObdAdapterPaired = isBluetoothEnabledAndObdAdapterPaired(Collections.singletonList(obdAdapterPattern));
        boolean secondGenerationObdAdapterPaired = isBluetoothEnabledAndObdAdapterPaired(Collections.singletonList(obdAdapterPatternForSecondGeneration));
        // Example: no device matches the first pattern and one matches the second gives true; one
        // match for each pattern gives false; a single device matching both patterns also gives
        // false.
        boolean result = secondGenerationObdAdapterPaired && !firstGenerationObdAdapterPaired;
        logger.info(msgPrefix + " firstGenerationObdAdapterPaired=" + firstGenerationObdAdapterPaired + ", secondGenerationObdAdapterPaired=" + secondGenerationObdAdapterPaired + ", result=" + result);
        return result;
    }
}
