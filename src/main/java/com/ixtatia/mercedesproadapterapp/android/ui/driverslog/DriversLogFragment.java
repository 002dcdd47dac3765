/*
 * Shows the trip log as a paged, sectioned list and hands user actions to DriversLogPresenter,
 * which calls back through the view methods here to change the screen. Clicks come from the
 * adapter's trip observable, load-more requests from the scroll listener, and dialog choices from
 * DialogHelper callbacks. The presenter then pushes trips, counts and modes back through
 * showTripList, appendTrips, addTrip, updateTrip and removeTrip. Toolbar, drawer and title changes
 * go to the host activity through MainFragmentInteraction. The adapter and scroll listener are
 * built in onCreateView, so the list methods need the view created first, and results from the
 * merge and export screens are queued on the presenter's model.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip.TripSyncAdapter;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UnitSystem;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.backpress.BackPressHandler;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.BaseStickyPaginationAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.LoadMoreScrollListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PagingStickyHeaderLayoutManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.LocaleUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SnackbarUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.UnitUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.TripDetailActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.export.TripExportActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge.TripMergeActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter.AddTripCallback;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter.TripSectioningAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder.TripListStickyViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainFragmentInteraction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DriversLogFragment extends BaseFragment
        implements BackPressHandler, DriversLogView {

    /**
     * Injected in initComponent; its unit system is used when formatting trips and when paging
     * them into the adapter.
     */
    @Inject
    UserSettings userSettings;

    private TripSectioningAdapter tripAdapter;
    /**
     * Holds the total row count in lastItemCount; each list-changing view method sets it before
     * calling loadIfNeeded, so the check uses the new total.
     */
    LoadMoreScrollListener scrollListener;
    private Subscription subscription = null;
    private MainFragmentInteraction interaction;
    /**
     * tripTypes and tripTypeLabels are parallel lists: the picker shows the labels, and the chosen
     * index is read back from tripTypes.
     */
    private ArrayList<TripType> tripTypes;
    private ArrayList<String> tripTypeLabels;
    /**
     * Kept so that a later showState with code -1 can dismiss a confirm dialog that is still on
     * screen.
     */
    private Dialog modeDialog = null;
    /**
     * Kept so that showWaitDialog does not stack a second progress dialog and can dismiss the
     * current one.
     */
    private Dialog waitDialog = null;
    /**
     * Mirrors selection mode as last set by showSelection; handleBackPress reads it.
     */
    private boolean loading = false;
    /**
     * Becomes true once a non-empty list has been loaded. While it is true, showTripList no longer
     * rebuilds the adapter; clearTrips resets it.
     */
    private boolean listLoaded = false;


    @BindView(android.R.id.empty)
    View emptyView;
    @BindView(R.id.text_last_update)
    TextView lastUpdate;
    @BindView(R.id.fragment_root_layout)
    ViewGroup rootLayout;
    @BindView(R.id.trip_recycler_view)
    RecyclerView recyclerView;
    @BindView(android.R.id.progress)
    View progress;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    @NonNull
    @Override
    public TiPresenter providePresenter() {
        // Scheduler, trip manager, event bus and settings come from the app component, and the
        // time and distance limits come from integer resources, read once when the presenter is
        // built.
        AppComponent appComponent = DVFAApplication.getComponent(getContext());
        Resources res = getResources();
        return new DriversLogPresenter(AndroidSchedulers.mainThread(),
                appComponent.getTripManager(),
                appComponent.getEventBus(),
                appComponent.getSettingsManager().getUserSettings(),
                res.getInteger(R.integer.maxEditableTimeMS),
                res.getInteger(R.integer.maxTripConsecutiveDistanceMeter),
                getString(R.string.tripListDefaultMergeNoteAndPurposeText));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainFragmentInteraction, or attaching fails with a
        // RuntimeException; the interaction field is used later without null checks.
        if (context instanceof MainFragmentInteraction) {
            interaction = (MainFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainFragmentInteraction");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Trip type labels. Order must be same as order of values.
        tripTypes = new ArrayList<>(3);
        tripTypes.add(TripType.PRIVATE);
        tripTypes.add(TripType.BUSINESS);
        tripTypes.add(TripType.COMMUTE);

        // Labels are filled in the same index order, so a picker choice at index i maps to
        // tripTypes.get(i).
        tripTypeLabels = new ArrayList<>(tripTypes.size());
        for (int i = 0; i < tripTypes.size(); i++) {
            tripTypeLabels.add(getString(tripTypes.get(i).textResId));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Tells the presenter when this tab is shown or hidden.
        super.onHiddenChanged(hidden);
        ((DriversLogPresenter) getPresenter()).setHidden(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.fragment_driverslog, container, false);
        ButterKnife.bind(this, fragmentView);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new PagingStickyHeaderLayoutManager());

        tripAdapter = new TripSectioningAdapter(getContext());
        // Rows can be checked; which ones are checked comes later from showSelection and
        // showTripList.
        tripAdapter.checkable = true;
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(tripAdapter);


        // The subscription is kept so onDestroy can end it. Each click passes the trip and its
        // current adapter index to the presenter.
        subscription = tripAdapter.getTripsObservable().subscribe((Action1<DriversLogModelTrip>) trip -> {
            DriversLogPresenter presenter = (DriversLogPresenter) getPresenter();
            presenter.onTripClicked(trip, tripAdapter.indexOfTrip(trip));
        });
        // The listener reads paging state from the adapter and asks the presenter for the next
        // page when it decides more rows are needed.
        scrollListener = new LoadMoreScrollListener((BaseStickyPaginationAdapter) recyclerView.getAdapter()) {
            @Override
            public final void loadMore() {
                ((DriversLogPresenter) getPresenter()).loadMore();
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        // With no item animator, paged inserts and removals redraw at once.
        recyclerView.setItemAnimator(null);
        // The listener rechecks after every layout change, so a further page can be asked for even
        // when no scroll event happens.
        recyclerView.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        scrollListener.loadIfNeeded(recyclerView, false));

        unlockDrawer();
        setSwipeRefreshLayout(refreshLayout);

        interaction.setDrawerLocked(true); // unlock drawer

        return fragmentView;
    }

    @Override
    public final void initComponent(AppComponent appComponent) {
        appComponent.injectDriversLogFragment(this);
    }

    /**
     * The snackbar stays until dismissed, and its action does nothing.
     */
    @Override
    public final void showLoadingError() {
        // show loading error snackbar
        SnackbarUtils.showSnackbarAction(getContext(), rootLayout,
                SnackbarUtils.LENGTH_INDEFINITE,
                getString(R.string.tripListTriplistLoadingErrorMessageText),
                view -> { });
    }

    @Override
    public final void setEditButtonVisible(boolean color) {
        interaction.setEditButtonVisible(color);
    }

    @Override
    public final void showDialog(boolean show) {
        // Only sets the visibility of the host's export button.
        interaction.setExportButtonVisible(show);
    }

    @Override
    public final void showSelectedTripId(long timestamp) {
        // With a timestamp of 0 or less the date stays empty. The label text is still set, and the
        // view turns invisible, so it keeps its space.
        String date = "";
        if (timestamp > 0) {
            date = DateUtils.formatDate(getContext(), new Date(timestamp), DateUtils.DateStyle.DASHBOARD);
        }
        lastUpdate.setText(getString(R.string.dashboardLastSync).trim() + " " + date);
        lastUpdate.setVisibility((date.length() == 0) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void showEditMode(boolean hidden, boolean hideEmpty) {
        recyclerView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // The empty view shows only when the list is hidden and hideEmpty is false; for example,
        // hidden=true with hideEmpty=false gives the list GONE and the empty view VISIBLE.
        emptyView.setVisibility(!hidden || hideEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void requestSync() {
        // When offline, no sync is requested. A snackbar explains why, and the swipe spinner is
        // stopped so it does not keep running.
        if (isNetworkAvailable()) {
            // request sync
            TripSyncAdapter.requestSync(getContext());
        } else {
            SnackbarUtils.showSnackbar(getContext(), rootLayout,
                    SnackbarUtils.LENGTH_UNSPECIFIED,
                    getString(R.string.dashboardSyncNotPossibilityOffline));
            hideRefreshing();
        }
    }

    @Override
    public final void clearTrips() {
        // The adapter exists only after onCreateView, so this can be called before it is set.
        if (tripAdapter != null) {
            tripAdapter.removePendingPlaceholder();
            tripAdapter.clear();
        }
        // Reset so the next showTripList rebuilds the adapter from the trips it is given.
        listLoaded = false;
    }

    @Override
    public void onDestroy() {
        // Ends the click subscription made in onCreateView.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public final void showSelection(boolean selectionModeEnabled, long lastUpdate) {
        // Stored for handleBackPress, which leaves selection mode while this is true.
        this.loading = selectionModeEnabled;
        // Pull-to-refresh is off while trips are being selected.
        refreshLayout.setEnabled(!selectionModeEnabled);

        TripSectioningAdapter adapter = tripAdapter;
        adapter.selectionEnabled = selectionModeEnabled;
        // Holders that are already bound get the new checkbox mode directly; notifyDataSetChanged
        // then rebinds every row.
        Iterator<TripListStickyViewHolder> iterator = adapter.viewHolders.iterator();
        while (iterator.hasNext()) {
            iterator.next().checkBoxMode = selectionModeEnabled;
        }
        adapter.notifyDataSetChanged();

        // The last-sync text hides while selecting, or when there has been no sync (lastUpdate of
        // 0 or less).
        this.lastUpdate.setVisibility(selectionModeEnabled || lastUpdate <= 0 ? View.GONE : View.VISIBLE);
        showMergeToolbar(selectionModeEnabled);
    }

    @Override
    public final void showMergeToolbar(boolean selectionModeEnabled) {
        interaction.setToolbarMergeMode(selectionModeEnabled);
    }

    @Override
    public final void showTripDetail(DriversLogModelTrip trip, int position) {
        startActivity(TripDetailActivity.createIntent(getContext(), position, trip));
        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public final void closeScreen() {
        // A tab of the main shell: finishing the activity would close the whole shell. Without a
        // first sync there is nothing to list, so the sync is asked for instead.
        requestSync();
    }

    @Override
    public final void unlockDrawer() {
        interaction.setDrawerLocked(true); // unlock drawer
    }

    @Override
    public final void showTripTypePicker() {
        DriversLogFragment fragment = this;
        // show trip type picker
        DialogHelper.showRadioDialog(getContext(), R.string.tripListSelectTripTypeText,
                tripTypeLabels,
                -1,
                integer -> {
                    ((DriversLogPresenter) fragment.getPresenter()).changeTripType(fragment.tripTypes.get(integer));
                },
                null);
    }

    @Override
    public final void openExport() {
        // Request code 1001 comes back through onActivityResult, where it is queued for the
        // presenter.
        startActivityForResult(TripExportActivity.newIntent(getContext()), 1001);
        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public final void showOffline(boolean showProgress) {
        // Only the progress view's visibility changes here.
        progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showTripList(List<DriversLogModelTrip> trips, boolean selectionEnabled, HashSet<Long> selectedIds, int lastItemCount) {
        // update selection mode
        TripSectioningAdapter adapter = tripAdapter;
        // Selection state is pushed to the adapter and rebound only when compareWith reports a
        // difference from what the adapter holds.
        if (!adapter.tripComparator.compareWith(new Object[]{selectionEnabled, selectedIds})) {
            adapter.selectedIds = selectedIds;
            adapter.notifyDataSetChanged();
        }

        // The total is set first, so the loadIfNeeded below uses it.
        scrollListener.lastItemCount = lastItemCount;
        // The adapter is rebuilt only until a non-empty list arrives. For example, a first call
        // with 0 trips leaves listLoaded false, so a later call with 20 trips still fills the
        // adapter. After that, calls only update counts and selection.
        if (!listLoaded) {
            LocaleUtils.getLocale(getContext());
            tripAdapter.clear();
            tripAdapter.addTripsPaged(trips, 0, lastItemCount, userSettings);

            if (trips.size() > 0) {
                listLoaded = true;
            }
        }
        scrollListener.loadIfNeeded(recyclerView, false);

        // update headline
        updateSelectedHeadline(selectedIds.size());
    }


    @Override
    public final void updateItemCount(int lastItemCount) {
        scrollListener.lastItemCount = lastItemCount;
        scrollListener.loadIfNeeded(recyclerView, false);
    }

    @Override
    public final void showTripCount(int size) {
        // Produces the same title as updateSelectedHeadline, except that the count is passed as a
        // String; a size of 0 or less gives the plain prompt.
        String text = (size > 0) ? getString(R.string.tripListSelectedTripsHeadline, String.valueOf(size))
                : getString(R.string.tripListSelectTripsHeadline);
        interaction.setSelectTitle(text);
    }

    @Override
    public final void setTripSelected(DriversLogModelTrip trip, boolean isSelected) {
        // update adapter
        tripAdapter.updateSelection(trip, isSelected);

        // update headline
        updateSelectedHeadline(tripAdapter.getSelectedCount());
    }

    @Override
    public final void showTrip(TripVO trip) {
        // update adapter
        DriversLogModelTrip mergedModelTrip = new DriversLogModelTrip(trip);
        TripListStickyViewHolder.formatTrip(getContext(),
                Calendar.getInstance(),
                mergedModelTrip,
                LocaleUtils.getLocale(getContext()),
                userSettings.getUnitSystem());
        // The wrapped trip is formatted first and then handed to updateSelection as unselected.
        tripAdapter.updateSelection(mergedModelTrip, false);

        // update headline
        updateSelectedHeadline(tripAdapter.getSelectedCount());
    }




    @Override
    public final void showState(final @NonNull DialogState dialogState) {
        // Code -1 means no dialog. Any other code is used as an ordinal into Mode.values(), so it
        // must be a valid Mode index.
        if (dialogState.code == -1) {
            if (modeDialog != null && modeDialog.isShowing()) {
                modeDialog.dismiss();
            }
        } else {
            DriversLogFragment fragment = this;
            modeDialog = DialogHelper.showConfirmDialog(getContext(),
                    DriversLogPresenter.Mode.values()[dialogState.code].messageResId, R.string.commonOk,
                    () -> {
                        DriversLogPresenter presenter = (DriversLogPresenter) fragment.getPresenter();
                        int requestCode = dialogState.code;
                        Object data = dialogState.data;
                        // Both buttons clear the model's stored dialog state, so the model no
                        // longer holds this dialog once it is answered.
                        presenter.model.emptyState = DialogState.EMPTY;
                        if (requestCode == DriversLogPresenter.Mode.REQUEST_CHANGE_TRIP_TYPE.ordinal()) {
                            presenter.changeTripType((TripType) data);
                        } else if (requestCode == DriversLogPresenter.Mode.REQUEST_MERGE.ordinal()) {
                            HashSet selectedIds = (HashSet) data;
                            // Waiting is set before the merge starts. The merge subscription is
                            // held in presenter.pendingActions, not in this fragment.
                            presenter.model.setShowAll(true);
                            // The presenter turns the selected ids into trips before the merge
                            // request is made.
                            ArrayList<TripVO> trips = presenter.findTrips(selectedIds);
                            presenter.pendingActions.add(presenter.tripManager.mergeTrips(trips,
                                    presenter.label,
                                    new MergeSuccessAction(presenter),
                                    new MergeErrorAction(presenter)));
                        }
                    },
                    () -> {
                        DriversLogPresenter presenter = (DriversLogPresenter) fragment.getPresenter();
                        presenter.model.emptyState = DialogState.EMPTY;
                    }
            );
        }
    }

    @Override
    public final void showWaitDialog(boolean showProgress) {
        if (showProgress) {
            // A new progress dialog is made only if none is showing, so repeated calls do not
            // stack dialogs.
            if (waitDialog == null || !waitDialog.isShowing()) {
                waitDialog = DialogHelper.showProgressDialog(getContext(),
                        R.string.tripListWaitDialogMessageText);
            }
        } else {
            // The stored dialog passed here may be null if no wait dialog was ever shown.
            DialogHelper.dismissSafely(waitDialog);
        }
    }

    @Override
    public final void showMode(DriversLogPresenter.Mode mode) {
        int duration = getResources().getInteger(R.integer.animationDurationSuccessSnackBar);
        if (mode == DriversLogPresenter.Mode.REQUEST_EXPORT) {
            // Export messages stay three times as long; for example, a resource value of 2000
            // becomes 6000.
            duration *= 3; // increase duration for export message
        }
        SnackbarUtils.showSnackbarWithButton(rootLayout,
                duration,
                getString(mode.messageResId),
                getString(R.string.commonOk),
                view -> { });
    }

    @Override
    public final void setMode(DriversLogPresenter.Mode mode) {
        String msgText;
        if (mode == DriversLogPresenter.Mode.MESSAGE_MERGE_TRIPS_ENDPOINT_TO_LARGE) {
            UnitSystem us = userSettings.getUnitSystem();
            // The limit is read in meters into a float and divided by 1000, so 2500 gives 2.5
            // rather than being cut to 2. It is then converted for the user's unit system and
            // printed with one decimal and the unit label.
            float maxTripConsecutiveDistance = getResources().getInteger(R.integer.maxTripConsecutiveDistanceMeter);
            maxTripConsecutiveDistance = maxTripConsecutiveDistance / 1000;
            String distText = String.format("%.1f %s",
                    UnitUtils.convertDistanceForUnit(maxTripConsecutiveDistance, us),
                    getString(UnitUtils.getDistanceUnitResId(userSettings)));
            msgText = getString(mode.messageResId, distText);
        } else {
            msgText = getString(mode.messageResId);
        }
        DriversLogFragment fragment = this;
        DialogHelper.showTextDialog(getContext(),
                msgText,
                () -> {
                    DriversLogPresenter presenter = (DriversLogPresenter) fragment.getPresenter();
                    // After the message is closed, the change-type and merge modes also leave
                    // selection mode; other modes change nothing.
                    switch (mode) {
                        case REQUEST_CHANGE_TRIP_TYPE:
                        case REQUEST_MERGE:
                            presenter.model.setSelectionEnabled(false);
                            break;
                        default:
                            break;
                    }
                });
    }


    @Override
    public final void openMergeScreen(ArrayList<TripVO> trips) {
        // Request code 1000 marks the merge screen's result in onActivityResult.
        startActivityForResult(TripMergeActivity.createIntent(getContext(), trips), 1000);
        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public final boolean handleBackPress() {
        boolean handled = false;
        // Back is consumed (returns true) only while selection mode is on, and it turns selection
        // off through the model.
        if (loading) {
            ((DriversLogPresenter) getPresenter()).model.setSelectionEnabled(false);
            handled = true;
        }
        return handled;
    }

    /**
     * Update headline text.
     *
     * @param selectedCount number of selected trips
     */
    private void updateSelectedHeadline(int selectedCount) {
        // A count of 0 uses the plain prompt; any other count uses the headline formatted with
        // that count.
        String text = getString(selectedCount == 0 ? R.string.tripListSelectTripsHeadline : R.string.tripListSelectedTripsHeadline, selectedCount);
        interaction.setSelectTitle(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String resultText = null;
        // The result text is read only on RESULT_OK with the extra present; otherwise it stays
        // null.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("P_RESULT_TEXT")) {
                resultText = data.getStringExtra("P_RESULT_TEXT");
            }
        }
        DriversLogPresenter presenter = (DriversLogPresenter) getPresenter();
        // Every result, including canceled ones, is queued on the model, and the presenter handles
        // it by its request code.
        presenter.model.pendingActions.add(new MvpAction(requestCode, resultCode, resultText));
    }

    @Override
    public final void updateTrip(DriversLogModelTrip trip, int lastItemCount) {
        // The total is set before loadIfNeeded so the check sees it.
        scrollListener.lastItemCount = lastItemCount;
        // update trip in current data set
        TripListStickyViewHolder.formatTrip(getContext(),
                Calendar.getInstance(),
                trip,
                LocaleUtils.getLocale(getContext()),
                userSettings.getUnitSystem());
        // The formatted trip is found in the adapter, and the callback is applied to it there.
        tripAdapter.findTripAndApply(trip, new AddTripCallback(tripAdapter, trip));
        scrollListener.loadIfNeeded(recyclerView, true);
        // Forces a redraw and a new layout pass after the row changes.
        recyclerView.invalidate();
        recyclerView.requestLayout();
    }

    @Override
    public final void appendTrips(ArrayList<DriversLogModelTrip> trips, int append, int rowCount) {
        // rowCount becomes the listener's total before the page of trips is added at offset
        // append.
        scrollListener.lastItemCount = rowCount;
        LocaleUtils.getLocale(getContext());
        tripAdapter.addTripsPaged(trips, append, rowCount, userSettings);
        scrollListener.loadIfNeeded(recyclerView, true);
    }

    @Override
    public final void addTrip(@NonNull DriversLogModelTrip trip, int rowCount) {
        scrollListener.lastItemCount = rowCount;
        // add trips too current data set
        TripListStickyViewHolder.formatTrip(getContext(),
                Calendar.getInstance(),
                trip,
                LocaleUtils.getLocale(getContext()),
                userSettings.getUnitSystem());
        TripSectioningAdapter adapter = tripAdapter;
        // The trip is formatted before it reaches the adapter, so its row shows the display text
        // at once.
        adapter.addTrip(trip);
        scrollListener.loadIfNeeded(recyclerView, true);
        recyclerView.invalidate();
        recyclerView.requestLayout();
    }

    @Override
    public final void removeTrip(@NonNull DriversLogModelTrip trip, int rowCount) {
        scrollListener.lastItemCount = rowCount;

        // Follows the same order as addTrip: set the total, change the adapter, recheck loading,
        // then relayout.
        tripAdapter.removeTrip(trip);
        scrollListener.loadIfNeeded(recyclerView, true);
        recyclerView.invalidate();
        recyclerView.requestLayout();
    }
}
