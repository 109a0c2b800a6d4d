/*
 * Fills the injectable fields of a ParentsSignupFragment from two providers, asking each provider
 * for a value on every injectMembers call. Whether that value is a shared or a new instance
 * depends on the provider's scope. create is a static shortcut to the constructor, and
 * injectMParentsSignupPresenter sets only the presenter field.
 */
package com.rensalor.bizeebus.ui.parentsignup;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentsSignupFragment_MembersInjector
    implements MembersInjector<ParentsSignupFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ParentsSignupPresenter> mParentsSignupPresenterProvider;

  public ParentsSignupFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsSignupPresenter> mParentsSignupPresenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mParentsSignupPresenterProvider = mParentsSignupPresenterProvider;
  }

  public static MembersInjector<ParentsSignupFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ParentsSignupPresenter> mParentsSignupPresenterProvider) {
    return new ParentsSignupFragment_MembersInjector(
        dataManagerProvider, mParentsSignupPresenterProvider);
  }

  @Override
  public void injectMembers(ParentsSignupFragment instance) {
    // Rejects a null target up front with an explicit message instead of failing on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are assigned in one pass, so after this call the fragment holds a data manager
    // and a presenter.
    instance.dataManager = dataManagerProvider.get();
    instance.mParentsSignupPresenter = mParentsSignupPresenterProvider.get();
  }

  public static void injectMParentsSignupPresenter(
      ParentsSignupFragment instance,
      Provider<ParentsSignupPresenter> mParentsSignupPresenterProvider) {
    instance.mParentsSignupPresenter = mParentsSignupPresenterProvider.get();
  }
}
