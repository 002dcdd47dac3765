/*
 * Holds diagnosis values by description. Two states are equal when their maps hold equal entries,
 * which compares each DiagnosisValue by all four of its fields.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import java.util.HashMap;
import java.util.Map;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

public final class DiagnosisState extends BaseMvpModel {

    /**
     * Keyed by each value's description, as DiagnosisPresenter fills it.
     */
    final Map<String, DiagnosisValue> values = new HashMap<>();

    @Override public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DiagnosisState that = (DiagnosisState) o;

        return values != null ? values.equals(that.values) : that.values == null;
    }

    @Override public final int hashCode() {
        return values != null ? values.hashCode() : 0;
    }
}
