/*
 * Maps one vehicle status reading to an ActiveAndroid table row, with each field stored in a
 * column named by the constants so that queries elsewhere can use the same strings. The
 * constructor copies a value object's readings in, and toVO copies them back out along with the
 * row id and the linked vehicle's id. The value object is the form passed around, and this class
 * is the form persisted. The vehicle link is not taken from the value object, so callers set it
 * with setVehicle before saving, because that column is declared not null.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleModel;

import java.util.Date;

/**
 * Model class for a vehicle status entry.
 *
 */
@Table(name = VehicleStatusModel.TABLE_NAME)
public class VehicleStatusModel extends Model {

    /**
     * Table name.
     */
    public static final String TABLE_NAME = "VehicleStatus";

    /**
     * These column names are used by the annotations below and also by raw where clauses such as
     * "Vehicle = ?" in the repository, so renaming one changes both the schema and those queries.
     */
    public static final String COLUMN_VEHICLE = "Vehicle";
    public static final String COLUMN_TIMESTAMP = "Timestamp";
    public static final String COLUMN_FUEL_LEVEL = "FuelLevel";
    public static final String COLUMN_MILEAGE = "Mileage";
    public static final String COLUMN_OBD_ADAPTER_ID = "ObdAdapterId";
    public static final String COLUMN_REASON = "Reason";
    public static final String COLUMN_SERVICE_INTERVAL_DAYS = "ServiceIntervalDays";
    public static final String COLUMN_SERVICE_INTERVAL_KM = "ServiceIntervalKm";

    /**
     * Stored as the vehicle row's id; the column is declared not null and cascades on delete, so
     * removing the vehicle removes its status rows.
     */
    @Column(name = COLUMN_VEHICLE, notNull = true, onDelete = Column.ForeignKeyAction.CASCADE)
    private VehicleModel vehicle;

    @Column(name = COLUMN_TIMESTAMP)
    private Date timestamp;

    @Column(name = COLUMN_FUEL_LEVEL)
    private Double fuelLevel;

    @Column(name = COLUMN_MILEAGE)
    private Double mileage;

    @Column(name = COLUMN_OBD_ADAPTER_ID)
    private String obdAdapterId;

    @Column(name = COLUMN_SERVICE_INTERVAL_DAYS)
    private Integer serviceIntervalDays;

    @Column(name = COLUMN_SERVICE_INTERVAL_KM)
    private Integer serviceIntervalKm;

    @Column(name = COLUMN_REASON)
    private String reason;


    /**
     * ActiveAndroid needs a no-argument constructor to build instances when it loads rows.
     */
    public VehicleStatusModel() {

    }

    /**
     * Copies every reading except id and vehicleId; the row is not written until save is called,
     * and the vehicle must be attached separately.
     */
    public VehicleStatusModel(final VehicleStatusVO vo) {
        this();
        timestamp = vo.timestamp;
        fuelLevel = vo.fuelLevel;
        mileage = vo.mileage;
        obdAdapterId = vo.obdAdapterId;
        serviceIntervalDays = vo.serviceIntervalDays;
        serviceIntervalKm = vo.serviceIntervalKm;
        reason = vo.reason;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final Date timestamp) {
        this.timestamp = timestamp;
    }

    public Double getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(final Double fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public String getObdAdapterId() {
        return obdAdapterId;
    }

    public void setObdAdapterId(final String obdAdapterId) {
        this.obdAdapterId = obdAdapterId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(final Double mileage) {
        this.mileage = mileage;
    }

    public VehicleModel getVehicle() {
        return vehicle;
    }

    public void setVehicle(final VehicleModel vehicle) {
        this.vehicle = vehicle;
    }

    public Integer getServiceIntervalDays() {
        return serviceIntervalDays;
    }

    public void setServiceIntervalDays(final Integer serviceIntervalDays) {
        this.serviceIntervalDays = serviceIntervalDays;
    }

    public Integer getServiceIntervalKm() {
        return serviceIntervalKm;
    }

    public void setServiceIntervalKm(final Integer serviceIntervalKm) {
        this.serviceIntervalKm = serviceIntervalKm;
    }

    @Override
    public String toString() {
        return "VehicleStatusModel{" +
                "timestamp=" + timestamp +
                ", fuelLevel=" + fuelLevel +
                ", mileage=" + mileage +
                ", vehicle=" + vehicle +
                ", serviceIntervalDays=" + serviceIntervalDays +
                ", serviceIntervalKm=" + serviceIntervalKm +
                ", obdAdapterId='" + obdAdapterId + '\'' +
                ", reason=" + reason +
                '}';
    }

    /**
     * getId is unboxed into the value object's long id field, so the model must already have been
     * saved or loaded when this is called.
     */
    public VehicleStatusVO toVO() {
        VehicleStatusVO vehicleStatusVO = new VehicleStatusVO();
        vehicleStatusVO.id = getId();
        vehicleStatusVO.timestamp = timestamp;
        vehicleStatusVO.serviceIntervalDays = serviceIntervalDays;
        vehicleStatusVO.serviceIntervalKm = serviceIntervalKm;
        vehicleStatusVO.mileage = mileage;
        vehicleStatusVO.fuelLevel = fuelLevel;
        vehicleStatusVO.obdAdapterId = obdAdapterId;
        vehicleStatusVO.reason = reason;

        // vehicleId stays 0 in the result when no vehicle is attached.
        if (vehicle != null) {
            vehicleStatusVO.vehicleId = vehicle.getId();
        }

        return vehicleStatusVO;
    }

}
