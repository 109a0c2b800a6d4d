/*
 * Fills a DriverLoginFragment's injected fields from providers. injectMembers sets dataManager and
 * then mDriverLoginPresenter, each from its own get() call, while the static
 * injectMDriverLoginPresenter sets only the presenter. create is a static shorthand for the
 * constructor.
 */
package com.rensalor.bizeebus.ui.driverlogin;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverLoginFragment_MembersInjector implements MembersInjector<DriverLoginFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DriverLoginPresenter> mDriverLoginPresenterProvider;

  public DriverLoginFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<DriverLoginPresenter> mDriverLoginPresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mDriverLoginPresenterProvider = mDriverLoginPresenterProvider;
  }

  public static MembersInjector<DriverLoginFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DriverLoginPresenter> mDriverLoginPresenterProvider) {
    return new DriverLoginFragment_MembersInjector(
        dataManagerProvider, mDriverLoginPresenterProvider);
  }

  @Override
  public void injectMembers(DriverLoginFragment instance) {
    // A null instance fails at once with an explicit message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.mDriverLoginPresenter = mDriverLoginPresenterProvider.get();
  }

  /**
   * Sets the presenter field alone, leaving dataManager as it was.
   */
  public static void injectMDriverLoginPresenter(
      DriverLoginFragment instance, Provider<DriverLoginPresenter> mDriverLoginPresenterProvider) {
    instance.mDriverLoginPresenter = mDriverLoginPresenterProvider.get();
  }
}
