/*
 * Supplies ParentHomePresenter instances: get() builds one with a DataManager from the provider
 * and then applies the members injector to it. The factory holds no instance, so any reuse of a
 * presenter depends on the scope of the binding that wraps it.
 */
package com.rensalor.bizeebus.ui.parenthome;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParentHomePresenter_Factory implements Factory<ParentHomePresenter> {
  private final MembersInjector<ParentHomePresenter> parentHomePresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public ParentHomePresenter_Factory(
      MembersInjector<ParentHomePresenter> parentHomePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.parentHomePresenterMembersInjector = parentHomePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ParentHomePresenter get() {
    // Member injection runs only after the constructor has finished.
    return MembersInjectors.injectMembers(
        parentHomePresenterMembersInjector, new ParentHomePresenter(dataManagerProvider.get()));
  }

  public static Factory<ParentHomePresenter> create(
      MembersInjector<ParentHomePresenter> parentHomePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ParentHomePresenter_Factory(parentHomePresenterMembersInjector, dataManagerProvider);
  }
}
