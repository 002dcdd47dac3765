/*
 * Loads the user's export vehicles into a VehicleListModel, and renderView copies that model onto
 * the view. onCreate starts the first load; the activity's retry dialog calls loadVehicles again.
 * Success and failure both update the model and publish it. Each getExportVehicles call returns an
 * Action, which is kept and run in onDestroy.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.vehiclelist;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Action;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class VehicleListPresenter extends BasePresenter {
    private final VehicleListModel model = new VehicleListModel();
    private final List<Action> actions = new ArrayList<>();
    /**
     * Package-visible so the activity's retry action can pass it back into loadVehicles.
     */
    final TripManager tripManager;
    private final UserManager userManager;

    @Override
    public final void renderView(TiView view) {
        VehicleListView vehicleListView = (VehicleListView) view;
        // Reads all three parts under the model's monitor and pushes them in a fixed order:
        // loading, then dialog, then list.
        synchronized (this.model) {
            vehicleListView.setLoading(this.model.loading);
            vehicleListView.showDialog(this.model.dialogState);
            vehicleListView.showVehicles(this.model.vehicles, this.model.selectedVehicle);
        }
    }

    @Override
    public void onAttachView(@NonNull TiView view) {
        VehicleListView vehicleListView = (VehicleListView) view;
        super.attachViewAndBind(vehicleListView, this.model);
    }

    public VehicleListPresenter(Scheduler scheduler, TripManager tripManager, UserManager userManager, ExportVehicleVO selectedVehicle) {
        super(scheduler);
        this.tripManager = tripManager;
        this.userManager = userManager;
        // The preselected vehicle is stored before any load, so every render, even the first with
        // an empty list, passes it to showVehicles.
        this.model.selectedVehicle = selectedVehicle;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.loadVehicles(this.tripManager);
    }

    final void loadVehicles(TripManager tripManager) {
        // If there is no user, no request is sent and this method does not clear the loading flag
        // set here.
        this.model.setLoading(true);
        UserVO user = this.userManager.getUser();
        if (user != null) {
            // Every call adds one more action to the list, so each retry leaves one more entry for
            // onDestroy to run.
            this.actions.add(tripManager.getExportVehicles(user, exportVehicleVOS -> {
                this.model.setLoading(false);
                // null entry stands for the "all vehicles" row
                exportVehicleVOS.add(0, null);
                // The manager's list is changed in place and kept as the model's list. For
                // example, three vehicles become four rows, with the null row first.
                this.model.vehicles = exportVehicleVOS;
                this.model.publishState();
            }, throwable -> {
                this.model.setLoading(false);
                // Code 1002 with a null reason. Any code other than -1 makes the activity open its
                // error dialog with retry and close actions.
                this.model.dialogState = new DialogState(1002, null);
                this.model.publishState();
            }));
        }
    }

    @Override
    protected final void onDestroy() {
        // Runs every action collected by loadVehicles before the base teardown.
        for (Action action : actions) {
            action.run();
        }
        super.onDestroy();
    }
}
