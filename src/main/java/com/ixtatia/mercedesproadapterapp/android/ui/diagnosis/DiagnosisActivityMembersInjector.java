/*
 * Fills the injected fields of a DiagnosisActivity: first the members of its supertype, then
 * vehicleManager from its provider. Instances are made only through create, which stores both
 * collaborators.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnosisActivityMembersInjector implements MembersInjector<DiagnosisActivity> {
  private final MembersInjector<GenericActivity<DiagnosisPresenter, DiagnosisView>> supertypeInjector;
  private final Provider<SessionManager> vehicleManagerProvider;

  private DiagnosisActivityMembersInjector(
      MembersInjector<GenericActivity<DiagnosisPresenter, DiagnosisView>> supertypeInjector,
      Provider<SessionManager> vehicleManagerProvider) {
    // These asserts run only when the JVM enables assertions; otherwise null arguments are stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert vehicleManagerProvider != null;
    this.vehicleManagerProvider = vehicleManagerProvider;
  }

  @Override
  public final void injectMembers(DiagnosisActivity instance) {
    // A null activity is rejected before either injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injection, so whether activities share one manager
    // depends on the provider's scope.
    instance.vehicleManager = vehicleManagerProvider.get();
  }

  public static MembersInjector<DiagnosisActivity> create(
      MembersInjector<GenericActivity<DiagnosisPresenter, DiagnosisView>> supertypeInjector,
      Provider<SessionManager> vehicleManagerProvider) {
    return new DiagnosisActivityMembersInjector(supertypeInjector, vehicleManagerProvider);
  }
}
