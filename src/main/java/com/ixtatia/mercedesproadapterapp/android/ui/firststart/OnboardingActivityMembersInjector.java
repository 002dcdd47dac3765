/*
 * Dagger members injector for OnboardingActivity. Each injection first runs the parent type's
 * injector and then sets settingsStore from its provider. Instances are only made through the
 * static create factory.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart;

import android.support.v7.app.AppCompatActivity;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;

import dagger.MembersInjector;

public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  private final MembersInjector<AppCompatActivity> parentInjector;
  private final Provider<GlobalSettings> settingsProvider;

  private OnboardingActivityMembersInjector(MembersInjector<AppCompatActivity> parentInjector,
      Provider<GlobalSettings> settingsProvider) {
    // These checks only run when Java assertions are enabled. Otherwise a null is stored and fails
    // later, on the first injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs first so inherited fields are filled before this class's own field.
    parentInjector.injectMembers(instance);
    // The provider is asked again on every injection, so whether activities share one
    // GlobalSettings depends on the provider's scoping.
    instance.settingsStore = settingsProvider.get();
  }

  public static MembersInjector<OnboardingActivity> create(
      MembersInjector<AppCompatActivity> parentInjector,
      Provider<GlobalSettings> settingsProvider) {
    return new OnboardingActivityMembersInjector(parentInjector, settingsProvider);
  }
}
