/*
 * Carries an adapter id and a lock date in package-private fields, which the model and the
 * repository in this package read directly.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter;

import java.util.Date;

public final class BlockedAdapterVO {

    String obdAdapterId;
    Date lockDate;

    public BlockedAdapterVO(String obdAdapterId, Date lockDate) {
        this.obdAdapterId = obdAdapterId;
        this.lockDate = lockDate;
    }

    @Override
    public String toString() {
        return "BlockedAdapterVO{" +
                "obdAdapterId=" + obdAdapterId +
                ", lockDate=" + lockDate +
                '}';
    }
}
