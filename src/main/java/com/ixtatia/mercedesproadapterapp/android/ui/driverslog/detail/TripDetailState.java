/*
 * Holds the model for the trip detail screen: the current trip and position, loading and error
 * flags, a dialog request, map expansion and a queue of pending edit results. Its setters assign
 * fields and then call publishState, although setError publishes only for a non-null error.
 * TripDetailActivity also writes some fields directly and calls publishState itself.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TripDetailState extends BaseMvpModel{
    public TripVO trip;
    public int tripPosition;
    public ArrayList<String> tripTypeLabels;
    public boolean loading;
    public CommonManagerError error;
    public CommonManagerError saveError;
    private boolean hasRestored;
    private int lastIndex;

    /**
     * Concurrent queue filled by onActivityResult with editor results; it is left out of hashCode.
     */
    ConcurrentLinkedQueue<MvpAction> pendingActions = new ConcurrentLinkedQueue<>();

    /**
     * Package-visible flag changed through setEditing.
     */
    boolean editing = false;

    DialogState dialogRequest = DialogState.EMPTY;
    public boolean mapExpanded = true;

    @Override
    public final int hashCode() {
        // Combines every field except pendingActions with the multiplier 31; null references count
        // as 0 and booleans as 1 or 0.
        int result = trip != null ? trip.hashCode() : 0;
        result = 31 * result + tripPosition;
        result = 31 * result + (tripTypeLabels != null ? tripTypeLabels.hashCode() : 0);
        result = 31 * result + (loading ? 1 : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (saveError != null ? saveError.hashCode() : 0);
        result = 31 * result + (hasRestored ? 1 : 0);
        result = 31 * result + lastIndex;
        result = 31 * result + (editing ? 1 : 0);
        result = 31 * result + (dialogRequest != null ? dialogRequest.hashCode() : 0);
        result = 31 * result + (mapExpanded ? 1 : 0);
        return result;
    }

    public final void setTrip(TripVO trip) {
        this.error = null;
        this.trip = trip;
        // A delivered trip ends loading and clears any earlier error.
        this.loading = false;
        publishState();
    }

    public final void setTripPosition(int position) {
        this.tripPosition = position;
        publishState();
    }

    public final int getTripCount() {
        // The count is the size of tripTypeLabels, or 0 when the list is null.
        return tripTypeLabels == null ? 0 : tripTypeLabels.size();
    }

    public final boolean hasTrips() {
        // An empty non-null list still counts as having trips, with a count of 0.
        return tripTypeLabels != null;
    }

    public final void setError(CommonManagerError error) {
        this.error = error;
        // Clearing with null neither changes loading nor publishes.
        if (error != null) {
            this.loading = false;
            publishState();
        }
    }

    public final void setSaveError(CommonManagerError error) {
        this.saveError = error;
        publishState();
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
        publishState();
    }

    public final void setDialogRequest(DialogState request) {
        this.dialogRequest = request;
        publishState();
    }
}
