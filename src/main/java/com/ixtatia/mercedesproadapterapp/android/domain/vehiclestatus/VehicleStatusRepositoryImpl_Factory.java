/*
 * A Dagger factory held as a single enum constant; each get call builds a new
 * VehicleStatusRepositoryImpl.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus;

import dagger.internal.Factory;

public enum VehicleStatusRepositoryImpl_Factory implements Factory<VehicleStatusRepositoryImpl> {
  INSTANCE;

  @Override
  public VehicleStatusRepositoryImpl get() {
    return new VehicleStatusRepositoryImpl();
  }

  public static Factory<VehicleStatusRepositoryImpl> create() {
    return INSTANCE;
  }
}
