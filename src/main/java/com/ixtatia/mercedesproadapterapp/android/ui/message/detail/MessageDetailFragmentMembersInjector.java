/*
 * Injects MessageDetailFragment for Dagger: it first runs the BaseFragment injector, then sets
 * appManager from the MessageRepository provider. Instances come from create.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDetailFragmentMembersInjector implements MembersInjector<MessageDetailFragment> {
  private final MembersInjector<BaseFragment<MessageDetailPresenter, MessageDetailView>> supertypeInjector;
  private final Provider<MessageRepository> appManagerProvider;

  private MessageDetailFragmentMembersInjector(
      MembersInjector<BaseFragment<MessageDetailPresenter, MessageDetailView>>
          supertypeInjector,
      Provider<MessageRepository> appManagerProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public void injectMembers(MessageDetailFragment instance) {
    // A null target fails with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so base-class fields are ready before appManager.
    supertypeInjector.injectMembers(instance);
    instance.appManager = appManagerProvider.get();
  }

  public static MembersInjector<MessageDetailFragment> create(
      MembersInjector<BaseFragment<MessageDetailPresenter, MessageDetailView>>
          supertypeInjector,
      Provider<MessageRepository> appManagerProvider) {
    return new MessageDetailFragmentMembersInjector(supertypeInjector, appManagerProvider);
  }
}
