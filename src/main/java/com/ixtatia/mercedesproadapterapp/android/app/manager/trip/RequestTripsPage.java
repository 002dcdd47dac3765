/*
 * Fetches one page of trip summaries for the last 90 days, at most 500 per request, starting at a
 * given offset. Further pages follow until the shared list in the TripSyncProcess holds as many
 * summaries as the x-total-count header reports. The combined list is then announced with
 * SYNC_DATA_PROCESSING and handed to ProcessTripsAction on an io scheduler thread.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripSummaryDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripSyncEvent;

import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;

final class RequestTripsPage implements rx.functions.Action1 {
    private final TripSyncProcess process;
    private final int offset;

    // Collects one page of trip summaries and either requests the next page or starts processing
    class TripsPageCallback implements Callback<WiCarTripResponseDTO> {
	    @Override
	    public final void success(WiCarTripResponseDTO tripResponse, Response response) {
            if (process.cancelled) {
                process.eventBus.post(new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_ABORT));
            } else if (tripResponse == null) {
                process.onSyncError(null);
            } else {
                // The total is read again from every page's response; a missing or unreadable
                // header, returned as -1, fails the whole sync.
                int totalCount = TripSyncProcess.parseTotalCount(response);
                if (totalCount == -1) {
                    process.onSyncError(null);
                    return;
                }
                List<WiCarTripSummaryDTO> wiCarTripSummaryDTOList = tripResponse.getTripSummaries();
                if (wiCarTripSummaryDTOList != null) {
                    process.tripSummaries.addAll(wiCarTripSummaryDTOList);
                    // The next offset is the number of summaries collected so far. Example: a
                    // total of 1200 gives requests at offsets 0, 500 and 1000; after the third
                    // page the size is 1200, no longer below the total, so processing starts.
                    if (process.tripSummaries.size() < totalCount) {
                        process.requestTrips(process.tripSummaries.size());
                        return;
                    }
                } else if (process.tripSummaries.size() < totalCount) {
                    process.onSyncError(null);
                    return;
                }
                // Swaps in the accumulated list, which is the process's own list and not a copy,
                // so ProcessTripsAction sees every page and not just the last.
                tripResponse.setTripSummaries(process.tripSummaries);
                OnTripSyncEvent event = new OnTripSyncEvent(OnTripSyncEvent.State.SYNC_DATA_PROCESSING);
                if (tripResponse != null && tripResponse.getTripSummaries() != null) {
                    event.setDataProcessingCount(tripResponse.getTripSummaries().size());
                }
                process.eventBus.post(event);
                Observable.just((Object) null).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ProcessTripsAction(process, tripResponse));
	        }
        }

	    @Override
	    public final void failure(RetrofitError error) {
	    	process.onSyncError(error);
	    }

        TripsPageCallback() {
        }
    }

    @Override
    public final void call(Object o) {
        // The start date is recomputed for each page, 90 days back from the moment that page is
        // requested.
        Calendar calendar = Calendar.getInstance();
        // request the last 90 days
        calendar.add(Calendar.DAY_OF_YEAR, -90);
        String from = process.tripMapper.dateFormat.format(calendar.getTime());
        process.tripsApi.getTrips(from, offset, 500, new TripsPageCallback());
    }

    RequestTripsPage(TripSyncProcess process, int offset) {
        this.process = process;
        this.offset = offset;
    }
}
