/*
 * Holds everything one dashboard vehicle page displays, as public mutable fields that the
 * presenter writes directly and then publishes through the owning state. Resource fields hold
 * Android color, drawable or string ids. Only setConnectionStateIconId publishes by itself.
 * hashCode mixes every field, so it changes whenever the presenter updates a model in place.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

import java.util.Date;

/**
 * Class handles UI data that is shown in Dashboard vehicle item.
 *
 */

@SuppressWarnings("WeakerAccess")
public final class DashboardVehicleModel extends BaseMvpModel {
    public String vin;
    /**
     * <p>
     * Percentage of refuel.
     * </p>
     * <p>
     * <ul>
     * <li>less than 0 -> doesn't show progress bar</li>
     * <li>0 based progress</li>
     * </ul>
     * </p>
     * <p>
     * Range: <pre>$-1 &lt= refuelProgress &lt= 100$</pre>
     * </p>
     * Default: <pre>0%</pre>
     */
    public float refuelProgress = 0.0f;

    public Double mileage;
    /**
     * The unit string ids stay -1 until a vehicle status provides a reading; both are then set
     * from UnitUtils for the user's unit settings. A later reload without a status leaves them
     * unchanged.
     */
    public int mileageUnitStringId = -1;
    public Double fuel;
    public int fuelUnitStringId = -1;
    /**
     * Stays 0 until the first reload. The presenter then picks one of two fuel drawables,
     * depending on whether a status exists.
     */
    public int fuelIconResId;

    public int myGarageLabelColorId = R.color.color1_aqua;
    public int vehicleLocationLabelColorId = R.color.color1_aqua;
    public int tripTypeLabelColorId = R.color.color7_gunmetal;

    public int myGarageIconId = R.drawable.icon_nav_14_mygarage_default;
    /**
     * Shows "-" until the presenter writes the total vehicle count as text.
     */
    public String myGarageValue = "-";

    public String vehiclePlate = "";
    public String vehicleName = "";

    public Date vehicleLastConnected;
    /**
     * Defaults to the warning icon and is replaced by the checkmark once the vehicle is live.
     */
    public int connectionStateIconId = R.drawable.icon_43_warning_active;
    public boolean isLiveVehicle;
    /**
     * Overwritten on every reload with the user's next trip type; renderView maps it to a label
     * color.
     */
    public TripType tripType = TripType.COMMUTE;
    public LocationVO vehicleLocation;
    public boolean isDriving;
    public boolean isNetworkOnline;
    /**
     * Set from the state's pending trip type flag. renderView greys out the trip type label while
     * it is true.
     */
    public boolean hasFuelAnimation;
    /**
     * Target fuel percentage for VINs not yet animated, while refuelProgress stays 0; for example,
     * 45 of 60 gives 75.0.
     */
    public float fuelAnimationPercent;



    /**
     * Package-private, so only classes in this package can create models.
     */
    DashboardVehicleModel() {}

    /**
     * <p>Set vehicle connection state icon</p>
     *
     * @param connectionStateIconId icon
     */
    public final void setConnectionStateIconId(final int connectionStateIconId) {
        // Unlike direct field writes, this setter publishes immediately.
        this.connectionStateIconId = connectionStateIconId;
        publishState();
    }

    /**
     * A 31-based hash over every field in declaration order. Nulls contribute 0, and booleans
     * contribute 1 or 0. The enum hash of tripType is identity-based, so results differ between
     * process runs.
     */
    @Override
    public final int hashCode() {
        int result = vin != null ? vin.hashCode() : 0;
        // Both +0.0f and -0.0f compare equal to +0.0f and hash to 0. Any other value, including
        // NaN, uses its int bits.
        result = 31 * result + (refuelProgress != +0.0f ? Float.floatToIntBits(refuelProgress) : 0);
        result = 31 * result + (mileage != null ? mileage.hashCode() : 0);
        result = 31 * result + mileageUnitStringId;
        result = 31 * result + (fuel != null ? fuel.hashCode() : 0);
        result = 31 * result + fuelUnitStringId;
        result = 31 * result + fuelIconResId;
        result = 31 * result + myGarageLabelColorId;
        result = 31 * result + vehicleLocationLabelColorId;
        result = 31 * result + tripTypeLabelColorId;
        result = 31 * result + myGarageIconId;
        result = 31 * result + (myGarageValue != null ? myGarageValue.hashCode() : 0);
        result = 31 * result + (vehiclePlate != null ? vehiclePlate.hashCode() : 0);
        result = 31 * result + (vehicleName != null ? vehicleName.hashCode() : 0);
        result = 31 * result + (vehicleLastConnected != null ? vehicleLastConnected.hashCode() : 0);
        result = 31 * result + connectionStateIconId;
        result = 31 * result + (isLiveVehicle ? 1 : 0);
        result = 31 * result + (tripType != null ? tripType.hashCode() : 0);
        result = 31 * result + (vehicleLocation != null ? vehicleLocation.hashCode() : 0);
        result = 31 * result + (isDriving ? 1 : 0);
        result = 31 * result + (isNetworkOnline ? 1 : 0);
        result = 31 * result + (hasFuelAnimation ? 1 : 0);
        result = 31 * result + (fuelAnimationPercent != +0.0f ? Float.floatToIntBits(fuelAnimationPercent) : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Debug text listing the fields, with strings quoted and nulls printed as null.
        return "DashboardModelVehicle{" +
                "vin='" + vin + '\'' +
                ", refuelProgress=" + refuelProgress +
                ", mileage=" + mileage +
                ", mileageUnitStringId=" + mileageUnitStringId +
                ", fuel=" + fuel +
                ", fuelUnitStringId=" + fuelUnitStringId +
                ", fuelIconResId=" + fuelIconResId +
                ", myGarageLabelColorId=" + myGarageLabelColorId +
                ", vehicleLocationLabelColorId=" + vehicleLocationLabelColorId +
                ", tripTypeLabelColorId=" + tripTypeLabelColorId +
                ", myGarageIconId=" + myGarageIconId +
                ", myGarageValue='" + myGarageValue + '\'' +
                ", vehiclePlate='" + vehiclePlate + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", vehicleLastConnected=" + vehicleLastConnected +
                ", vehicleConnectionStateIconId=" + connectionStateIconId +
                ", isLiveVehicle=" + isLiveVehicle +
                ", tripType=" + tripType +
                ", vehicleLocation=" + vehicleLocation +
                ", isDriving=" + isDriving +
                ", isNetworkOnline=" + isNetworkOnline +
                ", fuelAnimationPercent=" + fuelAnimationPercent +
                '}';
    }
}
