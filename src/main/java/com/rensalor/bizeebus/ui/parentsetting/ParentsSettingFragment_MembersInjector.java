/*
 * Fills the injected fields of a ParentsSettingFragment from three providers given at
 * construction: the data manager, the settings presenter and the children list adapter.
 * injectMembers pulls a value from each provider on every call, while the static helpers set one
 * field alone.
 */
package com.rensalor.bizeebus.ui.parentsetting;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentsSettingFragment_MembersInjector implements MembersInjector<ParentsSettingFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ParentsSettingPresenter> mParentsSettingPresenterProvider;

  private final Provider<ChildsAdapter> mChildsAdapterProvider;

  public ParentsSettingFragment_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<ParentsSettingPresenter> mParentsSettingPresenterProvider, Provider<ChildsAdapter> mChildsAdapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mParentsSettingPresenterProvider = mParentsSettingPresenterProvider;
    this.mChildsAdapterProvider = mChildsAdapterProvider;
  }

  public static MembersInjector<ParentsSettingFragment> create(Provider<DataManager> dataManagerProvider, Provider<ParentsSettingPresenter> mParentsSettingPresenterProvider, Provider<ChildsAdapter> mChildsAdapterProvider) {
    return new ParentsSettingFragment_MembersInjector(dataManagerProvider, mParentsSettingPresenterProvider, mChildsAdapterProvider);
  }

  @Override
  public void injectMembers(ParentsSettingFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() asks its provider anew; whether that yields a shared or a fresh object depends on
    // how the provider is bound, not on this class.
    instance.dataManager = dataManagerProvider.get();
    instance.mParentsSettingPresenter = mParentsSettingPresenterProvider.get();
    instance.mChildsAdapter = mChildsAdapterProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters skip the null check and refresh only one field,
   * leaving the other fields as they were.
   */
  public static void injectMParentsSettingPresenter(ParentsSettingFragment instance, Provider<ParentsSettingPresenter> mParentsSettingPresenterProvider) {
    instance.mParentsSettingPresenter = mParentsSettingPresenterProvider.get();
  }

  public static void injectMChildsAdapter(ParentsSettingFragment instance, Provider<ChildsAdapter> mChildsAdapterProvider) {
    instance.mChildsAdapter = mChildsAdapterProvider.get();
  }
}
