/*
 * Declares one operation: send a diagnosis report with a reason string to the backend, with
 * communication failures signalled by BackendCommException.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;

/**
 * Vehicle status/diagnosis data write service interface.  
 */
public interface DiagnosisDataWriter {
	public void writeDiagnosisData(String reason, DiagnosisReport report) throws BackendCommException;
}
