/*
 * Builds ParentsSettingPresenter instances for injection: each get() constructs a new presenter
 * with a data manager taken from the provider, then runs the members injector on it and returns
 * it. create is the static entry that wires both dependencies in.
 */
package com.rensalor.bizeebus.ui.parentsetting;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParentsSettingPresenter_Factory implements Factory<ParentsSettingPresenter> {
  private final MembersInjector<ParentsSettingPresenter> parentsSettingPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ParentsSettingPresenter_Factory(
      MembersInjector<ParentsSettingPresenter> parentsSettingPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.parentsSettingPresenterMembersInjector = parentsSettingPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ParentsSettingPresenter get() {
    // Construction comes first because the presenter's only dependency is a constructor argument;
    // the members injector then fills any injectable fields on the finished object.
    return MembersInjectors.injectMembers(
        parentsSettingPresenterMembersInjector,
        new ParentsSettingPresenter(dataManagerProvider.get()));
  }

  public static Factory<ParentsSettingPresenter> create(
      MembersInjector<ParentsSettingPresenter> parentsSettingPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ParentsSettingPresenter_Factory(
        parentsSettingPresenterMembersInjector, dataManagerProvider);
  }
}
