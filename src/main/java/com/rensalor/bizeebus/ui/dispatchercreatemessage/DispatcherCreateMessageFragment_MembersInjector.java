/*
 * Dagger MembersInjector that fills the fragment's injected fields from two providers: dataManager
 * and the presenter. injectMembers asks each provider once per call. Whether repeated calls get
 * the same presenter depends on the providers passed to create, not on this class.
 */
package com.rensalor.bizeebus.ui.dispatchercreatemessage;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatcherCreateMessageFragment_MembersInjector
        implements MembersInjector<DispatcherCreateMessageFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DispatcherCreateMessagePresenter> mDispatcherCreateMessagePresenterProvider;

  public DispatcherCreateMessageFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<DispatcherCreateMessagePresenter> mDispatcherCreateMessagePresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mDispatcherCreateMessagePresenterProvider = mDispatcherCreateMessagePresenterProvider;
  }

  @Override
  public void injectMembers(DispatcherCreateMessageFragment instance) {
    // Rejects a null fragment before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // dataManager is not declared in the fragment itself; the injector still assigns it directly
    // on the instance.
    instance.dataManager = dataManagerProvider.get();
    instance.mDispatcherCreateMessagePresenter = mDispatcherCreateMessagePresenterProvider.get();
  }

  public static MembersInjector<DispatcherCreateMessageFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DispatcherCreateMessagePresenter> mDispatcherCreateMessagePresenterProvider) {
    return new DispatcherCreateMessageFragment_MembersInjector(
        dataManagerProvider, mDispatcherCreateMessagePresenterProvider);
  }

  /**
   * Static helper that sets only the presenter field and leaves dataManager untouched.
   */
  public static void injectMDispatcherCreateMessagePresenter(DispatcherCreateMessageFragment instance,
      Provider<DispatcherCreateMessagePresenter> mDispatcherCreateMessagePresenterProvider) {
    instance.mDispatcherCreateMessagePresenter = mDispatcherCreateMessagePresenterProvider.get();
  }
}
