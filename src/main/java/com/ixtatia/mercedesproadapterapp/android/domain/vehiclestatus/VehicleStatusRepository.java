package com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus;

import com.ixtatia.mercedesproadapterapp.android.domain.Repository;

/**
 * Implementations of this interface deal with persisting VehicleStatusVO instances.
 *
 */
public interface VehicleStatusRepository extends Repository<VehicleStatusVO> {
}
