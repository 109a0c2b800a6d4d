/*
 * Builds DriverLoginPresenter for the injection graph: get() takes a DataManager from its
 * provider, builds the presenter with it, then runs the members injector over the new object
 * before returning it. create is a static shorthand for the constructor.
 */
package com.rensalor.bizeebus.ui.driverlogin;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DriverLoginPresenter_Factory implements Factory<DriverLoginPresenter> {
  private final MembersInjector<DriverLoginPresenter> driverLoginPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DriverLoginPresenter_Factory(
      MembersInjector<DriverLoginPresenter> driverLoginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.driverLoginPresenterMembersInjector = driverLoginPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DriverLoginPresenter get() {
    // Constructor injection happens first and member injection second, so the constructor can only
    // rely on its DataManager argument.
    return MembersInjectors.injectMembers(
        driverLoginPresenterMembersInjector, new DriverLoginPresenter(dataManagerProvider.get()));
  }

  public static Factory<DriverLoginPresenter> create(
      MembersInjector<DriverLoginPresenter> driverLoginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new DriverLoginPresenter_Factory(driverLoginPresenterMembersInjector, dataManagerProvider);
  }
}
