/*
 * Holds one provider for each injected field of DriverHomeFragment and copies a fresh get() from
 * each into the fragment's package-visible fields. create is the factory, and
 * injectMDriverHomePresenter fills the presenter alone.
 */
package com.rensalor.bizeebus.ui.driverhome;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a DriverHomeFragment's injected fields from their providers. Both dataManager and
 * mDriverHomePresenter are set on every call.
 */
public final class DriverHomeFragment_MembersInjector implements MembersInjector<DriverHomeFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DriverHomePresenter> mDriverHomePresenterProvider;

  public DriverHomeFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<DriverHomePresenter> mDriverHomePresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mDriverHomePresenterProvider = mDriverHomePresenterProvider;
  }

  public static MembersInjector<DriverHomeFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DriverHomePresenter> mDriverHomePresenterProvider) {
    return new DriverHomeFragment_MembersInjector(dataManagerProvider, mDriverHomePresenterProvider);
  }

  @Override
  public void injectMembers(DriverHomeFragment instance) {
    // A null fragment fails at once, before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // dataManager is the field the fragment reads for its preferences; it is assigned before the
    // presenter.
    instance.dataManager = dataManagerProvider.get();
    instance.mDriverHomePresenter = mDriverHomePresenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves dataManager as it was.
   */
  public static void injectMDriverHomePresenter(
      DriverHomeFragment instance, Provider<DriverHomePresenter> mDriverHomePresenterProvider) {
    instance.mDriverHomePresenter = mDriverHomePresenterProvider.get();
  }
}
