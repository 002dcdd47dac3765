package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncAdapter;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.NetworkUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SnackbarUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.triptype.TripTypeSelectorDialog;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager.DialogCallback;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager.VehiclePageAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager.VehiclePageAdapterView;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainFragmentInteraction;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;

import java.util.Date;

import javax.inject.Inject;

import net.grandcentrix.thirtyinch.TiPresenter;

import timber.log.Timber;

/**
 * Dashboard screen with the vehicle slider, pull to refresh and the add-vehicle layout. The
 * hosting activity must implement MainFragmentInteraction. Every getPresenter() cast here relies
 * on the presenter being a DashboardPresenter.
 */
public class DashboardFragment extends BaseFragment implements DashboardView {

    final boolean active = true;

    @Inject
    VehicleManager vehicleManager;

    /**
     * Used here only to reach the Bluetooth adapter.
     */
    @Inject
    SessionManager bluetoothManager;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.text_last_update)
    TextView lastUpdate;

    @BindView(R.id.noVehicleLine1)
    TextView noVehicleLine1;

    @BindView(R.id.addVehicleLayout)
    ViewGroup addVehicleLayout;

    @BindView(R.id.btnAddVehicle)
    ImageView btnAddVehicle;

    @BindView(R.id.fragment_root_layout)
    ViewGroup fragmentRootLayout;

    @BindView(R.id.nested_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Null until setVehicleCount runs. Every later call replaces it, so the positions and views of
     * an earlier adapter are not kept.
     */
    VehiclePageAdapter pagerAdapter;
    /**
     * Set to the adapter's page count in setVehicleCount. scrollToVehicle uses it to start far
     * from position 0.
     */
    private int pageOffset = 0;

    private MainFragmentInteraction mainInteraction;
    /**
     * Prefix for every log line. The listener classes in this package read it too.
     */
    String logTag = "DashboardFragment: ";

    /**
     * Forwards network connectivity changes to the presenter.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent arg1) {
            // The broadcast's extras are ignored and the state is read again through isNetworkAvailable(),
            // so each change reports the current value.
            boolean isOnline = isNetworkAvailable();
            Timber.d(logTag + "onReceive# Network connectivity change. isOnline=%b", isOnline);
            ((DashboardPresenter) getPresenter()).onOnlineStateChanged(isOnline);
        }

    };

    /**
     * Keeps a reference to the hosting activity, which has to implement {@link MainFragmentInteraction}.
     *
     * @param context the context the fragment is attached to
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.i(logTag + " #onAttach called.");
        // Fail early, because onCreateView, showLoading and setVehicleCount use mainInteraction
        // without a null check.
        if (context instanceof MainFragmentInteraction) {
            mainInteraction = (MainFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MainFragmentInteraction");
        }
    }

    /**
     * Called to do initial creation of a presenter. This is called only once in a presenter lifecycle.
     * You need to override this to provide your presenter with all needed dependencies.
     *
     * @return a new presenter instance
     */
    @Override
    @NonNull
    public TiPresenter providePresenter() {
        // The initial online state is read only once, here; later changes reach the presenter
        // through connectivityReceiver. vehicleManager is the injected field, while the other
        // managers come from the app component.
        AppComponent appComponent = DVFAApplication.getComponent(getContext());
        return new DashboardPresenter(rx.android.schedulers.AndroidSchedulers.mainThread(), appComponent.getSettingsManager(), appComponent.getEventBus(),
                vehicleManager, appComponent.getSessionManager(),
                appComponent.getUserManager(), appComponent.getVehicleSyncHandler(), appComponent.getTripTypeManager(),
                isNetworkAvailable());
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This will be called between
     * {@link #onCreate(android.os.Bundle)} and {@link #onActivityCreated(android.os.Bundle)}.
     *
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return View for the fragment's UI, or null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // This is false because the fragment manager adds the returned view to the container
        // itself; attaching it here as well would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // This must run before any bound field below is used.
        ButterKnife.bind(this, rootView);

        // Built once; OpenSetupClickListener starts this same Intent on every click.
        final Intent intent = new Intent(getActivity(), SetupActivity.class);
        intent.putExtras(IntentUtils.createBackToMainBundle());
        btnAddVehicle.setOnClickListener(OpenSetupClickListener.create(this, intent));

        // register receiver to listen connectivity status
        getContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // initialize vehicle slider
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public final void onPageSelected(int position) {
                Timber.d(logTag + "onPageSelected# selected position=" + position);
                DashboardPresenter presenter = (DashboardPresenter) getPresenter();
                // getRealPosition turns the pager position into an adapter index. An index that is
                // not below the vehicle count is wrapped with modulo, e.g. 2 vehicles and index 3
                // give vehicle 1.
                int positionsCount = pagerAdapter.getRealPosition(position);

                DashboardState state = presenter.state;
                if (state.getVehicleCount() <= positionsCount) {
                    positionsCount %= state.getVehicleCount();
                }

                // A selection updates the state first, then the user manager. The name is
                // requested only when the state has none for that VIN.
                if (state.getVehicleCount() > positionsCount) {
                    // state
                    String selectedVehicleVin = state.getVehicle(positionsCount).vin;
                    state.selectedVehicleVin = selectedVehicleVin;

                    // manager
                    presenter.userManager.setCurrentVehicleId(selectedVehicleVin);

                    // view
                    if (!state.containsVehicleVin(selectedVehicleVin)) {
                        presenter.showVehicleName(selectedVehicleVin);
                    }
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
                // Pull to refresh is off while a page is dragged. At idle it comes back only if
                // the scroll view is at the top, so a sideways swipe does not start a refresh.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    Timber.d(logTag + "initViewPager.OnDragListener# stop pull to refresh");
                    boolean enabled = scrollView.getScrollY() <= 0;
                    setRefreshEnabled(enabled);
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING){
                    Timber.d(logTag + "initViewPager.OnDragListener# start pull to refresh");
                    setRefreshEnabled(false);
                }
            }
        });

        // Stretches short content to the scroll view's height.
        scrollView.setFillViewport(true);
        // The listener switches pull to refresh on and off by scroll position.
        scrollView.setOnTouchListener(ScrollTouchListener.create(this));

        // initialize pull to refresh
        showLoading();
        setSwipeRefreshLayout(refreshLayout);
        mainInteraction.setDrawerLocked(true);
        mainInteraction.setToolbarMergeMode(false);

        return rootView;

    }


    /**
     * Forwards visibility changes of the fragment to the presenter.
     * @param hidden is true when the fragment is hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DashboardPresenter presenter = (DashboardPresenter) getPresenter();
        presenter.updateOnlineState(hidden);
    }


    /**
     * Unlocks the drawer of the hosting activity.
     */
    @Override
    public final void showLoading() {
        mainInteraction.setDrawerLocked(true);
    }

    /**
     * Lets the hosting activity open the garage.
     */
    @Override
    public final void openDrawer() {
        mainInteraction.openGarage();
    }

    /**
     * Lets the hosting activity open the vehicle location.
     */
    @Override
    public final void openSettings() {
        mainInteraction.openVehicleLocation();
    }


    /**
     * Shows either the layout for adding a vehicle or the vehicle slider.
     *
     * @param visible true to show the layout for adding a vehicle
     */
    @Override
    public final void showAddVehicleLayout(boolean visible) {
        // Exactly one of the two views is visible. GONE keeps the hidden one out of the layout.
        viewPager.setVisibility(visible ? View.GONE : View.VISIBLE);
        addVehicleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the message text for adding a vehicle
     */
    @Override
    public final void showNoVehicleMessage(String vin) {
        noVehicleLine1.setText(getString(R.string.dashboardNoVehicleLine1, vin));
    }

    /**
     * Starts the vehicle synchronization, or shows a message when the device is offline.
     * @see #stopSync()
     */
    @Override
    public final void syncVehicles() {
        // check connectivity
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (NetworkUtils2.isNetworkConnected(connectivityManager)) {
            VehicleSyncAdapter.requestSync(getContext());
        } else {
            // error handling for no network connection
            SnackbarUtils.showSnackbar(getContext(), fragmentRootLayout,
                    SnackbarUtils.LENGTH_UNSPECIFIED,
                    getString(R.string.dashboardSyncNotPossibilityOffline));
            // No sync is started, so pull to refresh is stopped here.
            stopSync();
        }
    }

    /**
     * Shows the trip type selector dialog next to the trip type icon of the vehicle page.
     * @param position pager position of the vehicle
     */
    @Override
    public final void showTripTypeSelector(int position) {
        Timber.d(logTag + " showTripTypeSelectorView# position=%d show=%b", position, true);
        // get view
        VehiclePageAdapter adapter = pagerAdapter;
        // The pager position is mapped to an adapter index first. With no view or no vehicle data
        // at that index, no dialog is shown.
        int currentPosition = adapter.getRealPosition(position);
        VehiclePageAdapterView vehiclePageAdapterView = adapter.views.get(currentPosition);
        if (vehiclePageAdapterView != null) {
            // get vehicle from adapter
            DashboardVehicleModel vehicle = adapter.vehicleData.get(currentPosition);
            if (vehicle != null) {
                int[] iconLocation = new int[2];
                vehiclePageAdapterView.tripTypeIcon.getLocationOnScreen(iconLocation);
                Timber.d(vehiclePageAdapterView.logTag
                                + " showTripTypeSelector# tripTypeIconBaseView x=%d,y=%d iconHeight=%d paddingLeft=%d",
                        iconLocation[0], iconLocation[1], vehiclePageAdapterView.tripTypeIcon.getHeight(),
                        vehiclePageAdapterView.tripTypeIcon.getPaddingLeft());
                // Left padding is added so the dialog lines up with the drawn icon, e.g. an icon
                // at x 100 with padding 8 gives 108.
                float iconX = iconLocation[0] + vehiclePageAdapterView.tripTypeIcon.getPaddingLeft();
                float iconY = iconLocation[1];

                // the dialog position is relative to the top of the page's root view
                View pageRootView = vehiclePageAdapterView.rootView;
                int[] rootLocation = new int[2];
                pageRootView.getLocationOnScreen(rootLocation);
                float rootTop = rootLocation[1];
                Timber.d(vehiclePageAdapterView.logTag + " getOverlappedPositionTop# rootView %s Y=%f",
                        pageRootView.getClass().getSimpleName(), rootTop);

                // Example: an icon at screen y 500 and a root top at 200 give 300.
                TripTypeSelectorDialog dialog = TripTypeSelectorDialog.newInstance(iconX, iconY - rootTop,
                        vehiclePageAdapterView.tripTypeIcon.getHeight(), vehicle.tripType.activeImageResId);
                dialog.listener = new DialogCallback(vehiclePageAdapterView, dialog);
                dialog.show(vehiclePageAdapterView.fragmentManager, "TAG_TRIP_TYPE_FRAGMENT");
                Timber.d(vehiclePageAdapterView.logTag + " showTripTypeSelector# overlay showed");
            } else {
                Timber.d(vehiclePageAdapterView.logTag + " showDriverTypeSelectorOverlay# called without vehicle data");
            }
        }
    }



    /**
     * Unregisters the connectivity receiver.
     */
    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver in onCreateView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }


    /**
     * Injects the dependencies of this fragment.
     * @param component the current app component
     */
    @Override
    public final void initComponent(AppComponent component) {
        component.injectDashboardFragment(this);
    }



    /**
     * Ends the pull-to-refresh indicator once a sync has finished or could not start.
     */
    @Override
    public final void stopSync() {
        hideRefreshing();
    }

    /**
     * Shows a SnackBar message that a vehicle was deleted and offers an action for it.
     *
     * @param vehicleVO The VehicleVO that got removed.
     */
    @Override
    public final void showVehicleDeletedMessage(VehicleVO vehicleVO) {
        String licensePlate = vehicleVO.plate;
        String model = vehicleVO.model;

        String name;
        String insertion = getString(R.string.dashboardVehicleModelUnknown);
        // Without a plate the name stays empty, whatever the model.
        if (StringUtils2.isNullOrEmpty(licensePlate)) {
            name = "";
        } else {
            if (!StringUtils2.isNullOrEmpty(model)) {
                insertion = model;
            }
            name = licensePlate + " " + insertion;
        }

        String message = getString(R.string.dashboardMessageVehicleDeleted, name);

        // The click listener holds this VehicleVO, so the action works on the vehicle named in
        // this message.
        SnackbarUtils.showSnackbarAction(getContext(), fragmentRootLayout,
                SnackbarUtils.LENGTH_INDEFINITE, message, VehicleRemoveClickListener.create(this, vehicleVO));
    }

    /**
     * Shows the dashboard view at the position which is represented by the specific vehicle VIN
     * @param vin is the Vehicle Identification number of the current selected vehicle
     */
    @Override
    public final void scrollToVehicle(String vin) {
        int position = pagerAdapter.getItemPosition(vin);
        Timber.d(logTag + "current position" + position);
        // Example: pageOffset 3 and index 1 give item 30001.
        position += pageOffset * 10000;
        viewPager.setCurrentItem(position);
    }


    /**
     * Starts the circle animation on all pages that show the given vehicle.
     * @param vin Vehicle Identification number
     */
    @Override
    public final void startCircleAnimation(String vin) {
        Timber.d(logTag + "startCircleViewAnimation# for vin %s", vin);
        // findPositions may return several positions, so every page showing this VIN is animated.
        for (Integer position : pagerAdapter.findPositions(vin)) {
            pagerAdapter.animateRefuelCircle(position);
        }
    }

    /**
     * Show last update date of the synchronization
     * @param timestamp is the time of last execution (in milliseconds)
     */
    @Override
    public final void showLastUpdate(long timestamp) {
        String updateDate = "";
        // A timestamp of 0 or below shows no date. The label is then INVISIBLE, which keeps its
        // space, though its text is still set.
        if (timestamp > 0) {
            updateDate = DateUtils.formatDate(getContext(), new Date(timestamp), DateUtils.DateStyle.DASHBOARD);
        }
        lastUpdate.setText(getString(R.string.dashboardLastSync).trim() + " " + updateDate);
        lastUpdate.setVisibility(updateDate.length() != 0 ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Update values of vehicle to the view adapter
     * @param position of the adapter
     * @param vehicle the vehicle data to show
     * @see #pagerAdapter
     */
    @Override
    public final void updateVehiclePage(int position, DashboardVehicleModel vehicle) {
        pagerAdapter.bindVehicle(position, vehicle);
        // Called after binding so the pager redraws with the new data.
        pagerAdapter.notifyDataSetChanged();
    }


    /**
     * Replaces pager adapter by a new one with the correct vehicle count.
     *
     * @param vehicleCount The vehicle count.
     */
    @Override
    public final void setVehicleCount(int vehicleCount) {
        // A count of 2 is passed on as 4, so the adapter and pageOffset both get 4. The
        // DistinctUntilChanged check on setVehicleCount still compares the caller's value.
        if (vehicleCount == 2) {
            vehicleCount = 4;
        }
        // The callbacks look up the presenter and its view on each call instead of keeping them.
        pagerAdapter = new VehiclePageAdapter(
                id -> ((DashboardView) ((DashboardPresenter) getPresenter())
                        .getView())
                        .showTripTypeSelector(id),
                (position, tripType) -> ((DashboardPresenter) getPresenter())
                        .changeTripType(position, tripType),
                new OpenSettingsAction(this),
                new OpenDrawerAction(this),
                mainInteraction.getToolbar(),
                mainInteraction.getSupportFragmentManager(),
                vehicleCount, (AppCompatActivity) getActivity());

        // view
        viewPager.setAdapter(pagerAdapter);
        // offset used when scrolling to a vehicle
        pageOffset = vehicleCount;
    }



    /**
     * Shows the error dialog when the trip type could not be changed while driving.
     */
    @Override
    public final void showDrivingErrorDialog() {
        DialogHelper.showMessageDialog(getActivity(), R.string.dashboardTripTypeChangeFailedDrivingErrorText, null, false);
    }

    /**
     * Shows the network error dialog when the trip type change was failed because of a network error.
     */
    @Override
    public final void showNetworkErrorDialog() {
        DialogHelper.showMessageDialog(getActivity(), R.string.dashboardTripTypeChangeFailedNetworkErrorText, null, false);
    }

    /**
     * Asks the user to enable Bluetooth if it is disabled, otherwise refreshes the view.
     * @see #checkGps()
     */
    @Override
    public final void checkBluetooth() {
        // Yes asks to enable Bluetooth and then goes on to the GPS check. No, or an adapter that
        // is already enabled, refreshes the view.
        if (!bluetoothManager.getBluetoothAdapter().isEnabled()) {
            DialogHelper.showTitledConfirmDialog(getActivity(), R.string.permissionsBluetoothAlertTitle_Android,
                    R.string.permissionsBluetoothAlertText_Android, R.string.commonYes, R.string.commonNo,
                    () -> { // OK Callback
                        DashboardPresenter presenter = (DashboardPresenter) getPresenter();
                        ((DashboardView) presenter.getView()).enableBluetooth();
                        ((DashboardView) presenter.getView()).checkGps();
                    }, () -> ((DashboardPresenter) getPresenter()).refreshView()); // No Callback
        } else {
            ((DashboardPresenter) getPresenter()).refreshView();
        }
    }

    /**
     * Asks the user to open the location settings if GPS is disabled.
     * @see #openLocationSettings()
     */
    @Override
    public final void checkGps() {
        LocationManager manager = (LocationManager) getActivity().getSystemService( Context.LOCATION_SERVICE );
        // With GPS already on, nothing is shown. No only closes the dialog.
        if ( !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DialogHelper.showTitledConfirmDialog(getActivity(), R.string.permissionsGPSAlertTitle_Android,
                    R.string.permissionsGPSAlertText_Android, R.string.commonYes, R.string.commonNo,
                    () -> ((DashboardView) ((DashboardPresenter) getPresenter()).getView()).openLocationSettings(),
                    GpsAlertDismissAction.getInstance()); // No Callback
        }
    }


    /**
     * Tries to enable the Bluetooth adapter.
     */
    @Override
    public final void enableBluetooth() {
        try {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getBluetoothAdapter();
            // A null adapter and a refused enable() are only logged. Any exception is logged and
            // swallowed. A true result from enable() means switching on has started, not that the
            // adapter is on yet.
            if (bluetoothAdapter != null && bluetoothAdapter.enable()) {
                Timber.d(logTag + "bluetooth adapter is enabled.");
            } else {
                Timber.d(logTag + "bluetooth adapter is disabled.");
            }
        } catch (Exception e) {
            Timber.d(logTag + "exception while getting bluetooth adapter.");
        }

    }

    /**
     * Opens the system location settings.
     */
    @Override
    public final void openLocationSettings() {
        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(gpsOptionsIntent);
    }

    /**
     * Shows an error dialog when the trip type data could not be sent to the server.
     */
    @Override
    public final void showSendDataError() {
        DialogHelper.showTitledMessageDialog(getActivity(), R.string.settingsTripTypeSendDataToServerErrorHeadline,
                R.string.settingsNextTripTypeSendDataToServerErrorText, TripSendErrorDismissAction.getInstance());
    }
}
