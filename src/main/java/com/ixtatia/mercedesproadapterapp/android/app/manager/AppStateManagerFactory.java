/*
 * Creates the AppStateManager as an AppStateTracker built from the Application and an
 * AppStateManager.Listener. It registers the tracker for activity lifecycle callbacks before
 * returning it. Each get call builds a new tracker and registers that one too.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import android.app.Application;

import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStateManagerFactory implements Factory<AppStateManager> {
  private final AppManagerModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager.Listener> callbacksProvider;

  private AppStateManagerFactory(
      AppManagerModule module,
      Provider<Application> applicationProvider,
      Provider<AppStateManager.Listener> callbacksProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert callbacksProvider != null;
    this.callbacksProvider = callbacksProvider;
  }

  @Override
  public AppStateManager get() {  
    Application application = applicationProvider.get();
    AppStateManager.Listener listener = callbacksProvider.get();
    // No null check is needed here, because the result is a freshly constructed object.
    AppStateTracker tracker = new AppStateTracker(application, listener);
    // the tracker follows the activity lifecycle of the whole application
    application.registerActivityLifecycleCallbacks(tracker);
    // The tracker comes back already registered. Registering it again elsewhere would add it to
    // the application's callback list a second time, so it would get every lifecycle event twice.
    return tracker;
  }

  public static Factory<AppStateManager> create(
      AppManagerModule module,
      Provider<Application> applicationProvider,
      Provider<AppStateManager.Listener> callbacksProvider) {  
    return new AppStateManagerFactory(module, applicationProvider, callbacksProvider);
  }
}
