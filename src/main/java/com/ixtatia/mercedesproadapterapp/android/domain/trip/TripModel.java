/*
 * An ActiveAndroid table row for a trip. It copies a TripVO into columns, storing the trip type
 * and data type as their int codes and the two locations as byte blobs. writeLocation and
 * readLocation share one fixed binary layout, so the location getters decode the blob on each
 * call. The user link is not part of fromVO and is set separately through setUserModel. Each copy
 * from a value object resets the data source hash to 0.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

@Table(name = TripModel.TABLE_NAME)
public class TripModel extends Model {
    public final static String TABLE_NAME = "Trip";

    private static final String TAG = TripModel.class.getSimpleName();

    /**
     * These strings are the actual database column names. Editing one changes which column is read
     * and written, independent of the Java field name.
     */
    private static final String COLUMN_LICENSE_PLATE = "LicencePlate";
    private static final String COLUMN_VIN = "Vin";
    private static final String COLUMN_DISTANCE = "Distance";
    public static final String COLUMN_USER = "User";
    public static final String COLUMN_IDENTIFIER = "Identifier";
    private static final String COLUMN_TRIP_DATA_TYPE = "DataType";
    private static final String COLUMN_DEPARTURE_LOCATION = "DepartureLocation";
    private static final String COLUMN_ARRIVAL_LOCATION = "ArrivalLocation";
    private static final String COLUMN_TYPE = "Type";
    public static final String COLUMN_DEPARTURE_TIME = "DepartureTime";
    private static final String COLUMN_ARRIVAL_TIME = "ArrivalTime";
    private static final String COLUMN_DATA_SOURCE_HASH = "DataSourceHash";

    @Column(name = COLUMN_LICENSE_PLATE)
    private String licensePlate;

    public long getDataSourceHash() {
        return dataSourceHash;
    }

    public void setDataSourceHash(long dataSourceHash) {
        this.dataSourceHash = dataSourceHash;
    }

    public TripModel(TripVO tripVO){
        fromVO(tripVO);
    }

    /**
     * This no-argument constructor is kept for ActiveAndroid, which creates instances reflectively
     * when loading rows.
     */
    public TripModel(){

    }

    /**
     * fromVO always sets this to 0, so any other value has to come through setDataSourceHash after
     * the copy.
     */
    @Column(name = COLUMN_DATA_SOURCE_HASH)
    private long dataSourceHash;

    /**
     * This reads tripType.value and tripDataType.value, so both enums on the value object must be
     * non-null. The location arguments are encoded through writeLocation.
     */
    public void fromVO(TripVO tripVO) {
        setLicensePlate(tripVO.licensePlate);
        setVin(tripVO.vin);
        // Enums are stored by their value field, not their ordinal, so reordering the constants
        // leaves existing rows readable.
        setType(tripVO.tripType.value);
        setDistance(tripVO.distance);
        setDepartureTime(tripVO.departureTime);
        setArrivalTime(tripVO.arrivalTime);
        setTripDataType(tripVO.tripDataType.value);
        setIdentifier(tripVO.identifier);
        setLocations(tripVO.departureLocation, tripVO.arrivalLocation);
        setDataSourceHash(0);
    }

    protected void setLocations(LocationVO departureLocation, LocationVO arrivalLocation) {
        setDepartureLocation(departureLocation);
        setArrivalLocation(arrivalLocation);
    }

    /**
     * The column is declared NOT NULL, so a row with a null VIN cannot be stored.
     */
    @Column(name = COLUMN_VIN, notNull = true)
    private String vin;

    /**
     * Each location is one serialized blob rather than separate columns, so its coordinates and
     * address parts cannot be filtered in a query.
     */
    @Column(name = COLUMN_DEPARTURE_LOCATION)
    private byte[] departureLocation;

    @Column(name = COLUMN_ARRIVAL_LOCATION)
    private byte[] arrivalLocation;

    @Column(name = COLUMN_IDENTIFIER)
    private String identifier;

    @Column(name = COLUMN_TYPE)
    private int type;

    @Column(name = COLUMN_DISTANCE)
    private double distance;

    @Column(name = COLUMN_DEPARTURE_TIME)
    private Date departureTime;

    @Column(name = COLUMN_ARRIVAL_TIME)
    private Date arrivalTime;

    @Column(name = COLUMN_TRIP_DATA_TYPE)
    private int tripDataType;

    /**
     * With the CASCADE foreign key, deleting the referenced user row also deletes that user's
     * trips.
     */
    @Column(name = COLUMN_USER, onDelete = Column.ForeignKeyAction.CASCADE)
    private UserModel userModel;

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getTripDataType() {
        return tripDataType;
    }

    public void setTripDataType(int tripDataType) {
        this.tripDataType = tripDataType;
    }

    /**
     * This decodes the blob on every call and returns a fresh LocationVO. Edits to the returned
     * object are not stored unless they are passed back through setLocations.
     */
    public LocationVO getDepartureLocation() {
        return readLocation(departureLocation);
    }

    private void setDepartureLocation(LocationVO departureLocation) {
        this.departureLocation = writeLocation(departureLocation);
    }


    /**
     * The layout is latitude and longitude as 8-byte doubles, then addressLine, zip, city and
     * countryCode through writeUTF, each with a 2-byte length prefix. A null coordinate becomes 0
     * and a null string becomes "", so after a round trip null cannot be told apart from 0 or
     * empty. For example, a location with all strings empty encodes to 8+8+4×2 = 24 bytes.
     */
    private byte[] writeLocation(LocationVO locationVO) {
        byte[] bytes = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        DataOutputStream dataOut = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOut.writeDouble(locationVO.latitude == null ? 0 : locationVO.latitude);
            dataOut.writeDouble(locationVO.longitude == null ? 0 : locationVO.longitude);
            dataOut.writeUTF(locationVO.addressLine == null ? "" : locationVO.addressLine);
            dataOut.writeUTF(locationVO.zip == null ? "" : locationVO.zip);
            dataOut.writeUTF(locationVO.city == null ? "" : locationVO.city);
            dataOut.writeUTF(locationVO.countryCode == null ? "" : locationVO.countryCode);
            // Closing flushes the DataOutputStream before the bytes are taken from the underlying
            // buffer.
            dataOut.close();
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
        }
        return bytes;
    }

    /**
     * This reads the same six values in the same order writeLocation wrote them. A truncated or
     * malformed blob raises an IOException such as EOFException.
     */
    private LocationVO readLocation(byte[] locationBytes) {
        LocationVO locationVO = null;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(locationBytes);

        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);

        locationVO = new LocationVO();
        try {
            locationVO.latitude = dataInputStream.readDouble();
            locationVO.longitude = dataInputStream.readDouble();
            locationVO.addressLine = dataInputStream.readUTF();
            locationVO.zip = dataInputStream.readUTF();
            locationVO.city = dataInputStream.readUTF();
            locationVO.countryCode = dataInputStream.readUTF();


            dataInputStream.close();
            byteArrayInputStream.close();
        } catch (IOException e) {
            // A partly filled object is discarded, so callers get either a complete location or
            // null.
            locationVO = null;
        }
        return locationVO;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public LocationVO getArrivalLocation() {
        return readLocation(arrivalLocation);
    }

    private void setArrivalLocation(LocationVO arrivalLocation) {
        this.arrivalLocation = writeLocation(arrivalLocation);
    }

    /**
     * Every column except dataSourceHash is mixed in on top of the ActiveAndroid base hash. The
     * location blobs are hashed by content through Arrays.hashCode. distance is folded by XORing
     * the high and low 32 bits of its raw bit pattern.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (licensePlate != null ? licensePlate.hashCode() : 0);
        result = 31 * result + (vin != null ? vin.hashCode() : 0);
        result = 31 * result + tripDataType;
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + type;
        long temp;
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(departureLocation);
        result = 31 * result + (arrivalTime != null ? arrivalTime.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(arrivalLocation);
        result = 31 * result + (userModel != null ? userModel.hashCode() : 0);
        return result;
    }
}
