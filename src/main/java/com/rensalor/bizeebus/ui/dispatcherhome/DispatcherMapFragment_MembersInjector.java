/*
 * Fills the two injected fields of DispatcherMapFragment from Dagger providers: the inherited
 * dataManager and mDispatcherHomePresenter. create wraps the providers in a MembersInjector, and
 * injectMembers rejects a null instance and then calls each provider's get once per injection, so
 * whether objects are new or shared depends on how the providers are bound.
 */
package com.rensalor.bizeebus.ui.dispatcherhome;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatcherMapFragment_MembersInjector
    implements MembersInjector<DispatcherMapFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DispatcherHomePresenter> mDispatcherHomePresenterProvider;

  public DispatcherMapFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<DispatcherHomePresenter> mDispatcherHomePresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mDispatcherHomePresenterProvider = mDispatcherHomePresenterProvider;
  }

  public static MembersInjector<DispatcherMapFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DispatcherHomePresenter> mDispatcherHomePresenterProvider) {
    return new DispatcherMapFragment_MembersInjector(
        dataManagerProvider, mDispatcherHomePresenterProvider);
  }

  @Override
  public void injectMembers(DispatcherMapFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.mDispatcherHomePresenter = mDispatcherHomePresenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves dataManager untouched.
   */
  public static void injectMDispatcherHomePresenter(
      DispatcherMapFragment instance,
      Provider<DispatcherHomePresenter> mDispatcherHomePresenterProvider) {
    instance.mDispatcherHomePresenter = mDispatcherHomePresenterProvider.get();
  }
}
