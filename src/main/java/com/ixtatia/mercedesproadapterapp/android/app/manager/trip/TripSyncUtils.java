/*
 * Helpers for trip synchronization: removing stored trips that the server response no longer
 * lists, and gathering trip counts for a user.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import android.support.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripSummaryDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnTripDataChangeEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.ArrayList;
import java.util.List;

public final class TripSyncUtils {

    /**
     * Starts from the identifiers the repository returns for the user and strikes out each
     * identifier in the response. Example: stored a, b and c with a response listing b gives
     * deletes for a and c. ArrayList.remove drops only the first match for each summary.
     */
    public static void removeStaleTrips(TripRepository repository, @NonNull WiCarTripResponseDTO tripResponse, UserVO user, OnTripDataChangeEvent onChangeEvent) {
        ArrayList<String> identifierList = repository.getTripIdentifiers(user, null);
        List<WiCarTripSummaryDTO> wiCarTripSummaryDTOList = tripResponse.getTripSummaries();
        if (wiCarTripSummaryDTOList != null) {
            for (WiCarTripSummaryDTO wiCarTripSummaryDTO : wiCarTripSummaryDTOList) {
                identifierList.remove(wiCarTripSummaryDTO.getIdentifier());
            }
        }
        // Deletes are added to the event before the rows are removed, and only the identifiers
        // left after the strike-out are reported.
        for (String identifier : identifierList) {
            onChangeEvent.addDelete(new TripVO(identifier));
        }
        // The transaction is opened even when nothing is to be deleted; the delete itself runs
        // only for a non-empty list.
        ActiveAndroid.beginTransaction();
        if (identifierList.size() > 0) {
            repository.deleteByIdentifiers(identifierList);
        }
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    /**
     * Collects the count returned for a null user, the user's id and that user's count; user must
     * be non-null because its id is read.
     */
    static void logTripCounts(TripRepository repository, UserVO user) {
        Object[] objArr = new Object[3];
        objArr[0] = Long.valueOf(repository.countByUser((UserVO) null));
        objArr[1] = user.id;
        objArr[2] = Long.valueOf(repository.countByUser(user));
    }
}
