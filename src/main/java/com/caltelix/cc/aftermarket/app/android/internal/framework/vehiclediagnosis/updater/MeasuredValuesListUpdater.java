/*
 * Merges an older and a newer list of measured values into one list with a single entry per
 * description, ordered by description because the names are gathered in a TreeSet. For each
 * description, the new value wins when it exists and holds a non-null value; otherwise the old one
 * is kept. When the old list lacks the description, a basic placeholder from
 * MeasuredValueFactory.DEFAULT takes the old value's place.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.updater;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.MeasuredValueFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MeasuredValuesListUpdater {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");

    static List<DiagnosisValue> mergeMeasuredValues(List<DiagnosisValue> oldMeasuredValues, List<DiagnosisValue> newMeasuredValues) {
        List<DiagnosisValue> measuredValues = new ArrayList<>();
        Set<String> names = new TreeSet<>();
        names.addAll(collectNames(oldMeasuredValues));
        names.addAll(collectNames(newMeasuredValues));
        for (String description : names) {
            // Only the first entry with a given description is used from each list; the old lookup
            // creates a placeholder, while the new lookup returns null when the description is
            // absent.
            DiagnosisValue oldMeasuredValue = findMeasuredValue(oldMeasuredValues, description, true);
            DiagnosisValue newMeasuredValue = findMeasuredValue(newMeasuredValues, description, false);
            DiagnosisValue selectedMeasuredValue;
            if (newMeasuredValue != null && newMeasuredValue.getValue() != null) {
                logger.debug("MeasuredValuesListUpdater#selectMeasuredValue old=" + oldMeasuredValue + " new=" + newMeasuredValue);
                selectedMeasuredValue = newMeasuredValue;
            } else {
                // For example, with old rpm=800 and a new rpm whose value is null, the error is
                // logged and rpm keeps 800, while a new speed=50 that is absent from the old list
                // is taken as is.
                if (newMeasuredValue != null) {
                    logger.error("MeasuredValuesListUpdater#updateMeasuredValues: live measured value has no value " + newMeasuredValue + " use old value instead " + oldMeasuredValue);
                }
                selectedMeasuredValue = oldMeasuredValue;
            }
            measuredValues.add(selectedMeasuredValue);
        }
        return measuredValues;
    }

    private static Set<String> collectNames(List<DiagnosisValue> measuredValues) {
        Set<String> names = new TreeSet<>();
        for (DiagnosisValue measuredValue : measuredValues) {
            names.add(measuredValue.getDescription());
        }
        return names;
    }

    private static DiagnosisValue findMeasuredValue(List<DiagnosisValue> measuredValues, String description, boolean create) {
        for (DiagnosisValue measuredValue : measuredValues) {
            if (description.equals(measuredValue.getDescription())) {
                return measuredValue;
            }
        }
        return create ? MeasuredValueFactory.DEFAULT.createBasic(description) : null;
    }
}
