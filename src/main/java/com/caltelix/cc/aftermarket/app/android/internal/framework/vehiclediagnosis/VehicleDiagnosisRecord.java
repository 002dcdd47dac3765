/*
 * Holds one vehicle diagnosis snapshot whose fields are named for Gson through SerializedName. The
 * user is split into vin and obdAdapterId on construction and rebuilt by getUser. Measured values
 * are kept in a map keyed by description, and errors are kept as ErrorDetail models. New records
 * come from a staged builder that forces the order user, errors, measured values, timestamp, or
 * from copyOf, which seeds a builder from any DiagnosisReport.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis;

import com.google.gson.annotations.SerializedName;
import com.caltelix.cc.aftermarket.app.android.framework.user.User;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserData;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.IErrorDetail;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.TimestampFormatter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.ErrorDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VehicleDiagnosisRecord implements DiagnosisReport {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diagnosis--");

    /**
     * Shared by all instances and bumped once per construction to number each record for the log
     * lines and toString.
     */
    private static int instanceCount = 0;
    @SerializedName("vin")
    private String vin; // getUser().getEffectiveVin()

    @SerializedName("obdAdapterId")
    private final String obdAdapterId;

    /**
     * Keyed by each value's description. The field is final but the map itself is mutable.
     */
    @SerializedName("vehicleParameterValues")
    public final Map<String, DiagnosisValue> measuredValues = new HashMap<>();
    @SerializedName("faults")
    private final List<ErrorDetail> errors;
    /**
     * Stored as epoch milliseconds. getDate turns it back into a Date.
     */
    @SerializedName("timestamp")
    private final Long timestamp;
    @SerializedName("reason")
    public final String reason;
    @SerializedName("tenantId")
    private final String tenantId;

    /**
     * Transient, so Gson does not serialize it. It is also left out of equals and hashCode.
     */
    private transient int instanceId = ++instanceCount;

    protected VehicleDiagnosisRecord(User user,
                                     List<DiagnosisValue> measuredValues,
                                     List<IErrorDetail> errors,
                                     Date timestamp,
                                     String reason,
                                     String tenantId) {
        // Each argument except reason and tenantId must be non-null, otherwise Validate throws
        // NullPointerException during construction.
        Validate.notNull(user);
        vin = user.getEffectiveVin();
        obdAdapterId = user.getObdAdapterId();
        this.reason = reason;
        this.tenantId = tenantId;

        putMeasuredValues(Validate.notNull(measuredValues));
        this.errors = toErrorModels(Validate.notNull(errors));
        this.timestamp = Validate.notNull(timestamp).getTime();
    }

    public static UserStep builder() {
        return new Builder();
    }

    public static Builder copyOf(DiagnosisReport data) {
        return new Builder(data);
    }

    /**
     * Every element must be an ErrorDetail, or the cast throws ClassCastException. The new list
     * keeps later changes to the caller's list out of the record, though the elements are shared.
     */
    private static List<ErrorDetail> toErrorModels(List<IErrorDetail> errors) {
        List<ErrorDetail> out = new ArrayList<>();
        for (IErrorDetail error: errors) {
            ErrorDetail errorDetail = (ErrorDetail) error;
            out.add(errorDetail);
        }
        return out;
    }

    /**
     * Values with the same description collapse into one entry and the later one wins. For
     * example, two values described "rpm" leave only the second.
     */
    private void putMeasuredValues(List<DiagnosisValue> measuredValues) {
        for (DiagnosisValue each: measuredValues) {
            this.measuredValues.put(each.getDescription(), each);
        }
    }

    @Override
    public User getUser() {
        // Builds a fresh UserData on each call from the two stored fields.
        UserData.Builder builder = UserData.newBuilder();
        builder.effectiveVin = this.vin;
        builder.obdAdapterId = this.obdAdapterId;
        return builder.build();
    }

    @Override
    public List<DiagnosisValue> getDiagnoses() {
        // Returns a copy sorted by description with String.compareTo, which is case-sensitive, so
        // "Z" sorts before "a". The map alone gives no defined order.
        ArrayList<DiagnosisValue> result = new ArrayList<>(this.measuredValues.values());
        Collections.sort(result, new Comparator<DiagnosisValue>() {
            @Override
            public int compare(DiagnosisValue dv1, DiagnosisValue dv2) {
                return dv1.getDescription().compareTo(dv2.getDescription());
            }
        });
        return result;
    }

    @Override
    public List<IErrorDetail> getErrorDetails() {
        // A new list on each call, so callers cannot change the record's errors through it.
        List<IErrorDetail> out = new ArrayList<>();
        for (IErrorDetail each: this.errors) {
            out.add(each);
        }
        return out;
    }

    @Override
    public Date getDate() {
        // Returns a new Date each time, so changing it does not affect the record.
        return this.timestamp != null ? new Date(this.timestamp) : null;
    }

    @Override
    public DiagnosisValue findDiagnosis(String description) {
        // Null descriptions are rejected. An unknown description returns null.
        Validate.notNull(description);
        DiagnosisValue value = this.measuredValues.get(description);
        LOG.debug("VehicleDiagnosisData" + this.instanceId + "#getMeasuredValue(" + description + ")=" + value);
        return value;
    }

    @Override
    public List<String> getWarnings() {
        // Returns the descriptions in the map's iteration order, unsorted, unlike getDiagnoses.
        ArrayList<String> result = new ArrayList<>(this.measuredValues.keySet());
        LOG.debug("VehicleDiagnosisData" + this.instanceId + "#getMeasuredValueDataIds()=" + result);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VehicleDiagnosisRecord that = (VehicleDiagnosisRecord) o;

        // Compares every serialized field. Dates compare by milliseconds, so this matches
        // hashCode's use of the raw timestamp.
        return new EqualsBuilder()
                .append(this.getDate(), that.getDate())
                .append(this.measuredValues, that.measuredValues)
                .append(this.errors, that.errors)
                .append(this.obdAdapterId, that.obdAdapterId)
                .append(this.reason, that.reason)
                .append(this.tenantId, that.tenantId)
                .append(this.vin, that.vin)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.measuredValues)
                .append(this.errors)
                .append(this.timestamp)
                .append(this.obdAdapterId)
                .append(Optional.nullSafe(this.reason))
                .append(Optional.nullSafe(this.tenantId))
                .append(this.vin)
                .toHashCode();
    }

    @Override
    public String toString() {
        // Example: instance 3 with adapter A1, VIN V1, one value "rpm" with value 800 and no
        // timestamp, and error P0101 gives "#3,\tA1,\tV1,\t<time>,\tparameter
        // values:1,\trpm[-800-],\terror values:1[P0101]". A null adapter id or VIN drops that part
        // together with its separator.
        StringBuilder result = new StringBuilder();
        result.append('#');
        result.append(this.instanceId);
        result.append(",\t");
        if (this.obdAdapterId != null) {
            result.append(this.obdAdapterId);
            result.append(",\t");
        }
        if (this.vin != null) {
            result.append(this.vin);
            result.append(",\t");
        }
        if (this.timestamp != null) {
            result.append(TimestampFormatter.formatTimestamp(new Date(this.timestamp)));
        }

        result.append(",\tparameter values:")
              .append(this.measuredValues.keySet().size())
              .append(",\t");
        appendMeasuredValues(result);
        result.append("error values:").append(this.errors.size());
        appendErrors(result);
        return result.toString();

    }

    /**
     * Each entry is written as id[- followed by the timestamp and the value, each with a trailing
     * dash when present. A value with neither prints as "id[-],\t".
     */
    private void appendMeasuredValues(StringBuilder result) {
        for (String id: this.measuredValues.keySet()) {
            result.append(id);
            result.append('[');

            result.append("-");
            DiagnosisValue vd = this.measuredValues.get(id);
            if (vd.getTimestamp() != null) {
                result.append(vd.getTimestamp()).append("-");
            }
            if (vd.getValue() != null) {
                result.append(vd.getValue()).append("-");
            }
            result.append("],\t");
        }
    }

    /**
     * Writes the trouble codes in brackets, separated by ", ". No errors give "[]".
     */
    private void appendErrors(StringBuilder result) {
        result.append('[');
        String delim = "";
        for (IErrorDetail each : this.errors) {
            result.append(delim).append(each.getTroubleCode());
            delim = ", ";
        }
        result.append(']');
    }

    /**
     * builder() returns UserStep, so calls must run setUser, setErrors, setMeasuredValues,
     * setTimestamp, then build. The single Builder implements every step and returns itself, while
     * copyOf hands out the Builder directly.
     */
    public interface TimestampStep {
        Builder setTimestamp(Date timestamp);
    }

    public interface ErrorsStep {
        MeasuredValuesStep setErrors(List<IErrorDetail> errors);
    }

    public interface MeasuredValuesStep {
        TimestampStep setMeasuredValues(List<DiagnosisValue> measuredValues);
    }

    public interface UserStep {
        ErrorsStep setUser(User user);
    }

    public static final class Builder implements UserStep, ErrorsStep, MeasuredValuesStep, TimestampStep {
        User user;
        public List<DiagnosisValue> measuredValues;
        private List<IErrorDetail> errors;
        public Date timestamp;
        public String reason;
        private String tenantId;

        private Builder() {
        }

        /**
         * Takes copies through the report's getters: sorted diagnoses, a fresh error list and a
         * new Date. The rebuilt record therefore shares no lists with its source.
         */
        private Builder(DiagnosisReport copy) {
            this.user = copy.getUser();
            this.measuredValues = copy.getDiagnoses();
            this.errors = copy.getErrorDetails();
            this.timestamp = copy.getDate();
        }

        @Override
        public ErrorsStep setUser(User user) {
            this.user = user;
            return this;
        }

        @Override
        public MeasuredValuesStep setErrors(List errors) {
            this.errors = errors;
            return this;
        }

        @Override
        public TimestampStep setMeasuredValues(List measuredValues) {
            this.measuredValues = measuredValues;
            return this;
        }

        @Override
        public Builder setTimestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Any step left unset reaches the constructor as null and fails its Validate checks.
         */
        public VehicleDiagnosisRecord build() {
            return new VehicleDiagnosisRecord(
                    this.user,
                    this.measuredValues,
                    this.errors,
                    this.timestamp, this.reason, this.tenantId);

        }
    }


}
