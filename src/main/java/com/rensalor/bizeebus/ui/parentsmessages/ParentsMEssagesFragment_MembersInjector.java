/*
 * Fills the fragment's three injected fields from Dagger providers. The constructor and create
 * capture one provider per field. injectMembers calls get() on each provider and assigns the
 * result, so each injection receives whatever instance that provider's scope hands out. The static
 * inject methods set a single field each.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentsMEssagesFragment_MembersInjector implements MembersInjector<ParentsMEssagesFragment> {
  /**
   * Provider for the dataManager field that injectMembers assigns on the fragment.
   */
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Provider for the presenter field.
   */
  private final Provider<ParentsMessagesPresenter> mParetntsMessagesPresenterProvider;

  /**
   * Provider for the adapter field.
   */
  private final Provider<ParentsMessagesAdapter> mParentsMessagesAdapterProvider;

  public ParentsMEssagesFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsMessagesPresenter> mParetntsMessagesPresenterProvider,
      Provider<ParentsMessagesAdapter> mParentsMessagesAdapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mParetntsMessagesPresenterProvider = mParetntsMessagesPresenterProvider;
    this.mParentsMessagesAdapterProvider = mParentsMessagesAdapterProvider;
  }

  public static MembersInjector<ParentsMEssagesFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsMessagesPresenter> mParetntsMessagesPresenterProvider,
      Provider<ParentsMessagesAdapter> mParentsMessagesAdapterProvider) {
    return new ParentsMEssagesFragment_MembersInjector(
        dataManagerProvider, mParetntsMessagesPresenterProvider, mParentsMessagesAdapterProvider);
  }

  @Override
  public void injectMembers(ParentsMEssagesFragment instance) {
    // Null is rejected before any provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order is dataManager, presenter, then adapter.
    instance.dataManager = dataManagerProvider.get();
    instance.mParetntsMessagesPresenter = mParetntsMessagesPresenterProvider.get();
    instance.mParentsMessagesAdapter = mParentsMessagesAdapterProvider.get();
  }

  /**
   * Sets only the presenter field, calling its provider once.
   */
  public static void injectMParetntsMessagesPresenter(
      ParentsMEssagesFragment instance, Provider<ParentsMessagesPresenter> mParetntsMessagesPresenterProvider) {
    instance.mParetntsMessagesPresenter = mParetntsMessagesPresenterProvider.get();
  }

  /**
   * Sets only the adapter field, calling its provider once.
   */
  public static void injectMParentsMessagesAdapter(
      ParentsMEssagesFragment instance, Provider<ParentsMessagesAdapter> mParentsMessagesAdapterProvider) {
    instance.mParentsMessagesAdapter = mParentsMessagesAdapterProvider.get();
  }
}
