/*
 * Holds one user's identity and fleet ids as public fields. They are filled from the constructor,
 * from the database through UserModel, or from a Parcel. Parcelable lets the object travel in
 * intents and bundles. writeToParcel and the Parcel constructor handle all eight fields in one
 * fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in driver as built from the sign-in claims and stored in the user table.
 */
public class UserVO implements Parcelable {

    /**
     * Stays -1 until UserRepositoryImpl.insert, or an update that finds the row, writes the row id
     * back.
     */
    public long id = -1;
    public String givenName;
    public String lastName;
    public String email;
    public String ciamId;
    public String platformDriverIdentifier;
    public String platformFleetOrganizationIdentifier;
    public String currentVin;

    public static final Creator<UserVO> CREATOR = new Creator<UserVO>() {
        @Override
        public UserVO createFromParcel(Parcel in) {
            return new UserVO(in);
        }

        @Override
        public UserVO[] newArray(int size) {
            return new UserVO[size];
        }
    };

    /**
     * Leaves id at -1 and currentVin null, because the public constructor takes no VIN.
     */
    public UserVO(String givenName, String lastName, String email, String ciamId,
            String platformDriverIdentifier, String platformFleetOrganizationIdentifier) {
        this.givenName = givenName;
        this.lastName = lastName;
        this.email = email;
        this.ciamId = ciamId;
        this.platformDriverIdentifier = platformDriverIdentifier;
        this.platformFleetOrganizationIdentifier = platformFleetOrganizationIdentifier;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the id, then the seven strings. Changing
     * either side alone shifts every later field into the wrong member.
     */
    protected UserVO(Parcel in) {
        id = in.readLong();
        givenName = in.readString();
        lastName = in.readString();
        email = in.readString();
        ciamId = in.readString();
        platformDriverIdentifier = in.readString();
        platformFleetOrganizationIdentifier = in.readString();
        currentVin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(givenName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(ciamId);
        dest.writeString(platformDriverIdentifier);
        dest.writeString(platformFleetOrganizationIdentifier);
        dest.writeString(currentVin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints only the ids and the VIN, leaving out the names and the email.
     */
    @Override
    public String toString() {
        return "UserVO{id=" + id + ", ciamId='" + ciamId + "', driver='" + platformDriverIdentifier
                + "', fleet='" + platformFleetOrganizationIdentifier + "', currentVin='" + currentVin
                + "'}";
    }
}
