/*
 * Supplies DispatcherNotificationsPresenter instances. Each get() builds a new presenter from the
 * provided DataManager and runs it through the members injector before returning it.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DispatcherNotificationsPresenter_Factory
        implements Factory<DispatcherNotificationsPresenter> {
    private final MembersInjector<DispatcherNotificationsPresenter>
            dispatcherNotificationsPresenterMembersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public DispatcherNotificationsPresenter_Factory(
            MembersInjector<DispatcherNotificationsPresenter>
                    dispatcherNotificationsPresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {
        this.dispatcherNotificationsPresenterMembersInjector =
                dispatcherNotificationsPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public DispatcherNotificationsPresenter get() {
        // MembersInjectors.injectMembers returns the same instance after injecting, so callers
        // receive the presenter built here.
        return MembersInjectors.injectMembers(
                dispatcherNotificationsPresenterMembersInjector,
                new DispatcherNotificationsPresenter(dataManagerProvider.get()));
    }

    /**
     * Static entry point that pairs an injector with a DataManager provider.
     */
    public static Factory<DispatcherNotificationsPresenter> create(
            MembersInjector<DispatcherNotificationsPresenter>
                    dispatcherNotificationsPresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {
        return new DispatcherNotificationsPresenter_Factory(
                dispatcherNotificationsPresenterMembersInjector, dataManagerProvider);
    }
}
