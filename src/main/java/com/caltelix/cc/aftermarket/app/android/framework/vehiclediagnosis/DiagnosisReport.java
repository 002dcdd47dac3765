package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.user.User;

import java.util.Date;
import java.util.List;

/**
 * Diagnosis report.
 */
public interface DiagnosisReport {

    /**
     * @return the diagnosed user
     */
    User getUser();

    /**
     * @param name name of diagnosis value
     * @return diagnosis value by name
     */
    DiagnosisValue findDiagnosis(String name);

    /**
     * @return list of diagnosis values
     */
    @Deprecated
    List<DiagnosisValue> getDiagnoses();

    /**
     * @return list of warning strings
     */
    List<String> getWarnings();

    /**
     * @return list of error details
     */
    List<IErrorDetail> getErrorDetails();

    /**
     * @return report date/time
     */
    Date getDate();
}
