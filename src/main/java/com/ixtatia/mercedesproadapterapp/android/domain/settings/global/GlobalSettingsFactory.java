/*
 * Dagger factory that builds a GlobalSettingsImpl from a provided Context and then runs the
 * members injector on it. Constructor injection therefore happens before field injection.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.global;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "warnings"})
public final class GlobalSettingsFactory implements Factory<GlobalSettingsImpl> {
  private final MembersInjector<GlobalSettingsImpl> membersInjector;
  private final Provider<Context> contextProvider;

  @Override
  public GlobalSettingsImpl get() {  
    // Creates a new instance on every call.
    GlobalSettingsImpl instance = new GlobalSettingsImpl(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  private GlobalSettingsFactory(
        MembersInjector<GlobalSettingsImpl> membersInjector, 
        Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  // The only way to obtain this factory, since the constructor is private.
  public static Factory<GlobalSettingsImpl> create(
        MembersInjector<GlobalSettingsImpl> membersInjector, 
        Provider<Context> contextProvider) {
        return new GlobalSettingsFactory(membersInjector, contextProvider);      
  }
}
