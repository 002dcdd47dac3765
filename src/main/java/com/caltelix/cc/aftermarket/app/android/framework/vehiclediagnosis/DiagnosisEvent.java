package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;

/**
 * A diagnosis event.
 */
public interface DiagnosisEvent extends BluetoothEvent {
}
