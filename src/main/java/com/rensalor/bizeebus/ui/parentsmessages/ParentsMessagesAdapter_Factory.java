/*
 * Builds ParentsMessagesAdapter instances for Dagger. Each get call makes a new adapter with the
 * no-argument constructor and runs it through the members injector before returning it. create is
 * the static way to obtain the factory.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ParentsMessagesAdapter_Factory implements Factory<ParentsMessagesAdapter> {
  private final MembersInjector<ParentsMessagesAdapter> parentsMessagesAdapterMembersInjector;

  public ParentsMessagesAdapter_Factory(
      MembersInjector<ParentsMessagesAdapter> parentsMessagesAdapterMembersInjector) {
    this.parentsMessagesAdapterMembersInjector = parentsMessagesAdapterMembersInjector;
  }

  @Override
  public ParentsMessagesAdapter get() {
    return MembersInjectors.injectMembers(
        parentsMessagesAdapterMembersInjector, new ParentsMessagesAdapter());
  }

  public static Factory<ParentsMessagesAdapter> create(
      MembersInjector<ParentsMessagesAdapter> parentsMessagesAdapterMembersInjector) {
    return new ParentsMessagesAdapter_Factory(parentsMessagesAdapterMembersInjector);
  }
}
