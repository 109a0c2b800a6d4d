/*
 * Dagger factory for the presenter. Each get builds a new presenter from a DataManager obtained
 * from the provider, then runs the members injector over it.
 */
package com.rensalor.bizeebus.ui.dispatchernotificationdetail;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DispatchersNotificationDetailPresenter_Factory
    implements Factory<DispatchersNotificationDetailPresenter> {
  private final MembersInjector<DispatchersNotificationDetailPresenter>
      dispatchersNotificationDetailPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DispatchersNotificationDetailPresenter_Factory(
      MembersInjector<DispatchersNotificationDetailPresenter>
          dispatchersNotificationDetailPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.dispatchersNotificationDetailPresenterMembersInjector =
        dispatchersNotificationDetailPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DispatchersNotificationDetailPresenter get() {
    // Members injection runs on the object after the constructor has finished, so constructor and
    // field injection happen in that order.
    return MembersInjectors.injectMembers(
        dispatchersNotificationDetailPresenterMembersInjector,
        new DispatchersNotificationDetailPresenter(dataManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor: it wraps the same two dependencies in a new factory.
   */
  public static Factory<DispatchersNotificationDetailPresenter> create(
      MembersInjector<DispatchersNotificationDetailPresenter>
          dispatchersNotificationDetailPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new DispatchersNotificationDetailPresenter_Factory(
        dispatchersNotificationDetailPresenterMembersInjector, dataManagerProvider);
  }
}
