/*
 * Supplies DiagnosisAppStateListener instances to Dagger: each get() takes the event bus,
 * setup-required model, blocked-adapter model and settings manager from their providers and passes
 * them to a new listener, so each call yields a separate instance built from whatever the
 * providers return at that moment. Unlike the adapter-config factory, there is no
 * members-injection step, so only constructor arguments are set. The private constructor leaves
 * create as the way to obtain the factory.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.appstate;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisAppStateListener_Factory implements Factory<DiagnosisAppStateListener> {
  private final Provider<AppEventBus> eventBusProvider;

  private final Provider<SetupRequiredModel> diagnosisTrackerProvider;

  private final Provider<BlockedAdapterIdModel> diagnosisControllerProvider;

  private final Provider<SettingsManager> appDiagnosisManagerProvider;

  private DiagnosisAppStateListener_Factory(
      Provider<AppEventBus> eventBusProvider,
      Provider<SetupRequiredModel> diagnosisTrackerProvider,
      Provider<BlockedAdapterIdModel> diagnosisControllerProvider,
      Provider<SettingsManager> appDiagnosisManagerProvider) {
    // Checked only when Java assertions are enabled.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert diagnosisTrackerProvider != null;
    this.diagnosisTrackerProvider = diagnosisTrackerProvider;
    assert diagnosisControllerProvider != null;
    this.diagnosisControllerProvider = diagnosisControllerProvider;
    assert appDiagnosisManagerProvider != null;
    this.appDiagnosisManagerProvider = appDiagnosisManagerProvider;
  }

  @Override
  public DiagnosisAppStateListener get() {
    // The four arguments all have distinct types, so passing them in the wrong order would not
    // compile.
    return new DiagnosisAppStateListener(
        eventBusProvider.get(),
        diagnosisTrackerProvider.get(),
        diagnosisControllerProvider.get(),
        appDiagnosisManagerProvider.get());
  }

  public static Factory<DiagnosisAppStateListener> create(
      Provider<AppEventBus> eventBusProvider,
      Provider<SetupRequiredModel> diagnosisTrackerProvider,
      Provider<BlockedAdapterIdModel> diagnosisControllerProvider,
      Provider<SettingsManager> appDiagnosisManagerProvider) {
    return new DiagnosisAppStateListener_Factory(
        eventBusProvider,
        diagnosisTrackerProvider,
        diagnosisControllerProvider,
        appDiagnosisManagerProvider);
  }
}
