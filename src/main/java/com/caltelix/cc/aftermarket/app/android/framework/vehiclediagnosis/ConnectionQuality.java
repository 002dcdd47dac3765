package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

/**
 * Quality of the connection to the OBD adapter, as reported by the hardware device; NONE while
 * not connected.
 */
public enum ConnectionQuality {
    NONE,
    GOOD,
    WEAK,
    BAD
}
