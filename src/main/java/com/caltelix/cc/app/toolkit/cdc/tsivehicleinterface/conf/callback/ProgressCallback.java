package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback;

import com.sun.jna.Callback;

/**
 * Native callback with the progress of a configure call.
 */
public interface ProgressCallback extends Callback {

    void onProgress(int current, int max);
}
