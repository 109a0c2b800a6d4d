/*
 * Dagger members injector that fills two injected fields of the fragment from two providers: a
 * DataManager into dataManager and a presenter into mParentsProfilePresenter. Each injectMembers
 * call asks both providers again.
 */
package com.rensalor.bizeebus.ui.parentprofile;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentsProfileFragment_MembersInjector implements MembersInjector<ParentsProfileFragment> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<ParentsProfilePresenter> mParentsProfilePresenterProvider;

  public ParentsProfileFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsProfilePresenter> mParentsProfilePresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mParentsProfilePresenterProvider = mParentsProfilePresenterProvider;
  }

  public static MembersInjector<ParentsProfileFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsProfilePresenter> mParentsProfilePresenterProvider) {
    return new ParentsProfileFragment_MembersInjector(
        dataManagerProvider, mParentsProfilePresenterProvider);
  }

  @Override
  public void injectMembers(ParentsProfileFragment instance) {
    // A null fragment fails at once with NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.mParentsProfilePresenter = mParentsProfilePresenterProvider.get();
  }

  /**
   * Sets only the presenter field and leaves dataManager as it was.
   */
  public static void injectMParentsProfilePresenter(
      ParentsProfileFragment instance,
      Provider<ParentsProfilePresenter> mParentsProfilePresenterProvider) {
    instance.mParentsProfilePresenter = mParentsProfilePresenterProvider.get();
  }
}
