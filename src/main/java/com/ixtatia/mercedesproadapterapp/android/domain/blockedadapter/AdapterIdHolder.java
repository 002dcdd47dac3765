/*
 * Wraps a single adapter id string in a mutable public field.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter;

public final class AdapterIdHolder{

    public String adapterId;

    public AdapterIdHolder(String adapterId) {
        this.adapterId = adapterId;
    }
}
