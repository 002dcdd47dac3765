package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;

/**
 * A diagnosis update.
 */
public interface DiagnosisUpdate extends BluetoothEvent {
}
