/*
 * Dagger members injector for TripMergeActivity. It first runs the injector for the
 * GenericActivity supertype and then fills the userSettings field from its provider. Instances are
 * built only through create.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripMergeActivityInjector implements MembersInjector {
	private final MembersInjector<GenericActivity<TripMergePresenter, TripMergeView>>
			supertypeInjector;
	private final Provider<UserSettings> userSettingsProvider;

	@Override
	public final void injectMembers(Object arg0) {
		if (arg0 == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Supertype members are injected before userSettings. The cast throws ClassCastException
		// for an object that is not a TripMergeActivity.
		supertypeInjector.injectMembers((TripMergeActivity) arg0);
		((TripMergeActivity) arg0).userSettings = userSettingsProvider.get();
	}

	private TripMergeActivityInjector(
			MembersInjector<GenericActivity<TripMergePresenter, TripMergeView>> supertypeInjector,
			Provider<UserSettings> userSettingsProvider) {
		// These asserts only run when assertions are enabled; otherwise the argument is stored
		// unchecked.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert userSettingsProvider != null;
		this.userSettingsProvider = userSettingsProvider;
	}

	public static MembersInjector<TripMergeActivity> create(
			MembersInjector<GenericActivity<TripMergePresenter, TripMergeView>> supertypeInjector,
			Provider<UserSettings> userSettingsProvider) {
		return new TripMergeActivityInjector(supertypeInjector, userSettingsProvider);
	}
}
