/*
 * Posts a diagnosis report to the backend vehicle status endpoint through the VehicleStatusApi
 * service obtained from AbstractBackend. writeDiagnosisData validates the reason and the report's
 * user, then copies the report into a VehicleDiagnosisRecord that carries the reason. It posts
 * that record for the endpoint's tenant and the user's VIN and checks the returned BackendError.
 * After that it notifies the BackendConfig callbacks and sets the status to OK. A RetrofitError is
 * mapped to a BackendCommException, reported to the same config, recorded as the status code and
 * rethrown.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.user.User;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.AbstractBackend;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendConfig;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendError;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.ResponseChecker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.RetrofitErrorMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

/**
 * Implementation of the vehicle diagnosis data write service.
 */
final class DiagnosisDataWriterService extends AbstractBackend<VehicleStatusApi> implements
		DiagnosisDataWriter {
	private static final Logger log = LoggerFactory.getLogger("carla-fw-backend----");
	
	DiagnosisDataWriterService(ServerConfig serverConfig,
			ServiceFactoryProvider serviceFactoryProvider, BackendConfig config) {
		super(config, serverConfig, serviceFactoryProvider, true);
	}
			
	@Override
	public final void writeDiagnosisData(String reason, DiagnosisReport diagnosisReport) throws BackendCommException {
		Validate.notNull(reason);

		VehicleDiagnosisRecord.Builder bobVehicleDiagnosticRecord;

		// The report, its user, the VIN and the adapter id are checked before the try block. A
		// null report, a missing user, or an empty VIN or adapter id therefore throws from
		// Validate before any backend call or callback.
		String effectiveVin = Validate.notEmpty(requireUser(diagnosisReport).getEffectiveVin());
		String adapterId = Validate.notEmpty(requireUser(diagnosisReport).getObdAdapterId());

		final String methodCall = "VehicleDiagnosisDataService#writeVehicleDiagnosisData(" + reason + "," + effectiveVin + ")";
		log.debug("ENTER " + methodCall);

		try {
			String tenantId = endpoint.getTenantId();
			
			VehicleStatusApi vehicleStatusApi = getService(VehicleStatusApi.class);
			
			bobVehicleDiagnosticRecord = VehicleDiagnosisRecord.copyOf(diagnosisReport);
			bobVehicleDiagnosticRecord.reason = reason;
			VehicleDiagnosisRecord vehicleDiagnosticRecord = bobVehicleDiagnosticRecord.build();

			BackendError backendError = vehicleStatusApi.post(tenantId, effectiveVin, vehicleDiagnosticRecord);
			
			ResponseChecker.checkServiceResult("POST@/v2/tenants/{tenantId}/vehicles/{effectiveVin}/status", backendError);
			
			// If checkServiceResult throws, these callbacks and setStatusOk are skipped. Because
			// only RetrofitError is caught, such an exception propagates without being mapped.
			config.onNotice(effectiveVin, reason);
			config.onDataReady(adapterId);
			
			logLeave(backendError, methodCall);

			setStatusOk();
		} catch (RetrofitError cause) {
			log.warn("ABORT " + methodCall + ": " + cause.getMessage(), cause);
			
			BackendCommException e1 = RetrofitErrorMapper.toBackendException(cause, "POST@/v2/tenants/{tenantId}/vehicles/{effectiveVin}/status");
			// The error callbacks receive the same mapped exception that is rethrown, keyed by VIN
			// and reason for the details and by adapter id for the error itself.
			config.onBackendErrorDetails(e1, effectiveVin, reason);
			config.onBackendError(e1, adapterId);
			setStatusCode(e1.errorCode);

			throw e1;
		}

	}
	
	private static User requireUser(DiagnosisReport diagnosisReport) {
		Validate.notNull(diagnosisReport);
		User user = diagnosisReport.getUser();
		Validate.notNull(user);
		return user;
	}

}
