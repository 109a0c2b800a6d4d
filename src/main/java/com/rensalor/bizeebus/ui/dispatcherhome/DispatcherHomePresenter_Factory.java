/*
 * Creates a DispatcherHomePresenter on request. It takes a DataManager from the provider, passes
 * it to the constructor, and hands the new object to the members injector before returning it. A
 * component builds one through create from its own injector and provider.
 */
package com.rensalor.bizeebus.ui.dispatcherhome;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a presenter around the current DataManager, then runs members injection on it.
 */
public final class DispatcherHomePresenter_Factory implements Factory<DispatcherHomePresenter> {
  private final MembersInjector<DispatcherHomePresenter> dispatcherHomePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DispatcherHomePresenter_Factory(
      MembersInjector<DispatcherHomePresenter> dispatcherHomePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.dispatcherHomePresenterMembersInjector = dispatcherHomePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DispatcherHomePresenter get() {
    // Every get makes a new presenter, so caching depends on the component's scope.
    return MembersInjectors.injectMembers(
        dispatcherHomePresenterMembersInjector,
        new DispatcherHomePresenter(dataManagerProvider.get()));
  }

  public static Factory<DispatcherHomePresenter> create(
      MembersInjector<DispatcherHomePresenter> dispatcherHomePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new DispatcherHomePresenter_Factory(
        dispatcherHomePresenterMembersInjector, dataManagerProvider);
  }
}
