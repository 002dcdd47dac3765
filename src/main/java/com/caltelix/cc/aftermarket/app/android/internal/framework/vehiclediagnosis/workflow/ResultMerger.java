/*
 * Combines several cycle results into one. User fields, measured values, error details and ECU ids
 * are gathered in array order, while the timestamp and connection come from the last element.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

final class ResultMerger {

    /**
     * Merges the results of several {@link VehicleDiagnosisData} instances into
     * a single result.
     * 
     * @param dataObjects array of instances to merge, must contain at least one
     *            element.
     * @return the merged {@link VehicleDiagnosisData}
     */
    static VehicleDiagnosisData merge(final VehicleDiagnosisData... dataObjects) {
        final com.caltelix.cc.aftermarket.app.android.framework.user.UserData.Builder user = com.caltelix.cc.aftermarket.app.android.framework.user.UserData.newBuilder();
        // An empty array fails here with ArrayIndexOutOfBoundsException, so at least one element
        // is required.
        final VehicleDiagnosisData lastData = dataObjects[dataObjects.length - 1];

        final Map<String, DiagnosisValue> diagValues = new HashMap<String, DiagnosisValue>();
        final List<IErrorDetail> errorDetails = new ArrayList<IErrorDetail>();
        final Set<String> ecusOrderedByIdAscending = new TreeSet<String>();
        for (final VehicleDiagnosisData dataObject : dataObjects) {
            final String vin = dataObject.diagnosis.getUser().getEffectiveVin();
            // Later non-blank values win. VIN ABC followed by a blank VIN keeps ABC, while ABC
            // followed by XYZ yields XYZ. The adapter id follows the same rule.
            if (StringUtils.isNotBlank(vin)) {
                user.effectiveVin = vin;
            }
            final String adapterId = dataObject.diagnosis.getUser().getObdAdapterId();
            if (StringUtils.isNotBlank(adapterId)) {
                user.obdAdapterId = adapterId;
            }

            final List<DiagnosisValue> diagnoses = dataObject.diagnosis.getDiagnoses();
            for (final DiagnosisValue diagnosisValue : diagnoses) {
                // Values are keyed by description, so a later value with the same description
                // replaces an earlier one. The merged list comes from a HashMap and has no fixed
                // order.
                diagValues.put(diagnosisValue.getDescription(), diagnosisValue);
            }
            // Error details are concatenated without removing duplicates.
            errorDetails.addAll(dataObject.diagnosis.getErrorDetails());
            // The TreeSet removes duplicate ECU ids and sorts them as strings, so 10 sorts before
            // 9.
            ecusOrderedByIdAscending.addAll(dataObject.ecuIds);
        }
        final VehicleDiagnosisRecord mergedDiagnosis = VehicleDiagnosisRecord.builder()
                .setUser(user.build())
                .setErrors(errorDetails)
                .setMeasuredValues(new ArrayList<DiagnosisValue>(diagValues.values()))
                .setTimestamp(lastData.diagnosis.getDate())
                .build();
        final VehicleDiagnosisData.Builder result = VehicleDiagnosisData.builder();
        result.diagnosis = mergedDiagnosis;
        result.connection = lastData.connection;
        return result.setEcuIds(ecusOrderedByIdAscending).build();
    }

}
