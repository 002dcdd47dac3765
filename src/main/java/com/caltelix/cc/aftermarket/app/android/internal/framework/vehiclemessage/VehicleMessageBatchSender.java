/*
 * Sends a list of vehicle messages to the backend in one call and signals communication failures
 * with BackendCommException.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;

import java.util.List;

public interface VehicleMessageBatchSender {
    void sendBatch(final List<VehicleMessage> messageBatch) throws BackendCommException;
}
