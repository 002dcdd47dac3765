/*
 * Dagger factory that builds a UserSettingsImpl from a Context and GlobalSettings, then hands the
 * new instance to the members injector, which sets its event bus field. Each get call returns a
 * fresh object with no preference file open yet, so setUser must run on it before its values are
 * read.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.user;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "warnings"})
public final class UserSettingsFactory implements Factory<UserSettingsImpl> {
  private final MembersInjector<UserSettingsImpl> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<GlobalSettings> globalSettingsProvider;

  @Override
  public UserSettingsImpl get() {  
    // GlobalSettings is resolved once here and kept for the life of the instance, where it
    // supplies the permission defaults.
    UserSettingsImpl instance = new UserSettingsImpl(contextProvider.get(), globalSettingsProvider.get());
    // Runs after construction, so eventBus is still null while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  private UserSettingsFactory(
        MembersInjector<UserSettingsImpl> membersInjector, 
        Provider<Context> contextProvider, 
        Provider<GlobalSettings> globalSettingsProvider) {
    // These asserts run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert globalSettingsProvider != null;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  // The only way to obtain this factory, since the constructor is private.
  public static Factory<UserSettingsImpl> create(
        MembersInjector<UserSettingsImpl> membersInjector, 
        Provider<Context> contextProvider, 
        Provider<GlobalSettings> globalSettingsProvider) {
        return new UserSettingsFactory(membersInjector, contextProvider, globalSettingsProvider);      
  }
}
