/*
 * Injects a GarageDetailFragment: first the members its BaseFragment superclass declares, then the
 * userSettings field from its provider. Instances come only from create, since the constructor is
 * private.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import dagger.MembersInjector;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;

import javax.inject.Provider;

public final class GarageDetailFragment_MembersInjector implements MembersInjector<GarageDetailFragment> {
  private final MembersInjector<BaseFragment<GaragePresenter, GarageView>> membersInjector;

  private final Provider<UserSettings> userSettingsProvider;

  private GarageDetailFragment_MembersInjector(
      MembersInjector<BaseFragment<GaragePresenter, GarageView>> membersInjector,
      Provider<UserSettings> userSettingsProvider) {
    // The asserts run only when assertions are enabled; otherwise null arguments are stored as
    // given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public final void injectMembers(GarageDetailFragment instance) {
    // A null instance is rejected with NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go in before userSettings, and the provider's get() is called once per
    // injection.
    membersInjector.injectMembers(instance);
    instance.userSettings = userSettingsProvider.get();
  }

  public static MembersInjector<GarageDetailFragment> create(
      MembersInjector<BaseFragment<GaragePresenter, GarageView>> membersInjector,
      Provider<UserSettings> userSettingsProvider) {
    return new GarageDetailFragment_MembersInjector(membersInjector, userSettingsProvider);
  }
}
