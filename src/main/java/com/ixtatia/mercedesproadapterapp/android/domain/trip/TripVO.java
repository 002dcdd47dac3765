/*
 * A mutable trip value object used between the database model and Android components. It is built
 * from a TripModel, which decodes int codes into enums and location blobs into LocationVO objects,
 * or through explicit constructors. TripModel(TripVO) performs the reverse copy. As a Parcelable,
 * its parcel constructor and writeToParcel must stay in matching field order. id, sourceName,
 * targetName, rating and status are not copied from a TripModel.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.Date;

public class TripVO implements Parcelable {
    /**
     * Only the parcel constructor sets id. The other constructors leave it at 0.
     */
    public long id;
    public String licensePlate;
    public String vin;
    public String sourceName;
    public String targetName;

    public double distance;
    public Date departureTime;
    public LocationVO departureLocation;
    public Date arrivalTime;
    public LocationVO arrivalLocation;
    public UserVO user;
    public TripType tripType;
    public TripDataType tripDataType;
    public String identifier;
    /**
     * rating and status are set only by the full constructor and the parcel constructor, but they
     * are still parcelled and included in hashCode.
     */
    private double rating;
    private int status;

    public static final Parcelable.Creator<TripVO> CREATOR = new Parcelable.Creator<TripVO>() {
        public TripVO createFromParcel(Parcel in) {
            return new TripVO(in);
        }

        public TripVO[] newArray(int size) {
            return new TripVO[size];
        }
    };

    /**
     * An unknown stored code yields a null tripType or tripDataType. The row must have a user
     * model, because toVO is called on it directly.
     */
    public TripVO(TripModel tripModel){
        this.departureTime = tripModel.getDepartureTime();
        this.arrivalTime = tripModel.getArrivalTime();
        this.departureLocation = tripModel.getDepartureLocation();
        this.arrivalLocation = tripModel.getArrivalLocation();
        this.tripType = TripType.fromValue(tripModel.getType());
        this.tripDataType = TripDataType.fromValue(tripModel.getTripDataType());
        this.distance = tripModel.getDistance();
        this.licensePlate = tripModel.getLicensePlate();
        this.vin = tripModel.getVin();
        this.identifier = tripModel.getIdentifier();
        this.user = tripModel.getUserModel().toVO();
    }

    public TripVO() {
    }

    public TripVO(String identifier){
        this.identifier = identifier;
    }

    /**
     * sourceName and targetName are set to null, and rating and status to 0, because they have no
     * parameters.
     */
    public TripVO(String id, TripDataType tripDataType, String licensePlate, String vin, TripType type, double distance, Date deptTime, LocationVO deptLocation,
                  Date arrivalTime, LocationVO arrivalLocation, UserVO user) {
        this.identifier = id;
        this.tripDataType = tripDataType;
        this.licensePlate = licensePlate;
        this.vin = vin;
        this.sourceName = null;
        this.tripType = type;
        this.distance = distance;
        this.departureTime = deptTime;
        this.departureLocation = deptLocation;
        this.arrivalTime = arrivalTime;
        this.arrivalLocation = arrivalLocation;
        this.targetName = null;
        this.user = user;
        this.rating = 0;
        this.status = 0;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding a field means
     * changing both methods at the same place.
     */
    protected TripVO(Parcel in) {
        id = in.readLong();
        licensePlate = in.readString();
        vin = in.readString();
        sourceName = in.readString();
        targetName = in.readString();
        distance = in.readDouble();
        long departmillis = in.readLong();
        // -1 is the marker writeToParcel uses for a null date.
        departureTime = departmillis != -1 ? new Date(departmillis) : null;
        departureLocation = in.readParcelable(LocationVO.class.getClassLoader());
        long arrivalMillis = in.readLong();
        arrivalTime = arrivalMillis != -1 ? new Date(arrivalMillis) : null;
        arrivalLocation = in.readParcelable(LocationVO.class.getClassLoader());
        user = in.readParcelable(UserVO.class.getClassLoader());
        int tripTypeIndex = in.readInt();
        // The enum is restored by ordinal, not by its value field, so both ends must share the
        // same constant order. For example, PRIVATE is written as 2 and read back as values()[2].
        // -1 means null.
        tripType = tripTypeIndex == -1 ? null : TripType.values()[tripTypeIndex];
        int tripDataTypeIndex = in.readInt();
        tripDataType = tripDataTypeIndex == -1 ? null : TripDataType.values()[tripDataTypeIndex];
        identifier = in.readString();
        rating = in.readDouble();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(licensePlate);
        dest.writeString(vin);
        dest.writeString(sourceName);
        dest.writeString(targetName);
        dest.writeDouble(distance);
        // A null date is written as -1 so the reader can tell it apart from a real time value.
        dest.writeLong(departureTime != null ? departureTime.getTime() : -1);
        dest.writeParcelable(departureLocation, flags);
        dest.writeLong(arrivalTime != null ? arrivalTime.getTime() : -1);
        dest.writeParcelable(arrivalLocation, flags);
        dest.writeParcelable(user, flags);
        // The ordinal is written here, unlike TripModel, which stores TripType.value.
        dest.writeInt(tripType == null ? -1 : tripType.ordinal());
        dest.writeInt(tripDataType == null ? -1 : tripDataType.ordinal());
        dest.writeString(identifier);
        dest.writeDouble(rating);
        dest.writeInt(status);
    }

    /**
     * sourceName, targetName, rating and status are left out of the text.
     */
    @Override
    public String toString() {
        return "TripVO{" +
                "id=" + id +
                ", licensePlate='" + licensePlate + '\'' +
                ", vin='" + vin + '\'' +
                ", distance=" + distance +
                ", departureTime=" + departureTime +
                ", departureLocation=" + departureLocation +
                ", arrivalTime=" + arrivalTime +
                ", arrivalLocation=" + arrivalLocation +
                ", user=" + user +
                ", tripType=" + tripType +
                ", tripDataType=" + tripDataType +
                ", identifier=" + identifier +
                '}';
    }

    @Override
    public int hashCode() {
        // The 64-bit id is folded into an int by XORing its high and low halves. Each following
        // field is then mixed in with the multiplier 31, with null counting as 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (licensePlate != null ? licensePlate.hashCode() : 0);
        result = 31 * result + (vin != null ? vin.hashCode() : 0);
        result = 31 * result + (sourceName != null ? sourceName.hashCode() : 0);
        result = 31 * result + (targetName != null ? targetName.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + (departureLocation != null ? departureLocation.hashCode() : 0);
        result = 31 * result + (arrivalTime != null ? arrivalTime.hashCode() : 0);
        result = 31 * result + (arrivalLocation != null ? arrivalLocation.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (tripType != null ? tripType.hashCode() : 0);
        result = 31 * result + (tripDataType != null ? tripDataType.hashCode() : 0);
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        temp = Double.doubleToLongBits(rating);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + status;
        return result;
    }
}
