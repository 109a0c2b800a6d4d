/*
 * Dagger Factory for DispatcherSettingsPresenter: get takes a DataManager from its provider,
 * builds the presenter with it, and runs the members injector on the new object before returning
 * it. Every get call builds a new presenter, and create only wraps the constructor.
 */
package com.rensalor.bizeebus.ui.dispatchersettings;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DispatcherSettingsPresenter_Factory
    implements Factory<DispatcherSettingsPresenter> {
  private final MembersInjector<DispatcherSettingsPresenter> dispatcherSettingsPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DispatcherSettingsPresenter_Factory(
      MembersInjector<DispatcherSettingsPresenter> dispatcherSettingsPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.dispatcherSettingsPresenterMembersInjector = dispatcherSettingsPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DispatcherSettingsPresenter get() {
    // The constructor runs first, then the members injector fills any injected fields or methods
    // on the finished object.
    return MembersInjectors.injectMembers(
        dispatcherSettingsPresenterMembersInjector,
        new DispatcherSettingsPresenter(dataManagerProvider.get()));
  }

  public static Factory<DispatcherSettingsPresenter> create(
      MembersInjector<DispatcherSettingsPresenter> dispatcherSettingsPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new DispatcherSettingsPresenter_Factory(
        dispatcherSettingsPresenterMembersInjector, dataManagerProvider);
  }
}
