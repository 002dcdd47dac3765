/*
 * One row of the vehicle list, filled by GarageListPresenter.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;

import java.util.Date;

/**
 * Model for an item in the vehicle list
 */

public final class VehicleItem extends BaseMvpModel {
    public String nickname;
    public boolean selected;
    public long vehicleId;
    public String vin;
    public Date lastUsedDate;
    public int colorRes = R.color.color1_aqua;

    /**
     * Keeps colorRes in step with selected: aqua when selected, white otherwise. The field starts
     * as aqua before any call.
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
        if (this.selected) {
            colorRes = R.color.color1_aqua;
        } else {
            colorRes = R.color.color9_white;
        }
    }

    /**
     * Covers only nickname, selected, lastUsedDate and vin. A change to vehicleId or colorRes
     * alone leaves this hash unchanged, and so leaves a hash-based comparison of the list
     * unchanged.
     */
    @Override
    public int hashCode() {
        int result = nickname != null ? nickname.hashCode() : 0;
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (lastUsedDate != null ? lastUsedDate.hashCode() : 0);
        result = 31 * result + (vin != null ? vin.hashCode() : 0);
        return result;
    }
}
