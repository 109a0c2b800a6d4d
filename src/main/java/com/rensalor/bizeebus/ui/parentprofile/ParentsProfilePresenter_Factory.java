/*
 * Dagger factory for the profile presenter. Each get constructs a new ParentsProfilePresenter with
 * the DataManager from its provider, then runs the members injector on it before returning it.
 */
package com.rensalor.bizeebus.ui.parentprofile;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParentsProfilePresenter_Factory implements Factory<ParentsProfilePresenter> {
  private final MembersInjector<ParentsProfilePresenter> parentsProfilePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ParentsProfilePresenter_Factory(
      MembersInjector<ParentsProfilePresenter> parentsProfilePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.parentsProfilePresenterMembersInjector = parentsProfilePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ParentsProfilePresenter get() {
    // injectMembers runs the injector on the new instance and returns that same instance, so
    // injection is finished before the caller receives the presenter.
    return MembersInjectors.injectMembers(
        parentsProfilePresenterMembersInjector,
        new ParentsProfilePresenter(dataManagerProvider.get()));
  }

  public static Factory<ParentsProfilePresenter> create(
      MembersInjector<ParentsProfilePresenter> parentsProfilePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ParentsProfilePresenter_Factory(
        parentsProfilePresenterMembersInjector, dataManagerProvider);
  }
}
