/*
 * Shows the garage vehicle list in a RecyclerView and turns user actions into calls on the hosting
 * GarageActivityView. showVehicles replaces the list contents and showNoVehicles shows a snackbar.
 * A tapped row becomes the full ordered id list plus the tapped position. That pair is passed to
 * onVehicleSelected so the detail screen can page through the vehicles. The add icon leads to
 * requestAddVehicle. Taps go through the presenter's attached view, which is this fragment, before
 * reaching the activity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SnackbarUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.GarageActivityView;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.adapter.DebouncedClickListener;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.adapter.GarageVehicleListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Fragment to view the user's vehicle garage
 */
public class GarageFrameFragment extends BaseFragment<GarageListPresenter, GarageListView> implements GarageListView {

    /**
     * Used as the transaction tag by GarageActivity.showGarageList.
     */
    public final static String FRAGMENT_TAG = "GarageFrameFragment";

    @BindView(R.id.vehicleRecyclerView)
    RecyclerView vehicleRecyclerView;
    @BindView(R.id.iv_add_process)
    ImageView ivAddProcess;
    @BindView(R.id.main_content)
    ViewGroup rootLayout;

    private GarageVehicleListAdapter adapter;

    @Override
    @NonNull
    public GarageListPresenter providePresenter() {
        // Builds the list presenter with the main-thread scheduler plus the vehicle manager,
        // session manager and event bus from the application component.
        AppComponent appComponent = DVFAApplication.getComponent(getContext());

        return new GarageListPresenter(
                AndroidSchedulers.mainThread(),
                appComponent.getVehicleManager(),
                appComponent.getSessionManager(),
                appComponent.getEventBus()
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored instance can carry the VehicleDeleted flag; when it is true the
        // presenter reloads the list. onCreateView repeats the same check, so a restored fragment
        // that also creates its view requests the refresh twice.
        if (savedInstanceState != null) {
            boolean hasVehicleBeenDeleted =  savedInstanceState.getBoolean("VehicleDeleted", false);
            if (hasVehicleBeenDeleted) {
                getPresenter().refreshList();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_garage, container, false);
        ButterKnife.bind(this, view);

        // Overrides smoothScrollToPosition to use a scroller with its own speed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public final void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller =
                        new LinearSmoothScroller(getActivity()){
                            private static final float MILLISECONDS_PER_INCH = 300f;

                            @Override
                            protected final float calculateSpeedPerPixel
                                    (DisplayMetrics displayMetrics) {
                                // Speed is milliseconds per pixel: 300 ms per inch over the screen
                                // density, so at 480 dpi each pixel takes 300 / 480 = 0.625 ms; a
                                // larger constant scrolls slower.
                                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                            }
                        };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        vehicleRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new GarageVehicleListAdapter(getContext(), new DebouncedClickListener() {

            @Override
            public final void onItemClick(int position) {
                // Collects each item's id in adapter order so position indexes the same vehicle in
                // the new list; the ArrayList also satisfies the cast in
                // GarageActivity.showVehicleDetail.
                List<Long> vehicleIds = new ArrayList<>();
                for (VehicleItem vehicle : adapter.vehicles) {
                    vehicleIds.add(vehicle.vehicleId);
                }
                getPresenter().getView().showVehicleIds(position, vehicleIds);
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(vehicleRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        // getDrawable with a theme argument needs API level 21 or higher.
        dividerItemDecoration.setDrawable(
                getResources().getDrawable(R.drawable.recyclerview_divider_shape, getActivity().getTheme()));
        vehicleRecyclerView.addItemDecoration(dividerItemDecoration);
        vehicleRecyclerView.setAdapter(adapter);

        if (savedInstanceState != null) {
            boolean hasVehicleBeenDeleted =  savedInstanceState.getBoolean("VehicleDeleted", false);
            if (hasVehicleBeenDeleted) {
                getPresenter().refreshList();
            }

        }

        return view;
    }

    @OnClick(R.id.iv_add_process)
    public void onClick() {
        // Goes through the presenter's view to clearVehicles, which asks the activity to start
        // adding a vehicle; the adapter itself is not cleared.
        getPresenter().getView().clearVehicles();
    }

    @Override
    public final void initComponent(AppComponent appComponent) {

    }

    @Override
    public final void clearVehicles() {
        ((GarageActivityView) getActivity()).requestAddVehicle();
    }

    @Override
    public final void showVehicles(List<VehicleItem> listOfVehicles) {
        // Replaces the whole list in the adapter's own collection and redraws every row.
        adapter.vehicles.clear();
        adapter.vehicles.addAll(listOfVehicles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showVehicleIds(int position, List<Long> vehicleIds){
        ((GarageActivityView) getActivity()).onVehicleSelected(position, vehicleIds);
    }

    @Override
    public final void showNoVehicles() {
        getContext();
        // The OK button's listener does nothing.
        SnackbarUtils.showSnackbarWithButton(rootLayout,
                SnackbarUtils.LENGTH_UNSPECIFIED,
                getString(R.string.garageVehicleDeletedDialogText),
                getString(R.string.commonOk),
                view -> { });
    }
}
