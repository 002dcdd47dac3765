/*
 * Contract for removing one vehicle, identified by effectiveVin, from the backend, failing with
 * BackendCommException.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

public interface VehicleDeleter {

    public void deleteVehicle(final String effectiveVin) throws BackendCommException;
}
