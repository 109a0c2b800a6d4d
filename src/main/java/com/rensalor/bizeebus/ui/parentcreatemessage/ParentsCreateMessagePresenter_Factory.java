/*
 * Builds a ParentsCreateMessagePresenter on request. get() takes a DataManager from its provider,
 * calls the constructor, then runs the members injector over the new instance before returning it.
 * The factory keeps no instance of its own, so each get() call makes a fresh presenter.
 */
package com.rensalor.bizeebus.ui.parentcreatemessage;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParentsCreateMessagePresenter_Factory implements Factory<ParentsCreateMessagePresenter> {
  private final MembersInjector<ParentsCreateMessagePresenter> parentsCreateMessagePresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public ParentsCreateMessagePresenter_Factory(
      MembersInjector<ParentsCreateMessagePresenter> parentsCreateMessagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.parentsCreateMessagePresenterMembersInjector = parentsCreateMessagePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ParentsCreateMessagePresenter get() {
    // Constructor injection happens first, and member injection is then applied to the finished
    // object.
    return MembersInjectors.injectMembers(
        parentsCreateMessagePresenterMembersInjector,
        new ParentsCreateMessagePresenter(dataManagerProvider.get()));
  }

  public static Factory<ParentsCreateMessagePresenter> create(
      MembersInjector<ParentsCreateMessagePresenter> parentsCreateMessagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ParentsCreateMessagePresenter_Factory(
        parentsCreateMessagePresenterMembersInjector, dataManagerProvider);
  }
}
