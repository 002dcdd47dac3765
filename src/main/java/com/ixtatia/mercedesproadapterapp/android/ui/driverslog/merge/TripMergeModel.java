/*
 * Mutable state for TripMergePresenter: the merged preview trip, the trips being merged, whether a
 * merge is running, and the dialog to show. The dialog starts as DialogState.EMPTY.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * holds data for TripMergePresenter
 */
public final class TripMergeModel extends BaseMvpModel {

	private final ConcurrentLinkedQueue<MvpAction> pendingActions = new ConcurrentLinkedQueue<>();

	public TripVO mergedTrip;

	ArrayList<TripVO> splitTrips;
	boolean merging = false;
	DialogState dialogState = DialogState.EMPTY;

	/**
	 * Unlike direct field writes, this also calls publishState, so the view re-renders the wait
	 * dialog.
	 */
	public void setMerging(final boolean value) {
		merging = value;
		publishState();
	}
}
