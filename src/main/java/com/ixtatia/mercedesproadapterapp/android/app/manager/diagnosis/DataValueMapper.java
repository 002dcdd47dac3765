/*
 * Static, package-private helpers that turn diagnosis readings into DataValue entries and look
 * them up by name. addIntegerValue and addDoubleValue each append at most one DataValue, built
 * from a reading's description, unit and timestamp in milliseconds, after coercing the numeric
 * type. toValueMap indexes a list by name, and hasValue checks that an entry has non-empty
 * content.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis;

import android.text.TextUtils;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataValueMapper {

    /**
     * Keys come from getName(), so when two entries share a name the later one in the list
     * replaces the earlier. A null list throws from the loop.
     */
    static Map<String, DataValue> toValueMap(final List<DataValue> dataValues) {
        final Map<String, DataValue> dataValueMap = new HashMap<>();

        for(final DataValue dataValue: dataValues) {
            dataValueMap.put(dataValue.getName(), dataValue);
        }

        return dataValueMap;
    }

    static boolean hasValue(final DataValue dataValue) {
        // Tests the string form, so a value whose toString() is "" counts as absent, while 0
        // counts as present.
        return dataValue != null && dataValue.getValue() != null && !TextUtils.isEmpty(dataValue.getValue().toString());
    }

    static void addIntegerValue(final DiagnosisValue diagnosisValue, final List<DataValue> dataValues) {
        // A reading with a null value or a null timestamp is skipped silently, and the list is
        // left unchanged.
        if(diagnosisValue != null && diagnosisValue.getValue() != null && diagnosisValue.getTimestamp() != null) {
            final Integer intDataValue;
            if(diagnosisValue.getValue() instanceof Integer) {
                intDataValue = (Integer) diagnosisValue.getValue();
            } else if(diagnosisValue.getValue() instanceof Double) {
                // intValue truncates toward zero: 12.9 becomes 12, -3.7 becomes -3, and NaN
                // becomes 0.
                intDataValue = ((Double) diagnosisValue.getValue()).intValue();
            } else {
                // Any other value type, such as Long or String, is stored as 0 instead of being
                // skipped.
                intDataValue = 0;
            }


            dataValues.add(new DataValueBuilder()
                    .setName(diagnosisValue.getDescription())
                    .setValue(intDataValue)
                    .setUnit(diagnosisValue.getUnit())
                    .setTimestamp(diagnosisValue.getTimestamp().getTime()).buildValue());
        }
    }

    static void addDoubleValue(final DiagnosisValue diagnosisValue, final List<DataValue> dataValues) {
        if(diagnosisValue != null && diagnosisValue.getValue() != null && diagnosisValue.getTimestamp() != null) {
            final Double doubleDataValue;
            if(diagnosisValue.getValue() instanceof Double) {
                doubleDataValue = (Double) diagnosisValue.getValue();
            } else if(diagnosisValue.getValue() instanceof Integer) {
                // Every int converts to a double exactly, so no precision is lost here.
                doubleDataValue = ((Integer) diagnosisValue.getValue()).doubleValue();
            } else {
                doubleDataValue = 0d;
            }


            dataValues.add(new DataValueBuilder()
                    .setName(diagnosisValue.getDescription())
                    .setValue(doubleDataValue)
                    .setUnit(diagnosisValue.getUnit())
                    .setTimestamp(diagnosisValue.getTimestamp().getTime()).buildValue());
        }
    }
}
