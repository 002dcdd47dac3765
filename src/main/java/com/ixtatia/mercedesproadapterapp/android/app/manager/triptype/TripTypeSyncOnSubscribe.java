/*
 * Runs the PRIVATE push for each trip-type key that a sync found missing on the server, as the
 * subscribe action of the observable from buildSyncObservable. For each set flag it posts PRIVATE
 * with a blocking request and then stores PRIVATE locally through the owning manager, default
 * first, then next.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.triptype;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import rx.Observable;
import rx.Subscriber;

final class TripTypeSyncOnSubscribe implements Observable.OnSubscribe<Void> {

    private final TripTypeManagerImpl owner;
    private final boolean syncDefault;
    private final UserVO user;
    private final boolean syncNext;

    /**
     * Parameter order is default flag, user, then next flag.
     */
    TripTypeSyncOnSubscribe(TripTypeManagerImpl tripTypeManager, boolean defaultValue, UserVO userVO, boolean nextValue) {
        this.owner = tripTypeManager;
        this.syncDefault = defaultValue;
        this.user = userVO;
        this.syncNext = nextValue;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        if (this.syncDefault) {
            // Set PRIVATE as default trip type remotely and locally
            this.owner.postTripType(this.user, TripType.PRIVATE, TripTypeManager.TripTypeType.TRIP_TYPE_DEFAULT);
            this.owner.storeTripType(TripType.PRIVATE, TripTypeManager.TripTypeType.TRIP_TYPE_DEFAULT);
        }

        if (this.syncNext) {
            // Set PRIVATE as next trip type remotely and locally
            this.owner.postTripType(this.user, TripType.PRIVATE, TripTypeManager.TripTypeType.TRIP_TYPE_NEXT);
            this.owner.storeTripType(TripType.PRIVATE, TripTypeManager.TripTypeType.TRIP_TYPE_NEXT);
        }

        // onCompleted is the only event this method signals, and it is sent whether or not the
        // posts returned a setting.
        subscriber.onCompleted();
    }

}
