/*
 * Records an ignition on or off state with its timestamp in public mutable fields; toString labels
 * the flag isIgnitionOn.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis;

import java.util.Date;

public final class IgnitionVO {

    public Date timestamp;
    public boolean ignitionOn;

    @Override
    public String toString() {
        return "IgnitionVO{" +
                "timestamp=" + timestamp +
                ", isIgnitionOn=" + ignitionOn +
                '}';
    }
}
