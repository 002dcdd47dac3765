/*
 * Maps one user row to columns named by the public constants, which also serve as query strings
 * (UserFinder builds its ciam id lookup from one). setFrom fills a row from a UserVO, and toVO
 * builds a UserVO back with the row id and current vin added. The vehicles owned by a row are
 * loaded through VehicleModel's user column.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.user;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleModel;

import java.util.List;

/**
 * ActiveAndroid table of the users that signed in on this device. Vehicles and trips point at a
 * row of it.
 */
@Table(name = UserModel.TABLE_NAME)
public class UserModel extends Model {
    public static final String TABLE_NAME = "User";

    public static final String COLUMN_CIAM_ID = "CiamId";
    public static final String COLUMN_GIVEN_NAME = "GivenName";
    public static final String COLUMN_LAST_NAME = "LastName";
    public static final String COLUMN_EMAIL = "Email";
    public static final String COLUMN_DRIVER_ID = "DriverId";
    public static final String COLUMN_FLEET_ID = "FleetId";
    public static final String COLUMN_CURRENT_VIN = "CurrentVin";

    /**
     * Because of notNull, a save with a null ciam id fails, so a new row needs setFrom or a ciam
     * id before it is saved.
     */
    @Column(name = COLUMN_CIAM_ID, notNull = true)
    private String ciamId;

    @Column(name = COLUMN_GIVEN_NAME)
    private String givenName;

    @Column(name = COLUMN_LAST_NAME)
    private String lastName;

    @Column(name = COLUMN_EMAIL)
    private String email;

    @Column(name = COLUMN_DRIVER_ID)
    private String driverId;

    @Column(name = COLUMN_FLEET_ID)
    private String fleetId;

    @Column(name = COLUMN_CURRENT_VIN)
    private String currentVin;

    /**
     * ActiveAndroid needs this no-argument constructor to create instances when it loads rows.
     */
    public UserModel() {
        super();
    }

    public String getCiamId() {
        return ciamId;
    }

    public String getEmail() {
        return email;
    }

    public void setCurrentVin(String currentVin) {
        this.currentVin = currentVin;
    }

    /** Copies the fields that the sign-in claims give; the current vin stays. */
    public void setFrom(UserVO user) {
        ciamId = user.ciamId;
        givenName = user.givenName;
        lastName = user.lastName;
        email = user.email;
        // The two platform identifiers are stored in the driver and fleet columns.
        driverId = user.platformDriverIdentifier;
        fleetId = user.platformFleetOrganizationIdentifier;
    }

    public List<VehicleModel> getVehicles() {
        // getMany runs a query for VehicleModel rows whose user column points at this row, so each
        // call reads the database again.
        return getMany(VehicleModel.class, VehicleModel.COLUMN_USER);
    }

    public UserVO toVO() {
        UserVO user = new UserVO(givenName, lastName, email, ciamId, driverId, fleetId);
        // getId is the ActiveAndroid row id, which stays null until the row has been saved.
        user.id = getId();
        // The current vin is set apart from the constructor because the UserVO constructor does
        // not take it and setFrom never writes it.
        user.currentVin = currentVin;
        return user;
    }
}
