/*
 * The storage contract for trips, built on the generic Repository of TripVO. It adds lookups by
 * identifier and by user, counts, paging and ordered identifier lists. Some lookups return
 * TripModel rows and others return TripVO copies, so callers convert where needed.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.domain.Repository;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.ArrayList;
import java.util.List;

public interface TripRepository extends Repository<TripVO> {

    void save(@NonNull final TripVO entity);

    void deleteByIdentifiers(@NonNull final ArrayList<String> ids);

    TripModel findByIdentifier(@NonNull final String id);

    int countByIdentifier(@NonNull final String id);

    /**
     * The user is marked nullable here, unlike in the other user-based methods.
     */
    int countByUser(@Nullable final UserVO user);

    /**
     * offset and pageSize select one window of the given user's trips.
     */
    ArrayList<TripVO> findPage(@NonNull final UserVO user, int offset, int pageSize);

    /**
     * order may be null. TripOrder currently has one constant.
     */
    ArrayList<String> getTripIdentifiers(@NonNull final UserVO user, @Nullable final TripOrder order);

    List<TripModel> findByUser(@NonNull final UserVO user);

    enum TripOrder {
        DEPARTED_HIGHEST
    }

}
