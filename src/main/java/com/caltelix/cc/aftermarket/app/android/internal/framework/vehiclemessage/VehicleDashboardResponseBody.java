/*
 * Wraps the dashboard message list that VehicleDashboardService returns from its GET request.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleDashboardMessage;

import java.util.List;

/** Envelope for {@link #vehicles} received as JSON from backend */
public final class VehicleDashboardResponseBody {
    /**
     * The vehicles.
     */
    private final List<VehicleDashboardMessage> vehicles;

    public VehicleDashboardResponseBody(final List<VehicleDashboardMessage> vehicles) {
        this.vehicles = vehicles;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this body.
     */
    public final List<VehicleDashboardMessage> getMessages() {
        return vehicles;
    }
}
