/*
 * Backs the blocked-adapter interface with a repository, a settings manager and a diagnosis model
 * handed in through the injected constructor. Adapter lookups and every observer call are
 * forwarded to the repository, so observers registered here go to the repository rather than to
 * this object's own ObservableNotifier list. The only logic of its own is the blocked-adapter
 * notification, which is shown through AndroidNotification when a flag read from the settings
 * manager is set.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.utils.AndroidNotification;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterVO;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ColorUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;

import java.util.Observer;

import javax.inject.Inject;

/**
 * Implementation of the {@link BlockedAdapterManager}.
 */
public final class BlockedAdapterManagerImpl extends ObservableNotifier implements BlockedAdapterManager {

	private final Context context;
	private final SettingsManager appStateManager;
	private final BlockedAdapterRepository blockedAdapterService;
	private final BlockedAdapterIdModel diagnosisModel;

	@Inject
	public BlockedAdapterManagerImpl(final Context context,final SettingsManager appStateManager,final BlockedAdapterRepository blockedAdapterService,
			final BlockedAdapterIdModel diagnosisModel) {
		this.context = context;
		this.appStateManager = appStateManager;
		this.blockedAdapterService = blockedAdapterService;
		this.diagnosisModel = diagnosisModel;
	}

	@Override
	public long getBlockedTime(final BlockedAdapterVO blockedAdapter) {
		return blockedAdapterService.insert(blockedAdapter);
	}

	@Override
	public void blockAdapter(final String adapterId) {
		blockedAdapterService.removeByAdapterId(adapterId);
	}

	/**
	 * Returns true only when the repository reports an entry for adapterId.
	 */
	@Override
	public boolean isBlocked(final String adapterId) {
		return blockedAdapterService.existsByAdapterId(adapterId);
	}

	/**
	 * Synchronized on this manager, which serializes observer calls made through it but not calls
	 * made directly on the repository.
	 */
	@Override
	public synchronized void addObserver(final Observer o) {
		blockedAdapterService.addObserver(o);
	}

	@Override
	public synchronized void deleteObserver(final Observer o) {
		blockedAdapterService.deleteObserver(o);
	}

	@Override
	public synchronized void deleteObservers() {
		blockedAdapterService.deleteObservers();
	}

	@Override
	public void showBlockedNotification(final String adapterId) {
		// When PermissionUtils.isFlagSet returns false for the settings manager, the method does
		// nothing at all.
		if (PermissionUtils.isFlagSet(appStateManager)) {
			final AndroidNotification notification = new AndroidNotification(context);
			notification.icon = R.drawable.icon_van_76_adapter_default;
			notification.title = context.getString(R.string.appName);
			notification.setColor(ColorUtils.getColor(context, R.color.color1_aqua));
			notification.generateId = true;
			// The adapter id is passed as the format argument of
			// setupAdapterBlockedNotificationText, so the message names the blocked adapter, and
			// setTargetActivity then points the notification at SetupActivity.
			notification.text = context.getString(R.string.setupAdapterBlockedNotificationText, adapterId);
			notification.setTargetActivity(SetupActivity.class);
			notification.show();
		}
	}

	@Override
	public BlockedAdapterIdModel getDiagnosisModel() {
		return diagnosisModel;
	}
}
