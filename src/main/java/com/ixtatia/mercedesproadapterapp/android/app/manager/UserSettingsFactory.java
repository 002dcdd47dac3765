/*
 * Provides the UserManager binding and also copies the current user into UserSettings. get
 * resolves the UserManagerImpl and the UserSettings, passes the user across when the manager
 * reports an authenticated, non-null user, and then returns the manager. The copy happens on every
 * get call, so the settings take whichever user is signed in at the time of that call.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManagerImpl;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSettingsFactory implements Factory<UserManager> {
  private final AppManagerModule module;

  private final Provider<UserManagerImpl> settingsProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private UserSettingsFactory(
      AppManagerModule module,
      Provider<UserManagerImpl> settingsProvider,
      Provider<UserSettings> userSettingsProvider) {  
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public UserManager get() {  
    UserManagerImpl result = settingsProvider.get();
    // The settings are resolved on every call, even when no user ends up being copied.
    UserSettings userSettings = userSettingsProvider.get();
    // hand the current user over to the user settings
    if (result.isAuthenticated() && result.getUser() != null) {
      userSettings.setUser(result.getUser());
    }
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<UserManager> create(
      AppManagerModule module,
      Provider<UserManagerImpl> settingsProvider,
      Provider<UserSettings> userSettingsProvider) {  
    return new UserSettingsFactory(module, settingsProvider, userSettingsProvider);
  }
}
