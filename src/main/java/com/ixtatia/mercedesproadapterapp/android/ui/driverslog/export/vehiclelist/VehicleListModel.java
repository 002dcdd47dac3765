/*
 * Holds the screen state that the presenter renders: loading flag, vehicle list, preselected
 * vehicle and dialog state. It starts with an empty list and DialogState.EMPTY, so the first
 * render has something to draw.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.vehiclelist;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import java.util.ArrayList;
import java.util.List;

final class VehicleListModel extends BaseMvpModel {
    boolean loading;
    List<ExportVehicleVO> vehicles = new ArrayList<>();
    ExportVehicleVO selectedVehicle;
    DialogState dialogState;

    VehicleListModel() {
        this.dialogState = DialogState.EMPTY;
    }

    /**
     * Publishes at once. A caller that changes other fields after this must publish again.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        this.publishState();
    }
}
