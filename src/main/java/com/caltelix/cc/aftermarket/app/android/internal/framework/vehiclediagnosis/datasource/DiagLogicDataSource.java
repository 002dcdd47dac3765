/*
 * Assembles the diagnosis logic that the workflow data source hands out: a DiagLogicImpl is
 * wrapped in a LoggingDiagLogic, and that in turn in a LatchedDiagLogic bound to the
 * vehicle-initialized latch. The chain is built once in the constructor, and getCycleRunner
 * returns that same instance on every call.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datasource;

import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceManager;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.DiagnosticReporter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk.SessionMasterKeyProviderFactory;

import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.DiagLogicDataSource} based on a native JNI diagnose logic.
 */
public final class DiagLogicDataSource extends com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.DiagLogicDataSource {
	private static final Logger log = LoggerFactory.getLogger("carla-fw-diaglogic--");
	
	private final DiagLogic diagLogic;

	public DiagLogicDataSource(HwDeviceManager hwDevice, CountDownLatch fwVehicleInitialized, SessionMasterKeyProviderFactory smkProviderFactory, DiagnosticReporter diagReporter) {
		super(hwDevice, smkProviderFactory, diagReporter);
		LoggingDiagLogic loggingDiagLogic = new LoggingDiagLogic(new DiagLogicImpl());
		// The latched wrapper is outermost, so callers of getCycleRunner reach the logging layer
		// and DiagLogicImpl only through it. The latch is passed in rather than created here, so
		// the caller controls when it counts down.
		this.diagLogic = new LatchedDiagLogic(loggingDiagLogic, fwVehicleInitialized);
		log.debug("WhisperDataSource#ctor: DiagLogicJniImpl=" + diagLogic);
	}
	
	@Override
	public final DiagLogic getCycleRunner() {
		return diagLogic;
	}
}
