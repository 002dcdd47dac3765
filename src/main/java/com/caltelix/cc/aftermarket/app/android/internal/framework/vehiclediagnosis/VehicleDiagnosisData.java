/*
 * Bundles one VehicleDiagnosisRecord with the connection ErrorInfo and a set of ECU ids. Instances
 * are made through Builder, either empty or seeded from an existing instance so that single fields
 * can be replaced while the rest carry over, as VehicleDiagnosisFactory does.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ErrorInfo;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.Validate;

/**
 * This allows access to all vehicle diagnosis data.
 */
public final class VehicleDiagnosisData {
    public final VehicleDiagnosisRecord diagnosis;
    public final ErrorInfo connection;
    public final Set<String> ecuIds;

    protected VehicleDiagnosisData(VehicleDiagnosisRecord diagnosis, ErrorInfo connection, Set<String> ecuIds) {
        this.diagnosis = diagnosis;
        this.connection = connection;
        // Wraps the set in an unmodifiable view, so callers cannot change it through this field,
        // though changes to the set passed in still show through.
        this.ecuIds = Collections.unmodifiableSet(ecuIds);
    }

    @Override
    public String toString() {
        // Dereferences diagnosis and its user, so this needs a non-null diagnosis.
        return "VehicleDiagnosisData { effectiveVin=" + this.diagnosis.getUser().getEffectiveVin() + ", obd=" + this.diagnosis.getUser().getObdAdapterId()
                + ", MVs=" + this.diagnosis.getDiagnoses().size() + ", ECs=" + this.diagnosis.getErrorDetails().size() + " }";
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ErrorInfo connection;
        public VehicleDiagnosisRecord diagnosis;

        /**
         * Starts as an empty TreeSet, so ids added to it stay in sorted order.
         */
        private Set<String> ecuIds = new TreeSet<>();

        protected Builder() {
        }

        protected Builder(VehicleDiagnosisData copy) {
            this.connection = copy.connection;
            this.diagnosis = copy.diagnosis;
            // Reuses the copied instance's unmodifiable view; build wraps it once more.
            this.ecuIds = copy.ecuIds;
        }

        public Builder setEcuIds(Set<String> ecuIds) {
            // Rejects null with a NullPointerException from Validate.
            this.ecuIds = Validate.notNull(ecuIds);
            return this;
        }

        public VehicleDiagnosisData build() {
            return new VehicleDiagnosisData(
                    this.diagnosis,
                    this.connection,
                    this.ecuIds);
        }
    }
}
