/*
 * Keeps the garage vehicle list in a GarageViewState and feeds it to a GarageListView. The list is
 * rebuilt from the vehicle manager's active vehicles at construction and on every view attach. A
 * connection-state event from the event bus patches the list in place, or rebuilds it if the
 * active list grew. A vehicle is marked selected while the session manager supports it and OBD is
 * connected. renderView pushes only a non-empty list, so an empty state leaves the view as it was.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.OnConnectionStateChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Scheduler;

/**
 * Presenter capable of handling vehicle list tasks
 */

public final class GarageListPresenter extends BasePresenter<GarageListView> {
    private VehicleManager vehicleManager;
    private SessionManager vehicleStore;

    /**
     * Bound to the view through attachViewAndBind; loadVehicles changes this one list in place and
     * then publishes the state.
     */
    private GarageViewState vehicleListState = new GarageViewState();

    public GarageListPresenter(final Scheduler backgroundScheduler, final VehicleManager vehicleManager, final SessionManager vehicleStore, final AppEventBus eventBus) {
        super(backgroundScheduler, eventBus);
        this.vehicleManager = vehicleManager;
        this.vehicleStore = vehicleStore;
        loadVehicles(true);
    }

    @Override
    public void onAttachView(@NonNull GarageListView view) {
        super.attachViewAndBind(view, vehicleListState);
        // Reloading on every attach lets the list reflect vehicles that changed while no view was
        // bound; it always rebuilds from scratch.
        loadVehicles(true);
    }

    @Override
    public void renderView(@NonNull GarageListView view) {
        // evaluated but unused
        (new Object[1])[0] = view.hashCode();
        if (vehicleListState.vehicles.size() > 0) {
            view.showVehicles(vehicleListState.vehicles);
        }
    }

    /**
     * With initialize true the list is cleared and rebuilt with new items. With false, existing
     * items are updated by position; if the list is shorter than getActiveVehicles(), it is rebuilt.
     */
    private void loadVehicles(boolean initialize) {
        final List<VehicleVO> vehicles = vehicleManager.getActiveVehicles();
        // evaluated but unused
        (new Object[1])[0] = vehicles.size();
        // A list that grew forces a full rebuild, since updating by position would read past the
        // cached items: 2 cached and 3 active vehicles rebuilds all 3. A shorter active list
        // updates the first entries and keeps the extra cached items.
        if (vehicleListState.vehicles.size() < vehicles.size()) {
            initialize = true;
        }
        if (initialize) {
            vehicleListState.vehicles.clear();
        }
        int selectedIndex = -1;
        for (int i = 0; i < vehicles.size(); i++) {
            final VehicleItem item;
            if (initialize) {
                item = new VehicleItem();
            } else {
                item = vehicleListState.vehicles.get(i);
            }
            final VehicleVO vo = vehicles.get(i);
            if (vo != null) {
                // The first time a vehicle is listed it is flagged initialized, and the flag is
                // stored through the manager.
                if (!vo.initialized) {
                    vo.initialized = true;
                    vehicleManager.updateVehicle(vo);
                }
                item.vehicleId = vo.vehicleId;
                item.nickname = vo.plate;
                // Every supported vehicle is marked selected while OBD is connected, but
                // selectedIndex keeps only the last such position.
                if (vehicleStore.isSupported(vo) && vehicleStore.isObdConnected()) {
                    item.setSelected(true);
                    selectedIndex = i;
                } else {
                    item.setSelected(false);
                }
                item.lastUsedDate = vo.lastConnected;
                item.vin = vo.model;
            }
            if (initialize) {
                vehicleListState.vehicles.add(item);
            }
        }
        // Example: with three vehicles and index 2 selected, the list ends up in the order 2, 0,
        // 1.
        if (selectedIndex != -1) {
            // reorder vehicle item list to show selected item on the top
            final VehicleItem item = vehicleListState.vehicles.get(selectedIndex);
            vehicleListState.vehicles.remove(item);
            vehicleListState.vehicles.add(0, item);
        }
        vehicleListState.publishState();
    }


    public void refreshList() {
        sendToView(RefreshListAction.getInstance());
    }

    @Subscribe
    public void onEvent(final OnConnectionStateChangedEvent event) {
        loadVehicles(false);
    }
}
