/*
 * Maps requests for ObdConnectionStateChangeModel onto a provider of ObdConnectionModel and
 * returns the provider's object as the interface. The factory keeps no result between calls, so
 * every get reaches the provider.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionStateChangeModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ObdConnectionStateFactory implements Factory<ObdConnectionStateChangeModel> {
  private final DomainModule module;
  private final Provider<ObdConnectionModel> providesObdConnectionStateProvider;

  private ObdConnectionStateFactory(
          DomainModule module, Provider<ObdConnectionModel> providesObdConnectionStateProvider) {
    // Effective only with assertions on; otherwise a null provider reaches get and throws there.
    assert module != null;
    this.module = module;
    assert providesObdConnectionStateProvider != null;
    this.providesObdConnectionStateProvider = providesObdConnectionStateProvider;
  }

  @Override
  public ObdConnectionStateChangeModel get() {
    ObdConnectionModel result = providesObdConnectionStateProvider.get();
    // Keeps a null model from reaching callers by throwing NullPointerException.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ObdConnectionStateChangeModel> create(
          DomainModule module, Provider<ObdConnectionModel> providesObdConnectionStateProvider) {
    // The only public way to construct this factory.
    return new ObdConnectionStateFactory(module, providesObdConnectionStateProvider);
  }
}
