/*
 * Builds BlockedAdapterManagerImpl instances for Dagger from four providers and a members
 * injector. get() pulls a fresh value from each provider and passes them in constructor order:
 * context, settings manager, repository, diagnosis model. It then runs the members injector on the
 * new object, so any injected fields or methods are filled only after construction. No instance is
 * cached, so each get() call yields a new manager.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockedAdapterManagerFactory implements Factory<BlockedAdapterManagerImpl> {
  private final MembersInjector<BlockedAdapterManagerImpl> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<SettingsManager> appStateManagerProvider;
  private final Provider<BlockedAdapterRepository> blockedAdapterServiceProvider;
  private final Provider<BlockedAdapterIdModel> diagnosisModelProvider;

  @Override
  public BlockedAdapterManagerImpl get() {
    BlockedAdapterManagerImpl instance =
        new BlockedAdapterManagerImpl(
            contextProvider.get(),
            appStateManagerProvider.get(),
            blockedAdapterServiceProvider.get(),
            diagnosisModelProvider.get());
    // Member injection must follow construction because it needs the finished instance, and
    // skipping it would leave any injected members unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * This is the public entry point, since the constructor is private; the arguments are stored as
   * given and are consulted only when get() runs.
   */
  public static Factory<BlockedAdapterManagerImpl> create(
      MembersInjector<BlockedAdapterManagerImpl> membersInjector,
      Provider<Context> contextProvider,
      Provider<SettingsManager> appStateManagerProvider,
      Provider<BlockedAdapterRepository> blockedAdapterServiceProvider,
      Provider<BlockedAdapterIdModel> diagnosisModelProvider) {
    return new BlockedAdapterManagerFactory(
        membersInjector,
        contextProvider,
        appStateManagerProvider,
        blockedAdapterServiceProvider,
        diagnosisModelProvider);
  }

  private BlockedAdapterManagerFactory(
      MembersInjector<BlockedAdapterManagerImpl> membersInjector,
      Provider<Context> contextProvider,
      Provider<SettingsManager> appStateManagerProvider,
      Provider<BlockedAdapterRepository> blockedAdapterServiceProvider,
      Provider<BlockedAdapterIdModel> diagnosisModelProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null argument is
    // accepted here and fails with NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appStateManagerProvider != null;
    this.appStateManagerProvider = appStateManagerProvider;
    assert blockedAdapterServiceProvider != null;
    this.blockedAdapterServiceProvider = blockedAdapterServiceProvider;
    assert diagnosisModelProvider != null;
    this.diagnosisModelProvider = diagnosisModelProvider;
  }
}
