/*
 * Serves the ComponentProvider binding with a ComponentProviderImpl taken from the injected
 * provider. get refuses a null result, and create is the only way to obtain the factory because
 * its constructor is private.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProviderImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentProviderFactory implements Factory<ComponentProvider> {
  private final AppManagerModule module;

  private final Provider<ComponentProviderImpl> provider;

  private ComponentProviderFactory(AppManagerModule module, Provider<ComponentProviderImpl> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ComponentProvider get() {  
    ComponentProviderImpl result = provider.get();
    // The NullPointerException fires at the point of provision, so a null implementation is
    // reported here rather than where the provider is first used.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ComponentProvider> create(AppManagerModule module, Provider<ComponentProviderImpl> provider) {  
    return new ComponentProviderFactory(module, provider);
  }
}
