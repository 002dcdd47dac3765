/*
 * Carries one location between layers and across Android process boundaries as a Parcelable.
 * Fields are public so LocationModel and the repository can copy them directly. vehicleId and
 * tripId start at -1 to mean unset, and recordId holds the database row id once stored. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

/**
 * Represents location value object.
 *
 */
public class LocationVO implements Parcelable {

    public Double longitude;
    public Double latitude;
    public String addressLine;
    public String zip;
    public String city;
    public String countryCode;
    public Date   timestamp;
    /**
     * -1 means no owning vehicle, and the repository refuses to insert a location whose vehicleId
     * is negative.
     */
    public long   vehicleId = -1;

    private long tripId = -1;
    /**
     * Package-private, which lets the repository and model in this package set the row id after
     * saving or loading.
     */
    long recordId;



    public static final Creator<LocationVO> CREATOR = new Creator<LocationVO>() {
        @Override
        public LocationVO createFromParcel(Parcel in) {
            return new LocationVO(in);
        }

        @Override
        public LocationVO[] newArray(int size) {
            return new LocationVO[size];
        }
    };

    public LocationVO() {

    }

    /**
     * Reads in write order: recordId, the two boxed coordinates, the four address strings,
     * vehicleId, tripId, then the time in milliseconds, where -1 restores a null timestamp.
     * Reordering either side shifts every later field.
     */
    protected LocationVO(Parcel in) {
        recordId = in.readLong();
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        addressLine = in.readString();
        zip = in.readString();
        city = in.readString();
        countryCode = in.readString();
        vehicleId = in.readLong();
        tripId = in.readLong();
        long time = in.readLong();
        timestamp = null;
        if (time != -1) {
            timestamp = new Date(time);
        }

    }

    /**
     * Validate if position is null or 0
     * @return true if position is 0,0 or it's null
     */
    public final boolean isInvalidPosition() {
        return latitude == null || longitude == null || (latitude == 0 && longitude == 0);
    }

    /**
     * Validate if address is empty
     * @return true if addess is empty
     */
    public final boolean isAddressEmpty(boolean includeCountry) {
        // With includeCountry true only countryCode is checked, and with false zip, addressLine
        // and city must all be null or empty. For example, a location with only a city is not
        // empty when includeCountry is false, but counts as empty when it is true and countryCode
        // is missing.
        return (TextUtils.isEmpty(zip) && TextUtils.isEmpty(addressLine) &&
                TextUtils.isEmpty(city) && !includeCountry) || (includeCountry && TextUtils.isEmpty(countryCode));
    }

    @Override
    public String toString() {
        return "LocationVO{" +
                "id=" + recordId +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", addressLine='" + addressLine + '\'' +
                ", zip='" + zip + '\'' +
                ", city='" + city + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", vehicleId=" + vehicleId +
                ", tripId=" + tripId +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Equality and hashCode cover coordinates, address parts, vehicleId and tripId but leave out
     * recordId and timestamp, so value objects for two rows with the same place and owner compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationVO that = (LocationVO) o;

        if (vehicleId != that.vehicleId) return false;
        if (tripId != that.tripId) return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if (addressLine != null ? !addressLine.equals(that.addressLine) : that.addressLine != null)
            return false;
        if (zip != null ? !zip.equals(that.zip) : that.zip != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null)
            return false;
        return countryCode != null ? countryCode.equals(that.countryCode) : that.countryCode == null;

    }

    @Override
    public int hashCode() {
        int result = longitude != null ? longitude.hashCode() : 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (addressLine != null ? addressLine.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (int) (vehicleId ^ (vehicleId >>> 32));
        result = 31 * result + (int) (tripId ^ (tripId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(recordId);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeString(addressLine);
        dest.writeString(zip);
        dest.writeString(city);
        dest.writeString(countryCode);
        dest.writeLong(vehicleId);
        dest.writeLong(tripId);
        // A null timestamp is written as -1, which the parcel constructor turns back into null.
        dest.writeLong(timestamp != null ? timestamp.getTime() : -1);
    }
}
