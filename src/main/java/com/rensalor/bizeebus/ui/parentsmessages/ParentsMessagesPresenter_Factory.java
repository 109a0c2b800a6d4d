/*
 * Builds ParentsMessagesPresenter instances for Dagger. Each get call asks the DataManager
 * provider for an instance, passes it to the presenter's constructor, then runs the new presenter
 * through the members injector. The static create method wraps both dependencies in a new factory.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParentsMessagesPresenter_Factory implements Factory<ParentsMessagesPresenter> {
  private final MembersInjector<ParentsMessagesPresenter> parentsMessagesPresenterMembersInjector;

  /**
   * Read once per get call, so how long the DataManager lives depends on how this provider is set
   * up.
   */
  private final Provider<DataManager> dataManagerProvider;

  public ParentsMessagesPresenter_Factory(
      MembersInjector<ParentsMessagesPresenter> parentsMessagesPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.parentsMessagesPresenterMembersInjector = parentsMessagesPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ParentsMessagesPresenter get() {
    // Every call returns a new presenter. The factory keeps no instance between calls.
    return MembersInjectors.injectMembers(
        parentsMessagesPresenterMembersInjector,
        new ParentsMessagesPresenter(dataManagerProvider.get()));
  }

  public static Factory<ParentsMessagesPresenter> create(
      MembersInjector<ParentsMessagesPresenter> parentsMessagesPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ParentsMessagesPresenter_Factory(parentsMessagesPresenterMembersInjector, dataManagerProvider);
  }
}
