/*
 * Gson model for one device entry; its string fields may be null when absent from the data.
 */
package com.caltelix.cc.rootdetection.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;

public final class RootDeviceItem extends RootDeviceModel {

    // Expose key
    @Expose
    @Nullable
    public String model;
    @Expose
    @Nullable
    public String manufacturer;
    @Expose
    @Nullable
    public String device;
    @Expose
    @Nullable
    public String ignoreTests;

    /**
     * Every field is wrapped in quotes, so a null prints as model='null'.
     */
    @Override
    public final String toString() {
        return "RootDeviceItem{"
                + "model='" + model + '\''
                + ", manufacturer='" + manufacturer + '\''
                + ", device='" + device + '\''
                + ", ignoreTests='" + ignoreTests + '\''
                + '}';
    }
}
