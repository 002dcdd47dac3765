/*
 * Lazily creates and caches one VehicleDiagnosisModel per VIN, each built with the executor passed
 * to the constructor.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * container of {@link VehicleDiagnosisModel}s
 * 
 */
public final class VehicleDiagnosisModelMap {
	
	private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");
	
	/**
	 * models cache
	 */
	public final Map<String, VehicleDiagnosisModel> models = new HashMap<String, VehicleDiagnosisModel>();
	
	/**
	 * timestamps map
	 */
	public final Map<String, Date> timestamps = new HashMap<String, Date>();
	
	
	private final Executor executor;
	
	
	public VehicleDiagnosisModelMap(Executor executor) {
		this.executor = executor;
	}
	
	
	/**
	 * get {@link VehicleDiagnosisModel} associated with given vin. Create on
	 * demand.
	 */
	final VehicleDiagnosisModel getModel(final String vin) {
		
		// The lock makes two threads asking for the same VIN get the same instance; the public
		// models map itself can still be reached without it.
		synchronized (this) {
			
			// A null VIN is a valid HashMap key and yields a model named
			// "VehicleDiagnosisModelMap(null)".
			VehicleDiagnosisModel model = models.get(vin);
			if (model == null) {
				model = new VehicleDiagnosisModel("VehicleDiagnosisModelMap(" + vin + ")", executor);
				models.put(vin, model);
			}
			return model;
		}
		
	}
	
}
