package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;

/**
 * Uploads one message per call, unlike VehicleMessageBatchSender.
 */
public interface VehicleMessageSender {
    /** @throws BackendCommException caused by service errors or low-level errors communicating with backend */
    void sendMessage(final VehicleMessage vehicleMessage) throws BackendCommException;
}
