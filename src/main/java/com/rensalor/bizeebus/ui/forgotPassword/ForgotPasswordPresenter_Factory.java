/*
 * Dagger factory that builds a new ForgotPasswordPresenter on each get(). It constructs the
 * presenter with the DataManager from its provider, then runs the members injector on it before
 * returning it.
 */
package com.rensalor.bizeebus.ui.forgotPassword;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ForgotPasswordPresenter_Factory(
      MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.forgotPasswordPresenterMembersInjector = forgotPasswordPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    // injectMembers returns the same instance after injecting it, so constructor injection happens
    // first and field injection second.
    return MembersInjectors.injectMembers(
        forgotPasswordPresenterMembersInjector,
        new ForgotPasswordPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that only wraps its two arguments in a new factory.
   */
  public static Factory<ForgotPasswordPresenter> create(
      MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ForgotPasswordPresenter_Factory(
        forgotPasswordPresenterMembersInjector, dataManagerProvider);
  }
}
