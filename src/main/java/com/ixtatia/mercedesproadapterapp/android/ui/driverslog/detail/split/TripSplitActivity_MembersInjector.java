/*
 * A Dagger members injector for TripSplitActivity. It first runs the injector for the
 * GenericActivity supertype, then fills the activity's userSettings field from a provider.
 * Instances come only from create, because the constructor is private.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripSplitActivity_MembersInjector implements MembersInjector<TripSplitActivity> {
  private final MembersInjector<GenericActivity<TripSplitPresenter, TripSplitView>>
      supertypeInjector;
  private final Provider<UserSettings> userSettingsProvider;

  private TripSplitActivity_MembersInjector(
      MembersInjector<GenericActivity<TripSplitPresenter, TripSplitView>> supertypeInjector,
      Provider<UserSettings> userSettingsProvider) {
    // These asserts only check for null when the JVM runs with assertions enabled; otherwise a
    // null argument shows up later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public void injectMembers(TripSplitActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before the subclass field, so the base class part is set up
    // first.
    supertypeInjector.injectMembers(instance);
    // get() is called again on every injection; whether it returns the same instance depends on
    // the provider's scope.
    instance.userSettings = userSettingsProvider.get();
  }

  public static MembersInjector<TripSplitActivity> create(
      MembersInjector<GenericActivity<TripSplitPresenter, TripSplitView>> supertypeInjector,
      Provider<UserSettings> userSettingsProvider) {
    return new TripSplitActivity_MembersInjector(supertypeInjector, userSettingsProvider);
  }
}
