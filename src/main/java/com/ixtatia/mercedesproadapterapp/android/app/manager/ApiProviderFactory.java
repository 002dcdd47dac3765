/*
 * Binds the ApiProvider interface to RetrofitApiProvider: get fetches the implementation from the
 * injected provider, stops on null and returns it upcast, and create is the only way to build the
 * factory.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.RetrofitApiProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiProviderFactory implements Factory<ApiProvider> {
  private final AppManagerModule module;

  private final Provider<RetrofitApiProvider> provider;

  private ApiProviderFactory(AppManagerModule module, Provider<RetrofitApiProvider> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ApiProvider get() {  
    RetrofitApiProvider result = provider.get();
    // A null here fails at once instead of reaching a class that injected ApiProvider and would
    // trust it.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ApiProvider> create(AppManagerModule module, Provider<RetrofitApiProvider> provider) {  
    return new ApiProviderFactory(module, provider);
  }
}
