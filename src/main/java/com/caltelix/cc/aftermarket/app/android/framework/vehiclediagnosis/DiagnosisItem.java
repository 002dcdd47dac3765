package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;

/**
 * A diagnosis item.
 */
public interface DiagnosisItem extends BluetoothEvent {
}
