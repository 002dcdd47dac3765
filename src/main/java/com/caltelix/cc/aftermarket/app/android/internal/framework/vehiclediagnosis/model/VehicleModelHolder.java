/*
 * Bundles the connection, unknown-VIN, notification, per-VIN and current diagnosis models.
 * mergeData takes the live report, finds the stored report for the same VIN in modelMap, combines
 * the two value lists id by id, keeping the newer reading and the latest date, and writes the
 * result into diagnosisModel. getDiagnosisModel runs mergeData on demand until a live report has
 * been merged once.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisDates;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.obd.ObdConnectionModel;

/**
 * The <code>VehicleModelHolder</code> holds together the various model classes
 * related to diagnosis data.
 * 
 */
public final class VehicleModelHolder {
	
	public static final Logger logger = LoggerFactory.getLogger("carla-fw-general----");
	
	static private final Object holderTag = "VehicleModelHolder";
	
	/**
	 * Set only after a non-null live report is merged, so while dataSource has no report every
	 * getDiagnosisModel call tries to merge again; the flag is read and written without
	 * synchronization.
	 */
	private boolean initialized;
	
	public VehicleModelHolder(
			final ObdConnectionModel connection,
			final UnknownVinDiagnosisProblemModel unknownVinModel,
			final VehicleDiagnosisModel diagnosisModel,
			final VehicleDiagnosisModelMap modelMap,
			final LiveVehicleDiagnosisModel dataSource,
			final NotificationModel notificationModel
			) {
		this.connection = connection;
		this.unknownVinModel = unknownVinModel;
		this.diagnosisModel = diagnosisModel;
		this.modelMap = modelMap;
		this.dataSource = dataSource;
		this.notificationModel = notificationModel;
	}

	/**
	 * model for the observed data read from the vehicle
	 */
	public final LiveVehicleDiagnosisModel dataSource;
	
	/**
	 * a container for the full list of locally known &quot;current&quot;
	 * {@link VehicleDiagnosisModel}s.
	 */
	public final VehicleDiagnosisModelMap modelMap;
	
	/**
	 * Model holding the currently used vehicle diagnosis data.
	 */
	public final VehicleDiagnosisModel diagnosisModel;
	
	/**
	 * @return The model holding the currently used vehicle diagnosis data.
	 */
	public final VehicleDiagnosisModel getDiagnosisModel() {
		if (!initialized) {
			// Runs before the return, so the first caller gets the merged report rather than an
			// empty model.
			mergeData();
		}
		return diagnosisModel;
	}
	
	/**
	 * the model holding the state of any unknown vehicle diagnosis problems.
	 */
	public final UnknownVinDiagnosisProblemModel unknownVinModel;
	
	/**
	 * holds connection state
	 */
	public final ObdConnectionModel connection;

	/**
	 * model of type observable that stores status for different diagnostic
	 * events.
	 */
	public final NotificationModel notificationModel;
	

	/**
	 * merge the observed vehicle data with the known data of the same VIN
	 * and put the outcome into the diagnosis model.
	 */
	public final void mergeData() {
		
		DiagnosisReport live = dataSource.getReport();

		if (live != null) {
			
			final String vin = live.getUser().getEffectiveVin();
			
			final VehicleDiagnosisModel model = modelMap.getModel(vin);
			// Empty when nothing is stored for this VIN; the live report then goes to
			// diagnosisModel unchanged.
			final Optional<DiagnosisReport> persisted = Optional.ofNullable(model.getReport());
			
			if (!persisted.isAbsent()) {
				
				final DiagnosisReport p = persisted.get();
				// An empty connection start skips the merger's connection-start check, leaving the
				// date comparison, the 30-minute freshness window and the future-date check.
				final Optional<Long> timestampFrom = Optional.Empty.instance();
				new MeasuredValueUtil();
				final List<DiagnosisValue> resultActual = live.getDiagnoses();
				final List<DiagnosisValue> resultPersisted = p.getDiagnoses();
				
				final Map<String, DiagnosisValue> actualByDataId = MeasuredValueUtil.indexByDataId(resultActual);
				final Map<String, DiagnosisValue> persistedByDataId = MeasuredValueUtil.indexByDataId(resultPersisted);
				
				// The TreeSet builds the union of ids from both reports in sorted order, so
				// resultList is ordered by data id whatever order the inputs had.
				final Set<String> dataIds = new TreeSet<String>();
				dataIds.addAll(actualByDataId.keySet());
				dataIds.addAll(persistedByDataId.keySet());
				
				final List<DiagnosisValue> resultList = new ArrayList<DiagnosisValue>();
				
				for (final String dataId : dataIds) {
					final DiagnosisValue actual = actualByDataId.get(dataId);
					final DiagnosisValue last = persistedByDataId.get(dataId);
					
					DiagnosisValue diag;
					
					// An id only in the stored report keeps the stored reading, and an id only in
					// the live report keeps the live one.
					if (actual == null) {
						diag = last;
						MeasuredValueUtil.logger.debug("MeasuredValueListMerger#getNewerMeasuredValue(" + diag + ")" + " default == null -> fallback");
					} else if (last == null) {
						diag = actual;
					} else {
						// A reading without a timestamp cannot be compared, so the other one is
						// kept; if both lack timestamps the stored reading wins.
						if (actual.getTimestamp() == null) {
							MeasuredValueUtil.logger.error("MeasuredValueListMerger#getNewerMeasuredValue(" + actual + ", " + last + ") default no timestamp -> fallback");
							diag = last;
						} else if (last.getTimestamp() == null) {
							MeasuredValueUtil.logger.error("MeasuredValueListMerger#getNewerMeasuredValue(" + actual + ", " + last + ") fallback no timestamp -> default");
							diag = actual;
						} else {
							
							// The live reading wins when it is not older than the stored one, is
							// under 30 minutes old, or the stored timestamp lies in the future;
							// otherwise the stored reading is used.
							final DiagnosisValue newer = MeasuredValueMerger.getNewerMeasuredValue(actual, last, timestampFrom);
							
							diag = newer;
						}
					}
					
					if (diag != null) {
						resultList.add(diag);
					}
					
				}
				
				// dateA comes from the stored report and dateB from the live one. With only one
				// present, that one is used; with both absent, the report dates decide, and a null
				// stored date keeps the live date.
				final Optional<Date> dateA = VehicleDiagnosisDates.getLatestDate(p);
				final Optional<Date> dateB = VehicleDiagnosisDates.getLatestDate(live);
				
				Date resultDate;
				if (dateA.isAbsent() && dateB.isAbsent()) {
					resultDate = MeasuredValueUtil.latestDate(live.getDate(), p.getDate());
				} else if (dateA.isAbsent()) {
					resultDate = dateB.get();
				} else if(dateB.isAbsent()) {
					resultDate = dateA.get();
				} else {
					resultDate = MeasuredValueUtil.latestDate(dateB.get(), dateA.get());
				}
				
				// Starts from a copy of the live report, so the VIN and every other field come
				// from it; only the measured values and the timestamp are replaced.
				final VehicleDiagnosisRecord.Builder builder = VehicleDiagnosisRecord.copyOf(live);
				
				builder.measuredValues = resultList;
				builder.timestamp = resultDate;
				
				live = builder.build();
			}
			
			// Observers are notified only when the merged report differs by equals from the one
			// the model already holds.
			diagnosisModel.setVehicleDiagnosisData2(live);
			initialized = true;
		}
		
	}
	
}
