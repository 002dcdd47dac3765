/*
 * Reacts to diagnosis listener callbacks by flagging a VIN as unknown on the shared
 * UnknownVinDiagnosisProblemModel and clearing that flag again when a notice arrives for the same
 * VIN. onBackendErrorDetails acts only when the reported VIN matches the effective VIN of the
 * current report's user. onNotice resets only when the stored VIN equals the one in the notice.
 * The remaining callbacks have empty bodies.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.UnknownVinDiagnosisProblemModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleModelHolder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates the UnknownVinDiagnosisProblemModel when the backend rejects the current vehicle's VIN
 * (HTTP status 404 or 400 with error code 1003).
 */
public final class VinProblemModelUpdater implements DiagnosisErrorListener {
	public static final Integer UNKNOWN_VIN_ERROR_CODE = 1003;
	private static final Integer NOT_FOUND_STATUS = 404;
	private static final Integer BAD_REQUEST_STATUS = 400;
	private final VehicleModelHolder model;
	private static final Logger LOG = LoggerFactory.getLogger("carla-fw-backend----");

	public VinProblemModelUpdater(final VehicleModelHolder model) {
		this.model = model;
	}

	@Override
	public void onDataReady(final String vin) {
	}

	@Override
	public void onBackendError(final BackendCommException ex, final String vin) {
	}

	@Override
	public void onBackendErrorDetails(final BackendCommException ex, final String vin, final String description) {
		final DiagnosisReport report = model.dataSource.getReport();
		// A missing report or user gives a null effective VIN, and StringUtils.equals treats two
		// nulls as equal, so in that case a null vin still matches while any non-null vin does
		// not.
		final String effectiveVin = report != null && report.getUser() != null ? report.getUser().getEffectiveVin() : null;
		if (StringUtils.equals(effectiveVin, vin)) {
			// Both tests must hold: status 404 or 400 together with error code 1003 flags the VIN,
			// while 404 with another code, or 500 with 1003, leaves the model unchanged.
			final boolean statusOk = NOT_FOUND_STATUS.equals(ex.httpStatusCode) || BAD_REQUEST_STATUS.equals(ex
					.httpStatusCode);
			final boolean errcodeOk = UNKNOWN_VIN_ERROR_CODE.equals(ex.errorCode);
			if (statusOk && errcodeOk) {
				final UnknownVinDiagnosisProblemModel unknownVinModel = model.unknownVinModel;
				final Optional<String> unknownVin = Optional.of(vin);
				// Setting the VIN and notifying happen under the model's monitor, so other code
				// that synchronizes on the same model sees both as one step.
				synchronized (unknownVinModel) {
					unknownVinModel.setUnknownVin(unknownVin);
					unknownVinModel.notifyObservers();
				}
			}
		}
	}

	@Override
	public void onStatusCode(final int code) {
	}

	/**
	 * Error flag of model is cleared after car uploaded.
	 */
	@Override
	public void onNotice(final String effectiveVin, final String description) {
		final UnknownVinDiagnosisProblemModel unknownVinModel = model.unknownVinModel;
		final Optional<String> unknownVinHolder = unknownVinModel.vin;
		LOG.debug("UnknownVinDiagnosisProblemModelUpdater onSuccessfulUpload uploadedVin: " + effectiveVin);
		if (unknownVinHolder.isAbsent()) {
			LOG.debug(
					"UnknownVinDiagnosisProblemModelUpdater onSuccessfulUpload unknownVinHolder.isAbsent");
		} else {
			// Only a notice for the flagged VIN clears it; a notice for another vehicle keeps the
			// flag in place.
			if (StringUtils.equals(unknownVinHolder.get(), effectiveVin)) {
				unknownVinModel.resetAndNotify();
			}
		}
	}
}
