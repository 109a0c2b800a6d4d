/*
 * Dagger members injector that writes a ForgotPasswordFragment's injected fields from two
 * providers. injectMembers rejects a null instance with a NullPointerException, then calls get()
 * on each provider for every injection. Whether the fragment gets a new or shared presenter
 * therefore depends on how that provider is scoped. The static helper sets only the presenter
 * field.
 */
package com.rensalor.bizeebus.ui.forgotPassword;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ForgotPasswordPresenter> mForgotPasswordPresenterProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ForgotPasswordPresenter> mForgotPasswordPresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mForgotPasswordPresenterProvider = mForgotPasswordPresenterProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The dataManager field is reached through the fragment instance and is filled before the
    // presenter.
    instance.dataManager = dataManagerProvider.get();
    instance.mForgotPasswordPresenter = mForgotPasswordPresenterProvider.get();
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ForgotPasswordPresenter> mForgotPasswordPresenterProvider) {
    return new ForgotPasswordFragment_MembersInjector(
        dataManagerProvider, mForgotPasswordPresenterProvider);
  }

  /**
   * Sets only the presenter and leaves dataManager untouched.
   */
  public static void injectMForgotPasswordPresenter(
      ForgotPasswordFragment instance, Provider<ForgotPasswordPresenter> mForgotPasswordPresenterProvider) {
    instance.mForgotPasswordPresenter = mForgotPasswordPresenterProvider.get();
  }
}
