package com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice;

import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IHwDevice;

import org.apache.commons.lang3.Validate;

/**
 * Holds an IHwDevice instance to be used to access OBD devices.
 */
public final class HwDeviceHolder {

    /**
     * The OBD device.
     */
    public final IHwDevice device;

    public HwDeviceHolder(final IHwDevice hwDevice) {
        // Validate.notNull throws a NullPointerException on null, so device is never null after
        // construction.
        this.device = Validate.notNull(hwDevice);
    }

}
