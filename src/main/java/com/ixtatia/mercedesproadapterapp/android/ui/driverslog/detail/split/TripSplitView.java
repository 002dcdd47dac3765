package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import java.util.ArrayList;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

/**
 * View of the trip split screen.
 */
public interface TripSplitView extends TiView {

	/**
	 * Displays the current trip that should be split.
	 *
	 * @param trip
	 *            the current trip
	 */

	@DistinctUntilChanged
	@CallOnMainThread
	void showTrip(final TripVO trip);

	/**
	 * Tells the view that the context has finished its work and can be closed.
	 */
	@CallOnMainThread
	void closeView();

	/**
	 * DistinctUntilChanged skips a call whose argument equals the previous one, so an unchanged
	 * DialogState is not shown twice.
	 */
	@DistinctUntilChanged
	@CallOnMainThread
	void showResult(@NonNull final DialogState result);

	/**
	 * This method and finish carry no CallOnMainThread, so they run on whatever thread calls them.
	 */
	void showTripSelection();

	@DistinctUntilChanged
	@CallOnMainThread
	void showTrips(final ArrayList<TripVO> trips);

	@DistinctUntilChanged
	@CallOnMainThread
	void showLoading(final boolean visible);

	@DistinctUntilChanged
	@CallOnMainThread
	void setSaveEnabled(final boolean enabled);

	void finish();
}
