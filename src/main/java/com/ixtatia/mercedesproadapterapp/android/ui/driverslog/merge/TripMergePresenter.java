/*
 * Presenter for the trip merge screen. The constructor builds a merged preview from the given
 * trips locally and stores it in the model together with the trips. renderView pushes every model
 * field to the view each time the model publishes. mergeTrips hands the real merge to TripManager
 * and keeps the returned cancel action for onDestroy.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Action;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripMerger;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

/**
 * presenter class for trip merge view (activity)
 */

public final class TripMergePresenter extends BasePresenter {

	private final String defaultNote;

	private final TripManager tripManager;

	private final List<Action> cancellables = new ArrayList<>();

	public final TripMergeModel model = new TripMergeModel();

	@Override
	public void renderView(final TiView view) {
		// Every render repaints all four parts from the model. The view's DistinctUntilChanged
		// annotations skip calls whose argument is unchanged.
		final TripMergeView iview = (TripMergeView) view;
		iview.showMergedTrip(model.mergedTrip);
		iview.showSplitTrips(model.splitTrips);
		iview.showWaitDialog(model.merging);

		iview.showDialogState(model.dialogState);
	}

	@Override
	public void onAttachView(@NonNull final TiView view) {
		super.attachViewAndBind((TripMergeView) view, model);
	}

	public TripMergePresenter(final Scheduler observerScheduler,
					   final ArrayList<TripVO> trips,
					   final TripManager tripManager,
					   final String defaultNote) {
		super(observerScheduler);

		this.tripManager = tripManager;
		this.defaultNote = defaultNote;

		// The preview passes defaultNote for both text arguments of TripMerger.merge; the real
		// merge passes it once to TripManager.
		TripVO mergedTrip = TripMerger.merge(trips, defaultNote, defaultNote);

		model.mergedTrip = mergedTrip;

		model.publishState();

		model.splitTrips = trips;

		model.publishState();
	}

	/**
	 * merges trips
	 * @param trips the trips to merge
	 */
	void mergeTrips(final ArrayList<TripVO> trips) {
		// Setting merging publishes at once, so the wait dialog shows before the manager call
		// starts.
		model.setMerging(true);

		// On success the wait flag is cleared first, then a one-off view action is sent: OK closes
		// the screen, any other result finishes it as failed. Errors go to MergeErrorCallback
		// instead.
		cancellables.add(tripManager.mergeTrips(trips, defaultNote,
				result -> {
					model.setMerging(false);
					if (result == TripManager.MergeResult.OK) {
						sendToView(MergeSucceededAction.getInstance());
					} else {
						sendToView(MergeFailedAction.getInstance());
					}
				},
				new MergeErrorCallback(this, trips)));
	}

	@Override
	protected void onDestroy() {
		// Each stored action is a cancel handle returned by tripManager.mergeTrips, and each one
		// is run before the base class is destroyed.
		for (final Action action : cancellables) {
			action.run();
		}

		super.onDestroy();
	}

}
