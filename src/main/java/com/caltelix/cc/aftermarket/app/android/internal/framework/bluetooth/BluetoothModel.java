/*
 * Bluetooth model backed by Android's default BluetoothAdapter. The enabled flag is cached in a
 * field. It is read once at construction and read again only when onBluetoothStateChanged runs; if
 * the value changed, the model is marked as changed, and that method then notifies observers.
 * Adapter presence and the bonded devices are queried live on each call. scanPossibleObdAdapters
 * filters bonded device names through ObdAdapterNameMatcher and logs how long the scan took.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BluetoothModel extends AbstractBluetoothModel {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-bluetooth--");
    /**
     * Cached result of the last readBluetoothEnabledState; it starts false, and every read and
     * write happens under the object's monitor.
     */
    private boolean bluetoothEnabled;

    public BluetoothModel(Executor executor) {
        super("BluetoothModel", executor);
        // Reading here makes the cache reflect the adapter from the start; because the field
        // starts false, an adapter that is already on marks the model changed during construction.
        this.readBluetoothEnabledState();
    }

    private void readBluetoothEnabledState() {
        synchronized (this) {
            logger.info("ENTER BluetoothModel#readBluetoothEnabledState");
            boolean oldBluetoothEnabled = this.bluetoothEnabled;
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            // A missing default adapter counts as disabled.
            this.bluetoothEnabled = btAdapter != null && btAdapter.isEnabled();
            if (oldBluetoothEnabled != this.bluetoothEnabled) {
                // setChanged is called only on a real flip, for example false to true; re-reading
                // an unchanged value leaves the changed mark alone.
                setChanged();
            }
            logger.info("LEAVE BluetoothModel#readBluetoothEnabledState bluetoothEnabled:" + bluetoothEnabled);
        }
    }

    @Override
    public void reset() {
        // not used
    }

    @Override
    public void refresh() {
        // Does not read the adapter again; it only notifies with the cached state.
        notifyChanged();
    }

    @Override
    public boolean isBluetoothEnabled() {
        synchronized (this) {
            return this.bluetoothEnabled;
        }
    }

    @Override
    public boolean isBluetoothAdapterPresent() {
        synchronized (this) {
            return BluetoothAdapter.getDefaultAdapter() != null;
        }
    }

    @Override
    public void onBluetoothStateChanged(boolean turnedOn) {
        // The adapter itself is read again instead of trusting turnedOn, which is only logged.
        this.readBluetoothEnabledState();
        logger.info("BluetoothModel#onBluetoothStateChanged to {} is now {}", turnedOn, isBluetoothEnabled());
        this.notifyObservers();
    }

    @Override
    public Set<String> scanPossibleObdAdapters(List<String> obdAdapterPatterns) {
        synchronized (this) {
            final long beginTime = System.currentTimeMillis();
            // Names go into a Set, so devices that share a name collapse to one entry; null names
            // are kept, but matchesAnyObdPattern rejects them.
            final Set<String> paired = getBondedDeviceNames();
            final Set<String> patternMatches = new HashSet<>();
            for (String s : paired) {
                if (ObdAdapterNameMatcher.matchesAnyObdPattern(s, obdAdapterPatterns)) {
                    patternMatches.add(s);
                }
            }
            final long duration = System.currentTimeMillis() - beginTime;
            logger.info("BluetoothModel#scanPossibleObdAdapters: possible OBD adapters=" + patternMatches.size() + " took " + duration + "ms");
            // A new set is returned on each call, so the caller may change it without affecting
            // the model.
            return patternMatches;
        }
    }

    private static Set<String> getBondedDeviceNames() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<String> deviceNames = new HashSet<>();
        // With no adapter the result is an empty set, so any scan then finds no OBD adapters.
        if (adapter != null) {
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                deviceNames.add(bluetoothDevice.getName());
            }
        }
        logger.info("BluetoothModel#getBondedDevices: bonded devices=" + deviceNames);
        return deviceNames;
    }
}
