/*
 * Declares a message store addressed per VehicleMessageConfiguration, where each call adds to,
 * clears or tests for emptiness the store of the configuration passed in.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;

/** Persistent storage for {@link VehicleMessage}s */
public interface VehicleMessageQueue {
    void clear(final VehicleMessageConfiguration matcher);

    void add(final VehicleMessageConfiguration matcher, final VehicleMessage dataMessages);

    boolean isEmpty(final VehicleMessageConfiguration matcher);
}
