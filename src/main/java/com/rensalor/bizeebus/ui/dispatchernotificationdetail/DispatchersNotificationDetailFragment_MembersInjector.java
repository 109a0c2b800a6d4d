/*
 * Dagger members injector that fills the fragment's injected fields from the providers it is
 * given. injectMembers sets both the dataManager field and the presenter field. The static helper
 * sets only the presenter.
 */
package com.rensalor.bizeebus.ui.dispatchernotificationdetail;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatchersNotificationDetailFragment_MembersInjector
    implements MembersInjector<DispatchersNotificationDetailFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DispatchersNotificationDetailPresenter>
      mDispatchersNotificationDetailPresenterProvider;

  public DispatchersNotificationDetailFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<DispatchersNotificationDetailPresenter>
          mDispatchersNotificationDetailPresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mDispatchersNotificationDetailPresenterProvider =
        mDispatchersNotificationDetailPresenterProvider;
  }

  public static MembersInjector<DispatchersNotificationDetailFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DispatchersNotificationDetailPresenter>
          mDispatchersNotificationDetailPresenterProvider) {
    return new DispatchersNotificationDetailFragment_MembersInjector(
        dataManagerProvider, mDispatchersNotificationDetailPresenterProvider);
  }

  @Override
  public void injectMembers(DispatchersNotificationDetailFragment instance) {
    // Rejects a null fragment with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, so each injected fragment gets whatever the
    // provider hands out at that moment.
    instance.dataManager = dataManagerProvider.get();
    instance.mDispatchersNotificationDetailPresenter =
        mDispatchersNotificationDetailPresenterProvider.get();
  }

  /**
   * Sets only the presenter field from its provider and leaves dataManager unchanged.
   */
  public static void injectMDispatchersNotificationDetailPresenter(
      DispatchersNotificationDetailFragment instance,
      Provider<DispatchersNotificationDetailPresenter>
          mDispatchersNotificationDetailPresenterProvider) {
    instance.mDispatchersNotificationDetailPresenter =
        mDispatchersNotificationDetailPresenterProvider.get();
  }
}
