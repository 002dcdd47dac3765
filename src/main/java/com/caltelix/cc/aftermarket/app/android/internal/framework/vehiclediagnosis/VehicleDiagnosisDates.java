/*
 * Finds the newest timestamp among a diagnosis report's measured values and error details.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;

import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class VehicleDiagnosisDates {
    public static Optional<Date> getLatestDate(DiagnosisReport data) {
        return getLatestDate(data.getDiagnoses(), data.getErrorDetails());
    }

    /**
     * Collects the epoch milliseconds of every non-null timestamp from both lists into a sorted
     * set and returns the largest. Example: values at 1000 and 3000 and an error at 2000 give
     * Date(3000). If no timestamp is present, including when both lists are empty, the result is
     * Absent. The lists themselves must not be null.
     */
    public static Optional<Date> getLatestDate(List<DiagnosisValue> diagnoses, List<IErrorDetail> errors) {
        SortedSet<Long> timestamps = new TreeSet<>();
        for (DiagnosisValue diagnosis : diagnoses) {
            Date timestamp = diagnosis.getTimestamp();
            if (timestamp != null) {
                timestamps.add(timestamp.getTime());
            }
        }
        for (IErrorDetail error : errors) {
            Date errorTimestamp = error.getTimestamp();
            if (errorTimestamp != null) {
                timestamps.add(errorTimestamp.getTime());
            }
        }
        // The double cast adapts the untyped Absent singleton to Optional<Date>.
        return timestamps.isEmpty() ? (Optional<Date>) (Optional) Optional.Absent.instance() : Optional.of(new Date(timestamps.last()));
    }

}
