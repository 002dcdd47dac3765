package com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter;

import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterVO;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObserverRegistry;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;

/**
 * The blocked adapter manager.
 */
public interface BlockedAdapterManager extends ObserverRegistry {

	/**
	 * Blocks an adapter.
	 *
	 * @param adapterId the adapter id.
	 */
	void blockAdapter(String adapterId);

	/**
	 * Returns true if the adapter is blocked.
	 *
	 * @param adapterId the adapter id.
	 */
	boolean isBlocked(String adapterId);

	/**
	 * Shows (if allowed) an adapter blocked notification.
	 *
	 * @param adapterId the adapter id.
	 */
	void showBlockedNotification(String adapterId);

	/**
	 * Implementations pass the record to the repository and return the long it yields.
	 */
	long getBlockedTime(BlockedAdapterVO blockedAdapter);

	/**
	 * Returns the diagnosis model instance the manager was built with.
	 */
	BlockedAdapterIdModel getDiagnosisModel();

}
