/*
 * Declares the calls the drivers-log presenter and its view actions make on the screen: updates
 * for single trips, pages or the whole list, selection and edit mode, dialogs, modes and errors.
 * ThirtyInch drops a call to a method marked DistinctUntilChanged when its arguments equal those
 * of the previous call.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

/**
 * ThirtyInch moves methods marked CallOnMainThread to the main thread. Those without it, such as
 * closeScreen, openMergeScreen and clearTrips, run on the calling thread.
 */
public interface DriversLogView extends TiView
{
    @CallOnMainThread
    void hideRefreshing();

    @CallOnMainThread
    void openExport();

    void closeScreen();

    @CallOnMainThread
    void showDialog(final boolean visible);

    @CallOnMainThread
    void requestSync();

    @CallOnMainThread
    void setEditButtonVisible(final boolean visible);

    @DistinctUntilChanged
    @CallOnMainThread
    void showSelectedTripId(final long tripId);

    @DistinctUntilChanged
    @CallOnMainThread
    void showTripCount(final int count);

    @DistinctUntilChanged
    @CallOnMainThread
    void showEditMode(final boolean enabled, final boolean animated);

    @CallOnMainThread
    void updateItemCount(final int count);

    @DistinctUntilChanged
    @CallOnMainThread
    void showSelection(final boolean selected, final long tripId);

    /**
     * The actions in this package pass the model's filter as rowCount to addTrip, removeTrip and
     * updateTrip.
     */
    @CallOnMainThread
    void addTrip(@NonNull final DriversLogModelTrip driversLogModelTrip, final int rowCount);

    @CallOnMainThread
    void removeTrip(@NonNull final DriversLogModelTrip driversLogModelTrip, final int rowCount);

    @CallOnMainThread
    void updateTrip(@NonNull final DriversLogModelTrip driversLogModelTrip, final int rowCount);

    @CallOnMainThread
    void setTripSelected(final DriversLogModelTrip driversLogModelTrip, final boolean selected);

    @CallOnMainThread
    void showTripDetail(final DriversLogModelTrip driversLogModelTrip, final int position);

    void openMergeScreen(final ArrayList<TripVO> list);

    @CallOnMainThread
    void showTrip(final TripVO tripVO);

    void clearTrips();

    /**
     * UpdateTripsAction passes the model's whole list, the index of the first new row, and the
     * model filter as count.
     */
    void appendTrips(final ArrayList<DriversLogModelTrip> list, final int start, final int count);

    /**
     * NotifyTripsChangedAction and ReloadTripsAction pass the model's selectionEnabled flag as
     * editMode.
     */
    @DistinctUntilChanged
    @CallOnMainThread
    void showTripList(final List<DriversLogModelTrip> list, final boolean editMode, final HashSet<Long> selectedIds, final int filter);

    @DistinctUntilChanged
    @CallOnMainThread
    void showOffline(final boolean offline);

    @DistinctUntilChanged
    @CallOnMainThread
    void showWaitDialog(final boolean visible);

    @CallOnMainThread
    void showTripTypePicker();

    @DistinctUntilChanged
    @CallOnMainThread
    void showState(@NonNull final DialogState dialogState);

    /**
     * setMode has no thread annotation while showMode does, so when they are called off the main
     * thread, the two run on different threads.
     */
    void setMode(final DriversLogPresenter.Mode mode);

    @CallOnMainThread
    void showMode(final DriversLogPresenter.Mode mode);

    @CallOnMainThread
    void showLoadingError();

    @CallOnMainThread
    void showMergeToolbar(final boolean selectionModeEnabled);

    void unlockDrawer();
}
