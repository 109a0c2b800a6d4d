/*
 * Dagger members injector that fills a ParentsCreateMessageFragment's injected fields: dataManager
 * first, then the presenter. injectMembers throws a NullPointerException for a null instance and
 * calls get() on each provider every time it runs. Whether instances are shared is decided by the
 * providers' scope, not here. The static helper sets only the presenter.
 */
package com.rensalor.bizeebus.ui.parentcreatemessage;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentsCreateMessageFragment_MembersInjector implements MembersInjector<ParentsCreateMessageFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ParentsCreateMessagePresenter> mParentsCreateMessagePresenterProvider;

  public ParentsCreateMessageFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsCreateMessagePresenter> mParentsCreateMessagePresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mParentsCreateMessagePresenterProvider = mParentsCreateMessagePresenterProvider;
  }

  @Override
  public void injectMembers(ParentsCreateMessageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // dataManager is reached through the fragment instance and is set before the presenter.
    instance.dataManager = dataManagerProvider.get();
    instance.mParentsCreateMessagePresenter = mParentsCreateMessagePresenterProvider.get();
  }

  public static MembersInjector<ParentsCreateMessageFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsCreateMessagePresenter> mParentsCreateMessagePresenterProvider) {
    return new ParentsCreateMessageFragment_MembersInjector(
        dataManagerProvider, mParentsCreateMessagePresenterProvider);
  }

  /**
   * Sets only the presenter and leaves dataManager as it was.
   */
  public static void injectMParentsCreateMessagePresenter(
      ParentsCreateMessageFragment instance, Provider<ParentsCreateMessagePresenter> mParentsCreateMessagePresenterProvider) {
    instance.mParentsCreateMessagePresenter = mParentsCreateMessagePresenterProvider.get();
  }
}
