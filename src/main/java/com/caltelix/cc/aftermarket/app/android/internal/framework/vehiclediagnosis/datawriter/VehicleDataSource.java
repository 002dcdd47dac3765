package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

/**
 * Creates the {@link DiagnosisDataWriter} that sends vehicle diagnosis data to the backend named
 * by a configuration.
 */
public interface VehicleDataSource {

	DiagnosisDataWriter createWriter(ConfigSource configSource);
}
