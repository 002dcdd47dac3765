package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

/**
 * Manages the queue of pending (= not uploaded) {@link com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport}s.
 */
public interface UploadQueue {
    /**
     * uploads the queue to the backend.
     *
     * @param configSource the source
     */
    void upload(ConfigSource configSource);

    /**
     * Returns if the queue is empty
     *
     * @param serverConfig the ServerConfig
     * @return true if no pending {@link com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport}s
     * persist in the queue, otherwise false.
     */
    boolean isDrained(ServerConfig serverConfig);
}
