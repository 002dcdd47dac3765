/*
 * Keeps one diagnosis report and tells observers when a different one replaces it.
 * setVehicleDiagnosisData2 compares the old and new reports with equals, logs the first differing
 * error detail, runs the onDataChanged hook, stores the report and notifies observers with it.
 * getReport runs the ensureLoaded hook first. Both hooks are empty here, so a subclass can load
 * data lazily or react to changes.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;

import java.util.List;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisSession;
import com.caltelix.cc.aftermarket.app.android.internal.framework.e.BooleanObservable;

/**
 * This data model holds the &quot;current&quot; vehicle diagnosis data.
 * 
 */
public class VehicleDiagnosisModel extends BooleanObservable implements DiagnosisSession {
	
	private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");
	
	/**
	 * Volatile so that getReport sees the latest report written on another thread; the setter
	 * itself takes no lock.
	 */
	volatile DiagnosisReport data;
	
	
	public VehicleDiagnosisModel(final String name, final Executor executor) {
		super(name, executor);
	}
	
	/**
	 * @return the diagnosis report this instance currently holds
	 */
	@Override
	public final DiagnosisReport getReport() {
		ensureLoaded();
		return data;
	}
	
	/**
	 * Hook run before every getReport; does nothing here.
	 */
	protected void ensureLoaded() {
		// do nothing
	}
	
	protected void onDataChanged(final DiagnosisReport value) {
		// do nothing
	}
	
	public final void setVehicleDiagnosisData2(final DiagnosisReport value) {
		// Unchanged only when both are null or the reports are equal; null to a report, a report
		// to null, or two unequal reports all count as a change.
		final boolean changed = data == null && value == null ? false : (data == null || value == null ? true : !data.equals(value));
		final String vin = value == null ? "null" : value.getUser().getEffectiveVin();
		logger.debug("{}#setVehicleDiagnosisData({}) effectiveVin={}, changed={}", new Object[] {getName(), value, vin, changed});
		
		if (changed) {
			if (value != null && data != null) {
				final List<IErrorDetail> old = data.getErrorDetails();
				final List<IErrorDetail> current = value.getErrorDetails();
				
				// Only logs the first differing error detail or a size difference; it does not
				// affect whether the report is stored.
				if (old.size() == current.size()) {
					for (int i = 0; i < old.size(); i++) {
						
						final IErrorDetail oldValue = old.get(i);
						final IErrorDetail newValue = current.get(i);
						
						if (!(oldValue.getTroubleCode().equals(newValue.getTroubleCode()))) {
							logger.debug(getName() + "#checkErrorDetailChanges troubleCode: old=" + oldValue.getTroubleCode() + ", new=" + newValue.getTroubleCode());
						} else if (oldValue.getRequestedDeviceId() != null && !oldValue.getRequestedDeviceId().equals(newValue.getRequestedDeviceId())) {
							logger.debug(getName() + "#checkErrorDetailChanges requestedDeviceId: old=" + oldValue.getRequestedDeviceId() + ", new=" + newValue.getRequestedDeviceId());
						} else if (!(oldValue.getRespondedDeviceId().equals(newValue.getRespondedDeviceId()))) {
							logger.debug(getName() + "#checkErrorDetailChanges respondedDeviceId: old=" + oldValue.getRespondedDeviceId() + ", new=" + newValue.getRespondedDeviceId());
						} else {
							continue;
						}
						
						// change found: break out of loop
						break;
					}
				} else {
					logger.debug(getName() + "#checkErrorDetailChanges size: old=" + old.size() + ", new=" + current.size());
				}
			}
			
			// Runs before data is replaced, so an override can still read the previous report from
			// the field.
			onDataChanged(value);
			
			this.data = value;
			
			setChanged();
			
			// Observers get the new report, which is null when called from reset.
			notifyObservers(value);
			
		}
		
	}
	
	
	@Override
	public final void reset() {
		final DiagnosisReport old = data;
		setVehicleDiagnosisData2(null);
		// If the report was already null the setter sees no change and skips the hook, so reset
		// runs it here; the hook thus runs once per reset in either case.
		if (old == null) {
			onDataChanged(null);
		}
	}
	
}
