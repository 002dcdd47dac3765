/*
 * Extends a trip value with display strings and a timestamp used by the trip list, and makes it
 * Parcelable. The extra fields follow the base fields in the parcel. They are read back from a
 * parcel, or left at their defaults when a TripVO is wrapped.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

public class DriversLogModelTrip extends TripVO implements Parcelable {

    /**
     * Lets Android rebuild instances and arrays of this type from a parcel.
     */
    public static final Creator<DriversLogModelTrip> CREATOR =
            new Creator<DriversLogModelTrip>() {
                public DriversLogModelTrip createFromParcel(Parcel source) {
                    return new DriversLogModelTrip(source);
                }

                public DriversLogModelTrip[] newArray(int size) {
                    return new DriversLogModelTrip[size];
                }
            };

    /**
     * Package-private; neither the parcel constructor nor writeToParcel handles it, so it is not
     * carried through a parcel.
     */
    int selectedState;

    public int dividerVisibility = 0;


    public String startText, endText, purposeText, noteText;
    public long timestamp;

    protected DriversLogModelTrip(Parcel in) {
        // The base class reads its fields first. The reads after it must stay in the exact order
        // and types that writeToParcel uses.
        super(in);
        this.dividerVisibility = in.readInt();
        this.startText = in.readString();
        this.endText = in.readString();
        this.purposeText = in.readString();
        this.noteText = in.readString();
        this.timestamp = in.readLong();
    }

    public DriversLogModelTrip(TripVO tripVO) {
        // Only base-class data is copied. startText, endText, purposeText, noteText and timestamp
        // stay at their defaults, and dividerVisibility stays 0.
        super();
        // base class
        this.licensePlate = tripVO.licensePlate;
        this.id = tripVO.id;
        this.departureTime = tripVO.departureTime;
        this.sourceName = tripVO.sourceName;
        this.arrivalTime = tripVO.arrivalTime;
        this.departureLocation = tripVO.departureLocation;
        this.arrivalLocation = tripVO.arrivalLocation;
        this.distance = tripVO.distance;
        this.tripType = tripVO.tripType;
        this.vin = tripVO.vin;
        this.targetName = tripVO.targetName;
        this.tripDataType = tripVO.tripDataType;
        this.identifier = tripVO.identifier;
        this.user = tripVO.user;
    }

    @Override
    public int describeContents() {
        // Returns 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first, then the extras in the order the parcel constructor reads
        // them; changing one side alone shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.dividerVisibility);
        dest.writeString(this.startText);
        dest.writeString(this.endText);
        dest.writeString(this.purposeText);
        dest.writeString(this.noteText);
        dest.writeLong(this.timestamp);
    }
}
