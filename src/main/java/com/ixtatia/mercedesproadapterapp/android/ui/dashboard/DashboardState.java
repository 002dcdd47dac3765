/*
 * Shared dashboard state: the per-vehicle page models, the VINs whose circle animation has
 * started, the sync time, the user name, and the online and pending trip type flags. The presenter
 * mutates the lists while holding a lock on this object and then publishes. The two setters
 * publish immediately.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

import java.util.ArrayList;
import java.util.List;

public final class DashboardState extends BaseMvpModel {

    final List<DashboardVehicleModel> vehicles = new ArrayList<>();

    /**
     * A plain list, so the same VIN can be added twice. containsVehicleVin scans it linearly with
     * equals.
     */
    final List<String> vehicleVins = new ArrayList<>();

    public long lastSyncTime;

    public String selectedVehicleVin;

    public String userName;

    public boolean online = false;

    public boolean tripTypeUpdating = false;

    DashboardState() {
    }

    public final void setLastSyncTime(final long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        publishState();
    }

    public final void setUserName(final String userName) {
        this.userName = userName;
        publishState();
    }

    /**
     * Adding or clearing VINs does not publish; these VINs only steer animations.
     */
    public final void addVehicleVin(final String vehicleVin) {
        vehicleVins.add(vehicleVin);
    }

    public final void clearVehicleVins() {
        vehicleVins.clear();
    }

    public final boolean containsVehicleVin(final String currentVin) {
        for (final String vin : vehicleVins) {
            if (vin.equals(currentVin)) {
                return true;
            }
        }
        return false;
    }

    public final int getVehicleCount() {
        return vehicles.size();
    }

    public final DashboardVehicleModel getVehicle(final int index) {

        return vehicles.get(index);
    }
}
