package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

import java.util.List;

/**
 * Vehicle message queue handler.
 */
public interface VehicleMessageQueue {

    /**
     * Reads vehicle dashboard messages from server. May be a long-take operation!
     * @return list of dashboard messages
     * @param serverConfig Configuration for backend
     * @throws BackendCommException e.g. if request failed
     */
    List<VehicleDashboardMessage> readDashboardMessages(final ServerConfig serverConfig)
            throws BackendCommException;

    /**
     * Uploads collected messages to server. May be a long-take operation!
     *
     * @param config configuration for upload and backend
     */
    void uploadMessages(final VehicleMessageConfiguration config);

    /**
     * Adds a vehicle message for later upload to server. May be a long-take operation!
     *
     * @param config configuration for storing and backend
     * @param message the vehicle message to store
     */
    void enqueueMessage(final VehicleMessageConfiguration config, final VehicleMessage message);

    /**
     * Clears the upload queue. May be a long-take operation!
     * @param config configuration of the queue
     */
    void clearQueue(final VehicleMessageConfiguration config);

}
