package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import java.util.Date;

/**
 * A diagnosis value.
 */
public interface DiagnosisValue {

    /**
     * @return name of diagnosis
     */
    String getName();

    /**
     * @return diagnosis value
     *
     * @see DiagnosisValue#getComparableValue()
     */
    Object getValue();

    /**
     * @return diagnosis value as a comparable
     *
     * @see DiagnosisValue#getValue()
     */
    Comparable<?> getComparableValue();

    /**
     * @return timestamp of diagnosis value detection
     */
    Date getTimestamp();

    /**
     * @return diagnosis value unit
     */
    String getUnit();

    /**
     * @return diagnosis value description
     */
    String getDescription();
}
