/*
 * Defines the operations on the native diagnosis logic: configure it from a ConfigSource, pick an
 * implementation by id, preview the next step, run one cycle step that returns vehicle data, ask
 * for a repeat, and reset.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datasource;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.PreviewStep;

public interface DiagLogic {

    VehicleDiagnosisData runCycleStep() throws DiagnosisException;

    void configure(ConfigSource configurationSource);

    void selectImplementation(String implementationId) throws DiagnosisException;

    PreviewStep preview() throws DiagnosisException;

    boolean requestRepeatCycle();

    void reset();
}
