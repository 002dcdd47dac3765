/*
 * An immutable holder for a vehicle's identifier, license plate and VIN that can be passed between
 * Android components as a Parcelable. The parcel constructor rebuilds an instance by reading the
 * three strings back in the same order writeToParcel writes them.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class ExportVehicleVO implements Parcelable {
    public final String identifier;
    public final String licensePlate;
    public final String vin;

    /**
     * Android calls this creator to rebuild instances from a Parcel, and newArray gives it a typed
     * array of the requested size.
     */
    public static final Parcelable.Creator<ExportVehicleVO> CREATOR = new Parcelable.Creator<ExportVehicleVO>() {
        public ExportVehicleVO createFromParcel(Parcel in) {
            return new ExportVehicleVO(in);
        }

        public ExportVehicleVO[] newArray(int size) {
            return new ExportVehicleVO[size];
        }
    };

    public ExportVehicleVO(final String identifier, final String licensePlate, final String vin) {
        this.identifier = identifier;
        this.vin = vin;
        this.licensePlate = licensePlate;
    }


    /**
     * This reads identifier, license plate and VIN in exactly the order writeToParcel writes them.
     * If either order changes without the other, values land in the wrong fields.
     */
    private ExportVehicleVO(Parcel in) {
        identifier = in.readString();
        licensePlate = in.readString();
        vin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(identifier);
        parcel.writeString(licensePlate);
        parcel.writeString(vin);
    }

    @Override
    public int hashCode() {
        // The three fields are combined with the usual multiplier of 31, and a null field counts
        // as 0.
        int result = (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (licensePlate != null ? licensePlate.hashCode() : 0);
        result = 31 * result + (vin != null ? vin.hashCode() : 0);
        return result;
    }
}
