/*
 * Holds the values the garage detail screen shows for one vehicle: plate, model and vin text, fuel
 * and gearbox type codes, paging flags, and the next-service distance and days grouped in
 * NextServiceInfo.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

public final class GarageDetailState extends BaseMvpModel {
    public String plate;
    public String model;
    public String vin;

    // Null values for distance and days means unknown
    final class NextServiceInfo{
        Integer distance;
        Integer days;

        @Override
        public final int hashCode(){
            // Combines both values with the usual 31 multiplier, treating null as 0; distance 5
            // and days 3 give 5 * 31 + 3 = 158.
            int result = distance != null ? distance.hashCode():0;
            result = 31 * result + (days != null ? days.hashCode():0);
            return result;
        }
    }

    final NextServiceInfo nextServiceInfo = new NextServiceInfo() ;
    public int fuelType;
    public int gearbox;
    public boolean previousVehicleEnabled;
    public boolean nextVehicleEnabled;

    /**
     * Takes days first and distance second, the reverse of the order NextServiceInfo declares
     * them.
     */
    public final void setNextService(Integer days, Integer distance){
        nextServiceInfo.days = days;
        nextServiceInfo.distance = distance;
    }


}
