/*
 * Builds DispatcherLoginPresenter instances for injection: get takes a DataManager from its
 * provider, constructs the presenter with it, then runs the members injector on the new object.
 */
package com.rensalor.bizeebus.ui.dispatcherlogin;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DispatcherLoginPresenter_Factory
        implements Factory<DispatcherLoginPresenter> {
    private final MembersInjector<DispatcherLoginPresenter> dispatcherLoginPresenterMembersInjector;

    private final Provider<DataManager> dataManagerProvider;

    public DispatcherLoginPresenter_Factory(
            MembersInjector<DispatcherLoginPresenter> dispatcherLoginPresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {

        this.dispatcherLoginPresenterMembersInjector = dispatcherLoginPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public DispatcherLoginPresenter get() {
        // A new presenter is created on every get call, and the members injector runs only after
        // the constructor has finished.
        return MembersInjectors.injectMembers(
                dispatcherLoginPresenterMembersInjector,
                new DispatcherLoginPresenter(dataManagerProvider.get()));
    }

    /**
     * Static shorthand for the constructor, taking the same two arguments.
     */
    public static Factory<DispatcherLoginPresenter> create(
            MembersInjector<DispatcherLoginPresenter> dispatcherLoginPresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {

        return new DispatcherLoginPresenter_Factory(
                dispatcherLoginPresenterMembersInjector, dataManagerProvider);
    }
}
