/*
 * Fills the injectable fields of a ParentMapFragment with a DataManager and a ParentHomePresenter
 * taken from their providers. injectMembers sets both fields, while the static helper sets only
 * the presenter, for callers that need just that one.
 */
package com.rensalor.bizeebus.ui.parenthome;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentMapFragment_MembersInjector implements MembersInjector<ParentMapFragment> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<ParentHomePresenter> parentHomePresenterProvider;

  public ParentMapFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentHomePresenter> parentHomePresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.parentHomePresenterProvider = parentHomePresenterProvider;
  }

  public static MembersInjector<ParentMapFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentHomePresenter> parentHomePresenterProvider) {
    return new ParentMapFragment_MembersInjector(dataManagerProvider, parentHomePresenterProvider);
  }

  @Override
  public void injectMembers(ParentMapFragment instance) {
    // A null fragment is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    // Whether this presenter is shared with other consumers depends on the provider's scope, not
    // on this class.
    instance.parentHomePresenter = parentHomePresenterProvider.get();
  }

  public static void injectParentHomePresenter(
      ParentMapFragment instance, Provider<ParentHomePresenter> parentHomePresenterProvider) {
    // There is no null check here, so a null instance fails on the field write.
    instance.parentHomePresenter = parentHomePresenterProvider.get();
  }
}
