/*
 * Builds ParentsSignupPresenter instances. get calls the constructor with a DataManager taken from
 * the provider, then runs the new object through the members injector before returning it. create
 * is a static shortcut to the constructor.
 */
package com.rensalor.bizeebus.ui.parentsignup;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParentsSignupPresenter_Factory implements Factory<ParentsSignupPresenter> {
  private final MembersInjector<ParentsSignupPresenter> parentsSignupPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ParentsSignupPresenter_Factory(
      MembersInjector<ParentsSignupPresenter> parentsSignupPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.parentsSignupPresenterMembersInjector = parentsSignupPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ParentsSignupPresenter get() {
    // Constructor injection happens first and member injection second, so injected fields are set
    // on a fully constructed presenter.
    return MembersInjectors.injectMembers(
        parentsSignupPresenterMembersInjector,
        new ParentsSignupPresenter(dataManagerProvider.get()));
  }

  public static Factory<ParentsSignupPresenter> create(
      MembersInjector<ParentsSignupPresenter> parentsSignupPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ParentsSignupPresenter_Factory(parentsSignupPresenterMembersInjector, dataManagerProvider);
  }
}
