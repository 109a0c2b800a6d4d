/*
 * Dagger factory that builds a new adapter through its no-argument constructor on each get, then
 * applies the members injector to it.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DispatcherNotificationsAdapter_Factory implements Factory<DispatcherNotificationsAdapter> {
  private final MembersInjector<DispatcherNotificationsAdapter>
      dispatcherNotificationsAdapterMembersInjector;

  public DispatcherNotificationsAdapter_Factory(
      MembersInjector<DispatcherNotificationsAdapter>
          dispatcherNotificationsAdapterMembersInjector) {
    this.dispatcherNotificationsAdapterMembersInjector =
        dispatcherNotificationsAdapterMembersInjector;
  }

  @Override
  public DispatcherNotificationsAdapter get() {
    return MembersInjectors.injectMembers(
        dispatcherNotificationsAdapterMembersInjector, new DispatcherNotificationsAdapter());
  }

  /**
   * Static counterpart of the constructor: it wraps the given members injector in a new factory.
   */
  public static Factory<DispatcherNotificationsAdapter> create(
      MembersInjector<DispatcherNotificationsAdapter>
          dispatcherNotificationsAdapterMembersInjector) {
    return new DispatcherNotificationsAdapter_Factory(
        dispatcherNotificationsAdapterMembersInjector);
  }
}
