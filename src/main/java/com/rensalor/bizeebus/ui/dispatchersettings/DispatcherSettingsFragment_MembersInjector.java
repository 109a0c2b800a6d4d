/*
 * Dagger MembersInjector for the settings fragment: injectMembers sets dataManager and
 * mDispatcherSettingsPresenter, taking each from its provider at the moment of injection. Whether
 * the same instance comes back twice depends on how the providers are scoped.
 */
package com.rensalor.bizeebus.ui.dispatchersettings;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatcherSettingsFragment_MembersInjector
    implements MembersInjector<DispatcherSettingsFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DispatcherSettingsPresenter> mDispatcherSettingsPresenterProvider;

  public DispatcherSettingsFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<DispatcherSettingsPresenter> mDispatcherSettingsPresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mDispatcherSettingsPresenterProvider = mDispatcherSettingsPresenterProvider;
  }

  public static MembersInjector<DispatcherSettingsFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DispatcherSettingsPresenter> mDispatcherSettingsPresenterProvider) {
    return new DispatcherSettingsFragment_MembersInjector(
        dataManagerProvider, mDispatcherSettingsPresenterProvider);
  }

  @Override
  public void injectMembers(DispatcherSettingsFragment instance) {
    // A null target fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.mDispatcherSettingsPresenter = mDispatcherSettingsPresenterProvider.get();
  }

  /**
   * Sets only the presenter field and leaves dataManager untouched.
   */
  public static void injectMDispatcherSettingsPresenter(
      DispatcherSettingsFragment instance,
      Provider<DispatcherSettingsPresenter> mDispatcherSettingsPresenterProvider) {
    instance.mDispatcherSettingsPresenter = mDispatcherSettingsPresenterProvider.get();
  }
}
