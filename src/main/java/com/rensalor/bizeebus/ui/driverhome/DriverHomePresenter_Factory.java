/*
 * Builds DriverHomePresenter for the injection graph: get() takes a DataManager from its provider,
 * passes it to the constructor, then runs the members injector over the new object before
 * returning it. create is a static shorthand for the constructor.
 */
package com.rensalor.bizeebus.ui.driverhome;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DriverHomePresenter_Factory implements Factory<DriverHomePresenter> {
  private final MembersInjector<DriverHomePresenter> driverHomePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DriverHomePresenter_Factory(
      MembersInjector<DriverHomePresenter> driverHomePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.driverHomePresenterMembersInjector = driverHomePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DriverHomePresenter get() {
    // Constructor injection happens first and member injection second, so the constructor can only
    // rely on its DataManager argument.
    return MembersInjectors.injectMembers(
        driverHomePresenterMembersInjector, new DriverHomePresenter(dataManagerProvider.get()));
  }

  public static Factory<DriverHomePresenter> create(
      MembersInjector<DriverHomePresenter> driverHomePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new DriverHomePresenter_Factory(driverHomePresenterMembersInjector, dataManagerProvider);
  }
}
