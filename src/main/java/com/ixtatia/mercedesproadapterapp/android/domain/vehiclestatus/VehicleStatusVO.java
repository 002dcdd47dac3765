/*
 * Carries one status reading between the repository, the model and the UI, and can be sent through
 * Android Parcels. writeToParcel and the Parcel constructor handle fields in the same order, with
 * the timestamp placed behind a presence byte and sent as a UTC string. equals and hashCode use
 * every field except id, so a saved entry and an unsaved entry with the same readings are equal.
 * compareTo sorts by timestamp, and the convert methods return readings in the units the user has
 * chosen.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.UnitUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Value object for a vehicle status entry.
 *
 */
public class VehicleStatusVO implements Parcelable, Comparable {

    /**
     * The row id in the database table; it is package-private so only classes in this package set
     * it, and it stays 0 on objects built here until the repository assigns one.
     */
    long id;

    public Date timestamp;

    public Double fuelLevel;

    public Double mileage;

    public Integer serviceIntervalDays;

    public Integer serviceIntervalKm;

    /**
     * Id of the associated vehicle.
     */
    public long vehicleId;

    public String obdAdapterId;

    public String reason;

    /**
     * Orders by timestamp.
     */
    @Override
    public int compareTo(@NonNull final Object another) {
        // Negating the other object's comparison gives this timestamp compared with the other's,
        // so sorted lists run oldest first. Both timestamps must be non-null, and an argument that
        // is not a VehicleStatusVO throws ClassCastException.
        return -((VehicleStatusVO) another).timestamp.compareTo(timestamp);
    }

    public VehicleStatusVO() {

    }

    /**
     * Autoboxes the primitive readings, so entries built here always have a non-null fuel level
     * and mileage; the ids and service intervals keep their defaults.
     */
    public VehicleStatusVO(final Date timestamp,
                           final double fuelLevel,
                           final double mileage) {
        this.timestamp = timestamp;
        this.fuelLevel = fuelLevel;
        this.mileage = mileage;
    }

    /**
     * Reads in exactly the order writeToParcel writes; readValue restores the boxed fields,
     * including null values.
     */
    protected VehicleStatusVO(final Parcel in) {
        id = in.readLong();
        fuelLevel = (Double) in.readValue(Double.class.getClassLoader());
        mileage = (Double) in.readValue(Double.class.getClassLoader());
        vehicleId = in.readLong();
        serviceIntervalDays = (Integer) in.readValue(Integer.class.getClassLoader());
        serviceIntervalKm = (Integer) in.readValue(Integer.class.getClassLoader());
        obdAdapterId = in.readString();
        reason = in.readString();
        try {
            // The presence byte is 1 only when a timestamp was written, so the string is read only
            // in that case; if parsing fails, the timestamp stays null.
            if (in.readByte() != 0) {
                timestamp = DateUtils.parseUtcTimestamp(in.readString());
            }
        } catch (final ParseException ex) {
            ex.toString();
        }
    }

    /**
     * Fuel level converted to the unit chosen in the user settings.
     */
    @Nullable
    public final Double convertFuelLevel(final UserSettings userSettings) {
        // A null reading gives a null result, so a missing value is not shown as zero.
        return fuelLevel != null
                ? Double.valueOf(UnitUtils.convertVolumeForSettings(fuelLevel.doubleValue(), userSettings))
                : null;
    }

    /**
     * Mileage converted to the unit chosen in the user settings.
     */
    @Nullable
    public final Double convertMileage(final UserSettings userSettings) {
        return mileage != null
                ? Double.valueOf(UnitUtils.convertDistanceForSettings(mileage.doubleValue(), userSettings))
                : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeValue(fuelLevel);
        dest.writeValue(mileage);
        dest.writeLong(vehicleId);
        dest.writeValue(serviceIntervalDays);
        dest.writeValue(serviceIntervalKm);
        dest.writeString(obdAdapterId);
        dest.writeString(reason);
        // Writes the flag first so the reader knows whether a timestamp string follows, because a
        // null Date has no string form.
        dest.writeByte((byte) (null != timestamp ? 1 : 0));
        if (timestamp != null) {
            dest.writeString(DateUtils.formatUtcTimestamp(timestamp));
        }
    }

    public static final Parcelable.Creator<VehicleStatusVO> CREATOR = new Parcelable.Creator<VehicleStatusVO>() {
        @Override
        public VehicleStatusVO createFromParcel(final Parcel in) {
            return new VehicleStatusVO(in);
        }

        @Override
        public VehicleStatusVO[] newArray(final int size) {
            return new VehicleStatusVO[size];
        }
    };

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final VehicleStatusVO that = (VehicleStatusVO) o;

        // Boxed fields compare by value, with null equal only to null; id is not compared.
        if (serviceIntervalDays != null ? !serviceIntervalDays.equals(that.serviceIntervalDays) : that.serviceIntervalDays != null) {
            return false;
        }
        if (serviceIntervalKm != null ? !serviceIntervalKm.equals(that.serviceIntervalKm) : that.serviceIntervalKm != null) {
            return false;
        }
        if (vehicleId != that.vehicleId) {
            return false;
        }
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null) {
            return false;
        }
        if (fuelLevel != null ? !fuelLevel.equals(that.fuelLevel) : that.fuelLevel != null) {
            return false;
        }
        if (mileage != null ? !mileage.equals(that.mileage) : that.mileage != null) {
            return false;
        }
        if (obdAdapterId != null ? !obdAdapterId.equals(that.obdAdapterId) : that.obdAdapterId != null) {
            return false;
        }
        return reason != null ? reason.equals(that.reason) : that.reason == null;

    }

    @Override
    public int hashCode() {
        // Starts from timestamp and multiplies by 31 before adding each next field, using 0 for
        // nulls. It covers the same fields that equals checks, so equal objects get equal hashes.
        int result = timestamp != null ? timestamp.hashCode() : 0;
        result = 31 * result + (fuelLevel != null ? fuelLevel.hashCode() : 0);
        result = 31 * result + (mileage != null ? mileage.hashCode() : 0);
        result = 31 * result + (serviceIntervalDays != null ? serviceIntervalDays.hashCode() : 0);
        result = 31 * result + (serviceIntervalKm != null ? serviceIntervalKm.hashCode() : 0);
        // Folds the 64-bit id into 32 bits by xoring its halves; for example, vehicleId 4294967301
        // (2^32 + 5) gives 5 ^ 1 = 4 once the high bits are dropped.
        result = 31 * result + (int) (vehicleId ^ (vehicleId >>> 32));
        result = 31 * result + (obdAdapterId != null ? obdAdapterId.hashCode() : 0);
        result = 31 * result + (reason != null ? reason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VehicleStatusVO{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", fuelLevel=" + fuelLevel +
                ", mileage=" + mileage +
                ", serviceIntervalDays=" + serviceIntervalDays +
                ", serviceIntervalKm=" + serviceIntervalKm +
                ", vehicleId=" + vehicleId +
                ", obdAdapterId='" + obdAdapterId + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }

}
