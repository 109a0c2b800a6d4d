/*
 * Dagger Factory for the presenter. get() builds a new presenter from the DataManager provider's
 * value and then runs the members injector on it. Each get() call creates a separate instance, so
 * any sharing has to come from how this factory is scoped where it is used.
 */
package com.rensalor.bizeebus.ui.dispatchercreatemessage;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DispatcherCreateMessagePresenter_Factory
    implements Factory<DispatcherCreateMessagePresenter> {
  private final MembersInjector<DispatcherCreateMessagePresenter>
      dispatcherCreateMessagePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DispatcherCreateMessagePresenter_Factory(
      MembersInjector<DispatcherCreateMessagePresenter>
          dispatcherCreateMessagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.dispatcherCreateMessagePresenterMembersInjector =
        dispatcherCreateMessagePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DispatcherCreateMessagePresenter get() {
    // Constructor injection comes first, then member injection on the new object, which is
    // returned.
    return MembersInjectors.injectMembers(
        dispatcherCreateMessagePresenterMembersInjector,
        new DispatcherCreateMessagePresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that wraps the injector and provider in a new factory without resolving
   * either yet.
   */
  public static Factory<DispatcherCreateMessagePresenter> create(
      MembersInjector<DispatcherCreateMessagePresenter>
          dispatcherCreateMessagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new DispatcherCreateMessagePresenter_Factory(
        dispatcherCreateMessagePresenterMembersInjector, dataManagerProvider);
  }
}
