/*
 * Declares blocked adapter storage keyed by adapter id, on top of the generic id-based repository
 * operations, and lets observers register for changes.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter;

import com.ixtatia.mercedesproadapterapp.android.domain.Repository;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;

public interface BlockedAdapterRepository extends Repository<BlockedAdapterVO>, ObserverRegistry {

    long insert(BlockedAdapterVO blockedAdapterVO);

    boolean existsByAdapterId(String obdAdapterId);

    void removeByAdapterId(String obdAdapterId);
}
