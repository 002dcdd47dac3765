package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf;

import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceResult;

import java.nio.charset.StandardCharsets;

/**
 * Result reported by the native vehicle interface. The data string is held as UTF-8 bytes; no
 * data gives an empty array.
 */
public final class VehicleInterfaceResultImpl implements VehicleInterfaceResult {

    private final int errorCode;
    private final String data;

    public VehicleInterfaceResultImpl(final int errorCode, final String data) {
        this.errorCode = errorCode;
        this.data = data;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public byte[] getData() {
        return data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8);
    }
}
