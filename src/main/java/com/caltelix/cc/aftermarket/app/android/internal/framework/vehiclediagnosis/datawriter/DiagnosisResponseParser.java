package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter;

import com.google.gson.Gson;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit.GsonProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.MeasuredValueImpl;

import java.io.IOException;
import java.util.Collections;

/**
 * Parses a vehicle status response body into a record, or into Empty when there is no body.
 */
public final class DiagnosisResponseParser {
	public static Optional<VehicleDiagnosisRecord> parseVehicleDiagnosis(String response) throws IOException {
		Optional<VehicleDiagnosisRecord> result;
		
		// handle empty body case
		if (response == null) {
			result = Optional.Empty.instance();
		} else {
			Gson gson = GsonProvider.getGson();
			VehicleDiagnosisRecord tryToCastTo = gson.fromJson(response, VehicleDiagnosisRecord.class);

			// Gson returns null for an empty body, which is treated the same as a missing one.
			if (tryToCastTo == null) {
				result = Optional.Empty.instance();
			} else {			
				// The adapter gives every value the placeholder id "messawert", so the map key is
				// copied in as the real id. The values must be MeasuredValueImpl instances,
				// otherwise ClassCastException is thrown. A null value is dropped with its key.
				tryToCastTo.measuredValues.values().removeAll(Collections.singleton(null));
				for (String key : tryToCastTo.measuredValues.keySet()) {
					MeasuredValueImpl measuredValue = (MeasuredValueImpl) tryToCastTo.measuredValues.get(key);
					measuredValue.dataId = key;
				}
				result = Optional.of(tryToCastTo);
			}
		}
		return result;
	}

}
