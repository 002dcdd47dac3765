/*
 * Copies the description, value, unit and timestamp of one framework diagnosis value into a
 * mutable model whose equality and hash cover all four fields.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import java.util.Date;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

public final class DiagnosisValue extends BaseMvpModel {

    String dataId;
    Date timestamp;
    Object value;
    Object unit;

    /**
     * The framework value must be non-null. Its description becomes dataId, the key used by both
     * the presenter and the list.
     */
    public DiagnosisValue(final com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue value) {
        this.dataId = value.getDescription();
        this.value = value.getValue();
        this.unit = value.getUnit();
        this.timestamp = value.getTimestamp();
    }

    @Override public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DiagnosisValue that = (DiagnosisValue) o;

        if (dataId != null ? !dataId.equals(that.dataId) : that.dataId != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        if (unit != null ? !unit.equals(that.unit) : that.unit != null) return false;
        return timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null;
    }

    @Override public final int hashCode() {
        // Standard 31-based mixing. With only dataId set, hashing to h, the result is 31*31*31*h =
        // 29791*h, wrapping on int overflow. Since fields are changed in place, the hash changes
        // with them.
        int result = dataId != null ? dataId.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }
}
