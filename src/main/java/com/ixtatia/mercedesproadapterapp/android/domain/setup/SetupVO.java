package com.ixtatia.mercedesproadapterapp.android.domain.setup;

/**
 * Stores entered input data of interactively controlled setup assistant flow.
 */
public final class SetupVO {

    /**
     * VIN string of chosen vehicle.
     */
    public String vin;

    /**
     * ID of chosen OBD adapter.
     */
    public String obdAdapterId;

    /**
     * Override to get a short description of the object.
     *
     * @return short description of object
     */
    @Override
    public String toString() {
        // Both fields stay null until set. An unset field prints as null inside the quotes.
        return "SetupVO{" +
                "vin='" + vin + '\'' +
                ", obdAdapterId='" + obdAdapterId + '\'' +
                '}';
    }

}
