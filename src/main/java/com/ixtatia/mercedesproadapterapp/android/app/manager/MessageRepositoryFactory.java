/*
 * Serves MessageManager as the MessageRepository binding: get pulls a MessageManager from the
 * injected provider, stops on null and returns it upcast, so the same object answers both roles.
 * The factory is built only through create.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepositoryFactory implements Factory<MessageRepository> {
  private final AppManagerModule module;

  private final Provider<MessageManager> provider;

  private MessageRepositoryFactory(AppManagerModule module, Provider<MessageManager> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public MessageRepository get() {  
    MessageManager result = provider.get();
    // A null manager fails here, not later in a class that injected the repository.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<MessageRepository> create(AppManagerModule module, Provider<MessageManager> provider) {  
    return new MessageRepositoryFactory(module, provider);
  }
}
