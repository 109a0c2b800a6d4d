/*
 * Builds login presenters for injection: each get call constructs a new presenter from the current
 * data manager, then runs the members injector on it. get keeps no instance of its own, so any
 * reuse of one presenter comes from the scope wrapped around this factory.
 */
package com.rensalor.bizeebus.ui.parentlogin;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParentsLoginPresenter_Factory implements Factory<ParentsLoginPresenter> {
  private final MembersInjector<ParentsLoginPresenter> parentsLoginPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ParentsLoginPresenter_Factory(
      MembersInjector<ParentsLoginPresenter> parentsLoginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.parentsLoginPresenterMembersInjector = parentsLoginPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ParentsLoginPresenter get() {
    // Constructor injection happens first, then field and method injection through the members
    // injector, which hands back the same instance.
    return MembersInjectors.injectMembers(
        parentsLoginPresenterMembersInjector, new ParentsLoginPresenter(dataManagerProvider.get()));
  }

  public static Factory<ParentsLoginPresenter> create(
      MembersInjector<ParentsLoginPresenter> parentsLoginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ParentsLoginPresenter_Factory(
        parentsLoginPresenterMembersInjector, dataManagerProvider);
  }
}
