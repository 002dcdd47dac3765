/*
 * Contract the presenter renders into, implemented by TripMergeActivity. The four show methods are
 * driven by the model, run on the main thread and are skipped when called again with an equal
 * argument. closeView, finish and onMergeFailed are one-off commands called from view actions or
 * dialogs.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import java.util.ArrayList;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

/**
 * View of MVP pattern to merge trips
 */
public interface TripMergeView extends TiView {
	@CallOnMainThread
	@DistinctUntilChanged
	void showMergedTrip(final TripVO trip);

	@CallOnMainThread
	@DistinctUntilChanged
	void showDialogState(@NonNull DialogState dialogState);

	@CallOnMainThread
	@DistinctUntilChanged
	void showSplitTrips(ArrayList<TripVO> trips);

	@CallOnMainThread
	@DistinctUntilChanged
	void showWaitDialog(boolean on);

	void closeView();

	void finish();

	void onMergeFailed();
}
