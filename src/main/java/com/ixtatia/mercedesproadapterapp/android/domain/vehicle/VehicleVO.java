/*
 * Carries one vehicle between the database layer and the UI, and across Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, because the
 * parcel holds no field names. Nullable fields travel with a presence byte, writeValue or
 * writeSerializable. equals and hashCode cover the descriptive fields, the nested user, status and
 * location, and maxFuelLevel, while compareTo orders by VIN. The nested Gearbox and FuelType enums
 * convert to and from the text VehicleModel stores.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.vehicle;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.UnitUtils;

import java.text.ParseException;
import java.util.Date;

public class VehicleVO implements Parcelable, Comparable {

    /**
     * Database row id; the service sets it after saving, and status and location rows use it as
     * their reference.
     */
    public long vehicleId;
    public String vin;
    public String plate;
    public boolean markedForDeletion;
    /**
     * type and tank are package-private, so only code in this package, such as VehicleModel, reads
     * them directly.
     */
    int type;
    public String model;
    String tank;
    public Date lastConnected;
    public UserVO user;
    public VehicleStatusVO status;
    public LocationVO location;
    public Gearbox gearbox;
    public Integer constructionYear;
    public FuelType fuelType;
    public boolean initialized;

    /**
     * Starts at 75 for every instance and changes only when read back from a parcel;
     * getMaxFuelLevelIn converts it for the user's settings.
     */
    private int maxFuelLevel = 75;

    /**
     * Leaves all other fields at their defaults, user included, so callers must fill them; insert
     * reads user.id.
     */
    public VehicleVO(String vin) {
        this.vin = vin;
        this.user = null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one read shifts every
     * later field.
     */
    protected VehicleVO(Parcel in) {
        vehicleId = in.readLong();
        vin = in.readString();
        plate = in.readString();
        markedForDeletion = in.readByte() != 0;
        type = in.readInt();
        model = in.readString();
        tank = in.readString();
        try {
            // The presence byte from writeToParcel says whether a timestamp string follows; when
            // it is 0 no string is read and lastConnected stays null.
            boolean lastConnectedIsPresent = in.readByte() != 0;
            if (lastConnectedIsPresent) {
                lastConnected = DateUtils.parseUtcTimestamp(in.readString());
            }
        } catch (ParseException e) {
            e.toString();
        }

        // writeParcelable accepts null, so each nested object reads back as null when it was null
        // on writing.
        user = in.readParcelable(UserVO.class.getClassLoader());
        location = in.readParcelable(LocationVO.class.getClassLoader());
        maxFuelLevel = in.readInt();
        status = in.readParcelable(UserVO.class.getClassLoader());
        // writeSerializable also handles null, so a missing gearbox reads back as null.
        gearbox = (Gearbox) in.readSerializable();
        // The year travels as a boxed value, so a null year comes back as null.
        constructionYear = (Integer) in.readValue(Integer.class.getClassLoader());
        fuelType = (FuelType) in.readSerializable();
        initialized = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "VehicleVO{"
                + "id=" + vehicleId
                + ", vin='" + vin + '\''
                + ", plate='" + plate + '\''
                + ", markedForDeletion=" + markedForDeletion
                + ", type=" + type
                + ", model='" + model + '\''
                + ", tank='" + tank + '\''
                + ", lastConnected=" + lastConnected
                + ", user=" + user
                + ", status=" + status
                + ", location=" + location
                + ", gearbox='" + gearbox + '\''
                + ", constructionYear=" + constructionYear
                + ", fuelType='" + fuelType + '\''
                + ", maxFuelLevel=" + maxFuelLevel
                + ", isInitialized=" + initialized + '}';
    }

    /**
     * Converts the fixed maximum fuel level with UnitUtils according to the given settings.
     */
    public final double getMaxFuelLevelIn(UserSettings settings) {
        return UnitUtils.convertVolumeForSettings(this.maxFuelLevel, settings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here defines the parcel layout; keep it in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(vehicleId);
        dest.writeString(vin);
        dest.writeString(plate);
        dest.writeByte((byte) (markedForDeletion ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(model);
        dest.writeString(tank);
        // A flag byte comes before the optional timestamp, so the reader knows whether a UTC text
        // string from DateUtils follows.
        dest.writeByte((byte) (lastConnected != null ? 1 : 0));
        if (lastConnected != null) {
            dest.writeString(DateUtils.formatUtcTimestamp(lastConnected));
        }
        dest.writeParcelable(user, flags);
        dest.writeParcelable(location, flags);
        dest.writeInt(maxFuelLevel);
        dest.writeParcelable(status, flags);
        dest.writeSerializable(gearbox);
        // constructionYear may be null; writeValue keeps it boxed.
        dest.writeValue(constructionYear);
        dest.writeSerializable(fuelType);
        dest.writeByte((byte) (initialized ? 1 : 0));
    }

    /**
     * Android finds this static CREATOR field by name when rebuilding instances, which is why the
     * code never references it directly.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VehicleVO> CREATOR = new Parcelable.Creator<VehicleVO>() {
        @Override
        public VehicleVO createFromParcel(Parcel in) {
            return new VehicleVO(in);
        }

        @Override
        public VehicleVO[] newArray(int size) {
            return new VehicleVO[size];
        }
    };

    @Override
    public int compareTo(@NonNull Object vehicle) {
        // Casts without a check, so comparing with an object that is not a VehicleVO throws
        // ClassCastException.
        return compareByVinDescending((VehicleVO) vehicle);
    }

    /**
     * Negating other.vin.compareTo(this.vin) gives the sign of this.vin.compareTo(other.vin). For
     * this "A1" and other "B1", the inner call gives 1, negated -1, so this sorts first. Both VINs
     * must be non-null.
     */
    public final int compareByVinDescending(@NonNull VehicleVO vehicle) {
        return -vehicle.vin.compareTo(this.vin);
    }

    /**
     * vehicleId and initialized are not compared, so VOs for different rows with equal content are
     * equal; hashCode leaves out the same two fields, keeping both methods consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VehicleVO vehicle = (VehicleVO) o;

        if (markedForDeletion != vehicle.markedForDeletion) {
            return false;
        }
        if (type != vehicle.type) {
            return false;
        }
        if (maxFuelLevel != vehicle.maxFuelLevel) {
            return false;
        }
        if (vin != null ? !vin.equals(vehicle.vin) : vehicle.vin != null) {
            return false;
        }
        if (plate != null ? !plate.equals(vehicle.plate) : vehicle.plate != null) {
            return false;
        }
        if (model != null ? !model.equals(vehicle.model) : vehicle.model != null) {
            return false;
        }
        if (tank != null ? !tank.equals(vehicle.tank) : vehicle.tank != null) {
            return false;
        }
        if (lastConnected != null ? !lastConnected.equals(vehicle.lastConnected)
                : vehicle.lastConnected != null) {
            return false;
        }
        if (user != null ? !user.equals(vehicle.user) : vehicle.user != null) {
            return false;
        }
        if (status != null ? !status.equals(vehicle.status) : vehicle.status != null) {
            return false;
        }
        if (location != null ? !location.equals(vehicle.location) : vehicle.location != null) {
            return false;
        }
        if (gearbox != null ? !gearbox.equals(vehicle.gearbox) : vehicle.gearbox != null) {
            return false;
        }
        if (constructionYear != null ? !constructionYear.equals(vehicle.constructionYear)
                : vehicle.constructionYear != null) {
            return false;
        }
        return fuelType != null ? fuelType.equals(vehicle.fuelType) : vehicle.fuelType == null;

    }

    @Override
    public int hashCode() {
        // Combines fields with the usual multiplier of 31, using 0 for each null field.
        int result = vin != null ? vin.hashCode() : 0;
        result = 31 * result + (plate != null ? plate.hashCode() : 0);
        result = 31 * result + (markedForDeletion ? 1 : 0);
        result = 31 * result + type;
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (tank != null ? tank.hashCode() : 0);
        result = 31 * result + (lastConnected != null ? lastConnected.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (gearbox != null ? gearbox.hashCode() : 0);
        result = 31 * result + (constructionYear != null ? constructionYear.hashCode() : 0);
        result = 31 * result + (fuelType != null ? fuelType.hashCode() : 0);
        result = 31 * result + maxFuelLevel;
        return result;
    }

    /**
     * toString returns the display text, which is the value VehicleModel stores in its Gearbox
     * column.
     */
    public enum Gearbox {
        AUTOMATIC("Automatic"),
        MANUAL("Manual");

        private final String value;

        Gearbox(final String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return value;
        }

        /**
         * Exact, case-sensitive match on the display text; null or unknown text gives null. For
         * example, "Manual" gives MANUAL and "manual" gives null.
         */
        public static Gearbox fromString(String text) {
            if (text == null) {
                return null;
            }

            if (text.equals(AUTOMATIC.toString())) {
                return AUTOMATIC;
            }

            if (text.equals(MANUAL.toString())) {
                return MANUAL;
            }

            return null;
        }
    }

    /**
     * The stored text for GASOLINE is "Benzin", not the constant's name, so stored values must use
     * these exact strings.
     */
    public enum FuelType {
        DIESEL("Diesel"),
        GASOLINE("Benzin");

        private final String value;

        FuelType(final String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return value;
        }

        /**
         * Same rule as Gearbox.fromString: exact match on the display text, otherwise null.
         */
        public static FuelType fromString(String text) {
            if (text == null) {
                return null;
            }

            if (text.equals(DIESEL.toString())) {
                return DIESEL;
            }

            if (text.equals(GASOLINE.toString())) {
                return GASOLINE;
            }

            return null;
        }
    }
}
