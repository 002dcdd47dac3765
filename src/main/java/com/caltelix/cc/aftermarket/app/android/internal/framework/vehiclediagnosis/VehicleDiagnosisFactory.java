/*
 * Creates VehicleDiagnosisData instances: create builds an empty one for a VIN, and withUser
 * returns a copy with only the OBD adapter id changed. Both go through the builders of
 * VehicleDiagnosisData and VehicleDiagnosisRecord rather than changing existing objects.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.user.User;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserData;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ErrorInfo;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.Validate;

public final class VehicleDiagnosisFactory {
    /**
     * Throws NullPointerException via Validate if the data, its record or the record's user is
     * null. The new user keeps the old effective VIN. The connection info and ECU ids come over
     * unchanged through the copy builder, and the record is rebuilt through copyOf with only the
     * user swapped.
     */
    public static VehicleDiagnosisData withUser(VehicleDiagnosisData data, String obdAdapterId) {
        Validate.notNull(data);
        VehicleDiagnosisRecord diagnosis = data.diagnosis;
        Validate.notNull(diagnosis);
        User oldUser = diagnosis.getUser();
        Validate.notNull(oldUser);
        UserData.Builder userBuilder = UserData.newBuilder();
        userBuilder.effectiveVin = oldUser.getEffectiveVin();
        userBuilder.obdAdapterId = obdAdapterId;
        UserData newUser = userBuilder.build();
        VehicleDiagnosisData.Builder dataBuilder = new VehicleDiagnosisData.Builder(data);
        VehicleDiagnosisRecord.Builder diagnosisBuilder = VehicleDiagnosisRecord.copyOf(diagnosis);
        diagnosisBuilder.user = newUser;
        dataBuilder.diagnosis = diagnosisBuilder.build();
        return dataBuilder.build();
    }

    /**
     * Sets an empty OBD adapter id, empty error and measured-value lists, and the current time.
     * Connection info is a default-built ErrorInfo, and the ECU ids stay as the builder's empty
     * set.
     */
    public static VehicleDiagnosisData create(String effectiveVin) {
        UserData.Builder userBuilder = UserData.newBuilder();
        userBuilder.effectiveVin = effectiveVin;
        userBuilder.obdAdapterId = "";
        UserData user = userBuilder.build();
        VehicleDiagnosisRecord data = VehicleDiagnosisRecord.builder()
                .setUser(user)
                .setErrors(new ArrayList<>())
                .setMeasuredValues(new ArrayList<>())
                .setTimestamp(new Date())
                .build();
        ErrorInfo connection = new ErrorInfo.ErrorInfoBuilder()
                .build();
        VehicleDiagnosisData.Builder dataBuilder = VehicleDiagnosisData.builder();
        dataBuilder.diagnosis = data;
        dataBuilder.connection = connection;
        return dataBuilder.build();
    }

}
