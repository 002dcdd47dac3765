package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventSource;

import java.util.List;
import java.util.Set;

/**
 * Bluetooth state of the phone, plus which bonded devices look like OBD adapters by name pattern.
 */
public interface ObdBluetoothModel extends EventSource {
    boolean isBluetoothEnabled();

    boolean isBluetoothAdapterPresent();

    BluetoothState getBluetoothState();

    /**
     * Checks if bluetooth is enabled and if any of the paired devices matches wit a pattern defined in obdAdapterPatterns.
     *
     * @param obdAdapterPatterns
     * @return true if bluetooth is enabled and if any of the paired devices matches wit a pattern defined in obdAdapterPatterns.
     */
    boolean isBluetoothEnabledAndObdAdapterPaired(List<String> obdAdapterPatterns);

    /**
     * Checks if and only if second generation OBD adapters are paired.
     *
     * @param obdAdapterPattern              the OBD adapter names - must not match to detect second generation
     * @param obdAdapterPatternForSecondGeneration the OBD adapter names for 2nd generation - must match
     * @return true if and only if second generation OBD adapters are paired.
     */
    boolean isPairedWithSecondGenerationObdAdaptersOnly(String obdAdapterPattern, String obdAdapterPatternForSecondGeneration);

    /**
     * Returns the bonded device names matching any pattern, empty if none match.
     */
    Set<String> scanPossibleObdAdapters(List<String> obdAdapterPatterns);

    /**
     * turnedOn may only be informational; BluetoothModel re-reads the adapter instead.
     */
    void onBluetoothStateChanged(boolean turnedOn);

    void addObserver(EventListener listener);

    void refresh();
}
