/*
 * Maps one stored position row, holding coordinates, address parts, a time and an optional owning
 * vehicle, to an ActiveAndroid table. LocationVO values enter through the copying constructor or
 * fromVO and leave through toVO. The row id assigned by save() on the Model base travels in the
 * value object as recordId, and the linked vehicle travels only as its id. The vehicle link is set
 * separately through setVehicle, since neither fromVO nor the field constructor touches it.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.location;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleModel;

import java.util.Date;

/**
 * Represents Location entry in DB.
 *
 */
@Table(name = LocationModel.TABLE_NAME)
public class LocationModel extends Model {

    /**
     * Table and column names are shared constants so that queries elsewhere, such as the
     * repository's lookup by COLUMN_VEHICLE, match the annotated columns exactly.
     */
    public static final String TABLE_NAME = "Location";

    public static final String COLUMN_TRIP = "Trip";
    public static final String COLUMN_VEHICLE = "Vehicle";
    public static final String COLUMN_LONGITUDE = "Longitude";
    public static final String COLUMN_LATITUDE = "Latitude";
    public static final String COLUMN_TIMESTAMP = "Timestamp";
    public static final String COLUMN_ADDRESS_LINE = "AddressLine";
    public static final String COLUMN_ZIP = "Zip";
    public static final String COLUMN_CITY = "City";
    public static final String COLUMN_COUNTRY_CODE = "CountryCode";

    @Column(name = COLUMN_LONGITUDE)
    private Double longitude;
    @Column(name = COLUMN_LATITUDE)
    private Double latitude;
    @Column(name = COLUMN_ADDRESS_LINE)
    private String addressLine;
    @Column(name = COLUMN_ZIP)
    private String zip;
    @Column(name = COLUMN_CITY)
    private String city;
    @Column(name = COLUMN_COUNTRY_CODE)
    private String countryCode;

    /**
     * The vehicle is stored as a foreign key that may be null, and with CASCADE, deleting the
     * vehicle row also deletes its location rows.
     */
    @Column(name = COLUMN_VEHICLE, notNull = false, onDelete = Column.ForeignKeyAction.CASCADE)
    private VehicleModel vehicle;

    @Column(name = COLUMN_TIMESTAMP)
    private Date timestamp;

    public LocationModel() {
    }

    public LocationModel(Double longitude, Double latitude,
                         String addressLine, String zip, String city,
                         String countryCode, Date timestamp) {
        this();
        this.longitude = longitude;
        this.latitude = latitude;
        this.addressLine = addressLine;
        this.zip = zip;
        this.city = city;
        this.countryCode = countryCode;
        this.timestamp = timestamp;
    }

    public LocationModel(LocationVO locationVO) {
        this();
        fromVO(locationVO);
    }

    /**
     * Overwrites every scalar field from the value object, nulls included, but leaves vehicle and
     * the row id untouched, so calling it on a loaded model and then saving keeps the same row and
     * owner. A null locationVO throws NullPointerException.
     */
    public void fromVO(LocationVO locationVO) {
        this.longitude = locationVO.longitude;
        this.latitude = locationVO.latitude;
        this.addressLine = locationVO.addressLine;
        this.zip = locationVO.zip;
        this.city = locationVO.city;
        this.countryCode = locationVO.countryCode;
        this.timestamp = locationVO.timestamp;
    }


    public VehicleModel getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleModel vehicle) {
        this.vehicle = vehicle;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Prints the vehicle through its own toString, so logging a location also logs the linked
     * vehicle.
     */
    @Override
    public String toString() {
        return "LocationModel{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", addressLine='" + addressLine + '\'' +
                ", zip='" + zip + '\'' +
                ", city='" + city + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", vehicle=" + vehicle +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Builds a fresh value object whose recordId comes from getId() of the Model base; vehicleId
     * is set only when a vehicle is linked, otherwise it keeps the LocationVO default of -1, as
     * tripId always does here.
     */
    public LocationVO toVO() {
        LocationVO locationVO = new LocationVO();
        locationVO.recordId = this.getId();
        locationVO.longitude = this.longitude;
        locationVO.latitude = this.latitude;
        locationVO.addressLine = this.addressLine;
        locationVO.zip = this.zip;
        locationVO.city = this.city;
        locationVO.countryCode = this.countryCode;
        locationVO.timestamp = this.timestamp;
        if (this.vehicle != null) {
            locationVO.vehicleId = this.vehicle.getId();
        }
        return locationVO;

    }
}
