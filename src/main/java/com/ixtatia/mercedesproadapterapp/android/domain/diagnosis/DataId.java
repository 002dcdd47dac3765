/*
 * Lists diagnosis data items, each paired with the string key in value; some keys differ from the
 * constant names, e.g. IGNITION_STATE maps to "ignitionStateBoolean" and FUEL_RESERVE_STATE to
 * "fuelLevelMin".
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis;

public enum DataId {
    MAINTENANCE_REMAINING_DISTANCE("maintenanceRemainingDistance"),
    MAINTENANCE_REMAINING_TIME("maintenanceRemainingTime"),
    MILEAGE("mileage"),
    BATTERY_VOLTAGE("batteryVoltage"),
    FUEL_VOLUME("fuelVolume"),
    IGNITION_STATE("ignitionStateBoolean"),
    FUEL_RESERVE_STATE("fuelLevelMin"),
    COOLANT_TEMPERATURE("engineCoolantTemperature"),
    OIL_TEMPERATURE("engineOilTemperature"),
    TANK_RANGE("tankRange");

    public final String value;

    DataId(String value) {
        this.value = value;
    }
}
