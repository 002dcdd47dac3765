package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;

/**
 * Vehicle messages waiting for their upload to the backend.
 */
public interface MessageUploadQueue {

    /**
     * Uploads what is waiting; what the backend did not accept stays for a later upload.
     */
    void upload(VehicleMessageConfiguration config);

    void addMessage(VehicleMessageConfiguration config, VehicleMessage message);

    /**
     * @return true if nothing waits for upload
     */
    boolean isIdle(VehicleMessageConfiguration config);
}
