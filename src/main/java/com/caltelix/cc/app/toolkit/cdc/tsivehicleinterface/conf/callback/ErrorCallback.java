package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback;

import com.sun.jna.Callback;

/**
 * Native callback with the final outcome of a configure call: error code (0 for success) and data.
 */
public interface ErrorCallback extends Callback {

    void onError(int errorCode, String data);
}
