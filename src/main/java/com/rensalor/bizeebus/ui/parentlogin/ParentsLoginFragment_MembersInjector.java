/*
 * Fills the injectable fields of a login fragment from two providers: one for the data manager and
 * one for the presenter. injectMembers pulls a value from each provider on every call, so whether
 * fragments share instances depends on how those providers are scoped.
 */
package com.rensalor.bizeebus.ui.parentlogin;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentsLoginFragment_MembersInjector implements MembersInjector<ParentsLoginFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ParentsLoginPresenter> mParentsLoginPresenterProvider;

  public ParentsLoginFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsLoginPresenter> mParentsLoginPresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mParentsLoginPresenterProvider = mParentsLoginPresenterProvider;
  }

  public static MembersInjector<ParentsLoginFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsLoginPresenter> mParentsLoginPresenterProvider) {
    return new ParentsLoginFragment_MembersInjector(
        dataManagerProvider, mParentsLoginPresenterProvider);
  }

  @Override
  public void injectMembers(ParentsLoginFragment instance) {
    // Fails fast with a NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.mParentsLoginPresenter = mParentsLoginPresenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves the data manager field as it was.
   */
  public static void injectMParentsLoginPresenter(
      ParentsLoginFragment instance, Provider<ParentsLoginPresenter> mParentsLoginPresenterProvider) {
    instance.mParentsLoginPresenter = mParentsLoginPresenterProvider.get();
  }
}
