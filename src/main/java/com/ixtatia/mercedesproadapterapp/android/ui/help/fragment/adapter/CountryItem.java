/*
 * Holds a country's name and code and lets Android pass it between components as a Parcelable.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.help.fragment.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryItem implements Parcelable {

    public String name;
    public String code;

    /**
     * Reads the fields in the order writeToParcel writes them, name then code; changing one order
     * without the other swaps the values.
     */
    private CountryItem(Parcel p) {
        name = p.readString();
        code = p.readString();
    }

    public CountryItem(final String name, final String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeString(code);
    }

    /**
     * Android rebuilds instances from a Parcel through this public static field, which must be
     * named CREATOR.
     */
    public static final Parcelable.Creator<CountryItem> CREATOR = new Parcelable.Creator<CountryItem>() {
        public CountryItem createFromParcel(Parcel p) {
            return new CountryItem(p);
        }

        public CountryItem[] newArray(int size) {
            return new CountryItem[size];
        }
    };

}
