/*
 * Builds the SessionManager binding by resolving the Application and a BackendFirmwareManager and
 * passing both to AppManagerModule.provideManager. That static method does the framework setup and
 * returns the manager, so every get call resolves both providers and runs the module code again.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import android.app.Application;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.BackendFirmwareManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppManagerFactory implements Factory<SessionManager> {
  private final AppManagerModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<BackendFirmwareManager> configProvider;

  private AppManagerFactory(
      AppManagerModule module,
      Provider<Application> applicationProvider,
      Provider<BackendFirmwareManager> configProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public SessionManager get() {  
    // The application is resolved first, then the firmware manager, and both before provideManager
    // runs. An IllegalStateException thrown by provideManager when framework initialization fails
    // propagates straight out of get.
    SessionManager result = AppManagerModule.provideManager(applicationProvider.get(), configProvider.get());
    // Guards the non-null contract of the SessionManager binding.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SessionManager> create(
      AppManagerModule module,
      Provider<Application> applicationProvider,
      Provider<BackendFirmwareManager> configProvider) {  
    return new AppManagerFactory(module, applicationProvider, configProvider);
  }
}
