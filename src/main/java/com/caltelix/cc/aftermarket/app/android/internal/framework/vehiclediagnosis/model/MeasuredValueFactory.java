/*
 * Creates DiagnosisValue instances either complete, with value, unit and date, or basic, with only
 * a description; DEFAULT builds MeasuredValueImpl objects for both.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;

import java.util.Date;

public interface MeasuredValueFactory {

  DiagnosisValue create(String description, Comparable<?> value, String unit, Date date);

  DiagnosisValue createBasic(String description);


  /**
   * Stateless shared instance; MeasuredValuesListUpdater uses it to create placeholders for
   * descriptions missing from the old list.
   */
  MeasuredValueFactory DEFAULT = new MeasuredValueFactory() {

    @Override
    public DiagnosisValue create(
        String description, Comparable<?> value, String unit, Date timestamp) {

      return new MeasuredValueImpl(description, value, unit, timestamp);
    }

    @Override
    public DiagnosisValue createBasic(String description) {

      return new MeasuredValueImpl(description);
    }

  };
}
