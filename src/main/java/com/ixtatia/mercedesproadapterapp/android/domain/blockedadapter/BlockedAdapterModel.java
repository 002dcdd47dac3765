/*
 * Maps a blocked adapter to a row of the BlockedAdapter table through ActiveAndroid, storing the
 * adapter id and the date it was locked; the repository builds it from a value object, saves or
 * deletes it, and looks rows up by the id column.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "BlockedAdapter")
public class BlockedAdapterModel extends Model {

    public static final String TABLE_NAME = "BlockedAdapter";

    public static final String COLUMN_OBD_ADAPTER_ID = "ObdAdapterId";

    public static final String COLUMN_LOCK_DATE = "LockDate";

    @Column(name = "ObdAdapterId")
    private String obdAdapterId;

    @Column(name = "LockDate")
    private Date lockDate;

    /**
     * ActiveAndroid needs a no-argument constructor to create instances when it loads rows.
     */
    public BlockedAdapterModel() {
    }

    public BlockedAdapterModel(BlockedAdapterVO blockedAdapterVO) {
        this.obdAdapterId = blockedAdapterVO.obdAdapterId;
        this.lockDate = blockedAdapterVO.lockDate;
    }

    public String getObdAdapterId() {
        return obdAdapterId;
    }

    public void setObdAdapterId(String obdAdapterId) {
        this.obdAdapterId = obdAdapterId;
    }

    public Date getLockDate() {
        return lockDate;
    }

    public void setLockDate(Date lockDate) {
        this.lockDate = lockDate;
    }

    @Override
    public String toString() {
        return "BlockedAdapterModel{" + "id=" + this.getId() +
                ", obdAdapterId=" + this.obdAdapterId +
                ", lockDate=" + this.lockDate +
                '}';
    }
}
