/*
 * Shows the export vehicles so the user can pick one, and hands the choice back to the caller as
 * an activity result. createIntent puts a preselected vehicle under "p_vehicle". providePresenter
 * reads it back and passes it, with the trip and user managers, to a VehicleListPresenter. The
 * presenter drives the screen through the VehicleListView methods: progress view, error dialog and
 * vehicle list. A row click goes back through the presenter's view to returnVehicle, which sets
 * the result and finishes.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.vehiclelist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.ExportVehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class VehicleListActivity extends GenericActivity implements VehicleListView {
    public static Intent createIntent(Context context, ExportVehicleVO selectedVehicle) {
        Intent intent = new Intent(context, VehicleListActivity.class);
        // A null vehicle leaves the extra out, so providePresenter finds no key and the screen
        // starts with nothing selected.
        if (selectedVehicle != null) {
            intent.putExtra("p_vehicle", selectedVehicle);
        }
        return intent;
    }

    @Override
    @NonNull
    public TiPresenter providePresenter() {
        AppComponent component = DVFAApplication.getComponent(this);
        Bundle data = this.getIntent().getExtras();
        // The check covers both a missing extras bundle and a missing key; in either case the
        // presenter gets null as the selected vehicle.
        return new VehicleListPresenter(AndroidSchedulers.mainThread(), component.getTripManager(), component.getUserManager(), data != null && data.containsKey("p_vehicle") ? (ExportVehicleVO) data.getParcelable("p_vehicle") : null);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(android.R.id.progress)
    View progress;
    private Dialog dialog;

    @Override
    @NonNull
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result 0 is RESULT_CANCELED, so leaving without a choice reports a cancel. returnVehicle
        // replaces it with -1, RESULT_OK.
        this.setResult(0);
        this.setContentView(R.layout.activity_trip_export_vehicle_list);
        // Must come after setContentView, because binding looks up recyclerView and progress in
        // the inflated layout.
        ButterKnife.bind(this);
        this.setToolbarTitle(R.string.tripExportToolbarHeadline);
        this.setupActionBar(0);
    }

    @Override
    public final void initComponent(@NonNull AppComponent activityComponent) {
    }

    @Override
    public final void setLoading(boolean visible) {
        this.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showDialog(@NonNull DialogState state) {
        // Code -1 only dismisses a dialog that is still showing. Any other code opens an error
        // dialog: its first action reloads the vehicles through the presenter and its second
        // closes this screen.
        if (state.code == -1) {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } else {
            // The latest dialog is kept so that a later state with code -1 can dismiss it.
            this.dialog = DialogHelper.showErrorDialog(this, state.reason, () -> {
                VehicleListPresenter presenter = (VehicleListPresenter) getPresenter();
                presenter.loadVehicles(presenter.tripManager);
            }, () -> {
                ((VehicleListView) ((VehicleListPresenter) getPresenter()).getView()).finish();
            });
        }
    }

    @Override
    public final void showVehicles(List<ExportVehicleVO> vehicles, ExportVehicleVO selectedVehicle) {
        // Each render builds a new adapter over the given list. A row click reaches returnVehicle
        // through the presenter's view instead of calling it directly.
        VehicleListAdapter adapter = new VehicleListAdapter(this, vehicles, selectedVehicle, vehicle -> {
            VehicleListPresenter presenter = (VehicleListPresenter) getPresenter();
            ((VehicleListView) presenter.getView()).returnVehicle(vehicle);
        });
        // Rows are stacked vertically in list order, so the entry the presenter puts at index 0 is
        // drawn first.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void returnVehicle(ExportVehicleVO vehicle) {
        // A null vehicle still reports RESULT_OK, but without the "p_vehicle" extra, so the caller
        // reads no vehicle from the result.
        if (vehicle != null) {
            Intent data = new Intent();
            data.putExtra("p_vehicle", vehicle);
            setResult(-1, data);
        } else {
            this.setResult(-1);
        }
        this.finish();
    }
}
