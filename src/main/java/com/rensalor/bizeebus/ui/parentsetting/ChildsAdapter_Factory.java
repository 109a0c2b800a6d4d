/*
 * Supplies ChildsAdapter to the Dagger component. get() builds the adapter with its no-argument
 * constructor and runs the members injector on it before returning it.
 */
package com.rensalor.bizeebus.ui.parentsetting;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds the adapter for injection. Each get() returns a new instance.
 */
public final class ChildsAdapter_Factory implements Factory<ChildsAdapter> {
  private final MembersInjector<ChildsAdapter> childsAdapterMembersInjector;

  public ChildsAdapter_Factory(MembersInjector<ChildsAdapter> childsAdapterMembersInjector) {
    this.childsAdapterMembersInjector = childsAdapterMembersInjector;
  }

  @Override
  public ChildsAdapter get() {
    return MembersInjectors.injectMembers(childsAdapterMembersInjector, new ChildsAdapter());
  }

  /**
   * Static counterpart of the constructor, returning the factory typed as Factory.
   */
  public static Factory<ChildsAdapter> create(
      MembersInjector<ChildsAdapter> childsAdapterMembersInjector) {
    return new ChildsAdapter_Factory(childsAdapterMembersInjector);
  }
}
