/*
 * Maps one vehicle row of the local ActiveAndroid database and converts between that row and the
 * VehicleVO value object. Each row is keyed by VIN and owned by a user. The VO constructor copies
 * fields in, storing gearbox and fuel type as their display text. toVO copies them back, turning
 * that text into enums again and attaching the row id and the owner's VO. Status and location rows
 * are not held as fields; the getters look them up by their "Vehicle" foreign key each time they
 * run.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.vehicle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationModel;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserModel;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusModel;

import java.util.Date;
import java.util.List;

@Table(name = VehicleModel.TABLE_NAME)
public class VehicleModel extends Model {
    public static final String TABLE_NAME = "Vehicle";

    public static final String COLUMN_VIN = "Vin";
    public static final String COLUMN_USER = "User";
    public static final String COLUMN_TYPE = "Type";
    public static final String COLUMN_MODEL = "Model";
    public static final String COLUMN_TANK = "Tank";
    public static final String COLUMN_PLATE = "Plate";
    public static final String COLUMN_LAST_CONNECTED = "LastConnected";
    public static final String COLUMN_MARKED_FOR_DELETION = "MarkedForDeletion";
    public static final String COLUMN_CONSTRUCTION_YEAR = "ConstructionYear";
    public static final String COLUMN_GEARBOX = "Gearbox";
    public static final String COLUMN_FUELTYPE = "FuelType";
    public static final String COLUMN_IS_INITIALIZIED = "Initialized";

    /**
     * notNull makes the database refuse a row without a VIN, and the service's lookups compare
     * this value to find a vehicle.
     */
    @Column(name = COLUMN_VIN, notNull = true)
    private String vin;

    @Column(name = COLUMN_PLATE)
    private String plate;

    @Column(name = COLUMN_TYPE)
    private int type;

    @Column(name = COLUMN_MODEL)
    private String model;

    @Column(name = COLUMN_TANK)
    private String tank;

    @Column(name = COLUMN_LAST_CONNECTED)
    private Date lastConnected;

    /**
     * Every vehicle row must have an owner; with CASCADE, deleting the user row also removes that
     * user's vehicle rows.
     */
    @Column(name = COLUMN_USER, notNull = true, onDelete = Column.ForeignKeyAction.CASCADE)
    private UserModel userModel;

    @Column(name = COLUMN_MARKED_FOR_DELETION)
    private boolean isMarkedForDeletion;

    /**
     * Boxed Integer so a missing construction year is stored and read back as null instead of 0.
     */
    @Column(name = COLUMN_CONSTRUCTION_YEAR)
    private Integer constructionYear;

    /**
     * Holds Gearbox.toString() text such as "Automatic"; toVO maps it back with
     * Gearbox.fromString, so text that matches no constant becomes null.
     */
    @Column(name = COLUMN_GEARBOX)
    private String gearbox;

    /**
     * Holds FuelType.toString() text ("Diesel" or "Benzin"); toVO maps it back with
     * FuelType.fromString, and unknown text becomes null.
     */
    @Column(name = COLUMN_FUELTYPE)
    private String fuelType;

    @Column(name = COLUMN_IS_INITIALIZIED)
    private boolean initialized;

    /**
     * ActiveAndroid needs a no-argument constructor to create instances when it loads rows.
     */
    public VehicleModel() {
    }

    public VehicleModel(String vin) {
        this();
        this.vin = vin;
    }

    /**
     * Copies the VO's descriptive fields but leaves owner, type and row id unset; the service's
     * insert sets user and type afterwards, before the first save. A null gearbox or fuel type
     * stays null rather than calling toString on null.
     */
    public VehicleModel(VehicleVO vehicle) {
        this();
        this.vin = vehicle.vin;
        this.model = vehicle.model;
        this.isMarkedForDeletion = vehicle.markedForDeletion;
        this.plate = vehicle.plate;
        this.tank = vehicle.tank;
        if (vehicle.gearbox != null) {
            this.gearbox = vehicle.gearbox.toString();
        }
        this.constructionYear = vehicle.constructionYear;
        if (vehicle.fuelType != null) {
            this.fuelType = vehicle.fuelType.toString();
        }
        this.lastConnected = vehicle.lastConnected;
        this.initialized = vehicle.initialized;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isMarkedForDeletion() {
        return isMarkedForDeletion;
    }

    public void setMarkedForDeletion(boolean markedForDeletion) {
        isMarkedForDeletion = markedForDeletion;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTank() {
        return tank;
    }

    public void setTank(String tank) {
        this.tank = tank;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public Integer getConstructionYear() {
        return constructionYear;
    }

    public void setConstructionYear(Integer constructionYear) {
        this.constructionYear = constructionYear;
    }

    public Date getLastConnected() {
        return lastConnected;
    }

    public void setLastConnected(Date date) {
        this.lastConnected = date;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Runs a query on every call, returning the status rows whose "Vehicle" column references this
     * row's id, so repeated calls query repeatedly.
     */
    public List<VehicleStatusModel> getVehicleStatus() {
        return getMany(VehicleStatusModel.class, "Vehicle");
    }

    /**
     * Same on-demand query as getVehicleStatus, for the location rows that reference this vehicle.
     */
    public List<LocationModel> getLocation() {
        return getMany(LocationModel.class, "Vehicle");
    }

    @Override
    public String toString() {
        return "VehicleModel{"
                + "vin='" + vin + '\''
                + ", plate='" + plate + '\''
                + ", type=" + type
                + ", model='" + model + '\''
                + ", tank='" + tank + '\''
                + ", constructionYear=" + constructionYear
                + ", gearbox='" + gearbox + '\''
                + ", fuelType='" + fuelType + '\''
                + ", isMarkedForDeletion=" + isMarkedForDeletion
                + ", lastConnected=" + lastConnected
                + ", userModel=" + userModel
                + ", initialized=" + initialized + '}';
    }

    /**
     * vehicleId comes from the id assigned when the row was saved. The owner is converted only
     * when set. Status and location stay null here; the service's toVehicleVO attaches them.
     */
    public VehicleVO toVO() {
        final VehicleVO vehicle = new VehicleVO(this.vin);

        vehicle.fuelType = VehicleVO.FuelType.fromString(this.fuelType);
        vehicle.vehicleId = this.getId();
        vehicle.lastConnected = this.lastConnected;
        vehicle.plate = this.plate;
        vehicle.model = this.model;
        vehicle.tank = this.tank;
        vehicle.constructionYear = this.constructionYear;
        vehicle.gearbox = VehicleVO.Gearbox.fromString(this.gearbox);
        vehicle.markedForDeletion = this.isMarkedForDeletion;
        if (userModel != null) {
            vehicle.user = userModel.toVO();
        }
        vehicle.initialized = this.initialized;

        return vehicle;
    }
}
