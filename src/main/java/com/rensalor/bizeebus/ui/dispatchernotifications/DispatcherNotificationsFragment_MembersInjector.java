/*
 * Fills the injected fields of a DispatcherNotificationsFragment from three providers: the
 * DataManager, the presenter and the adapter. create() builds the injector, and injectMembers sets
 * all three fields in one pass. The static helpers set only the presenter or only the adapter.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatcherNotificationsFragment_MembersInjector
        implements MembersInjector<DispatcherNotificationsFragment> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<DispatcherNotificationsPresenter> mDispatcherNotificationsPresenterProvider;
    private final Provider<DispatcherNotificationsAdapter> dispatcherNotificationsAdapterProvider;

    public DispatcherNotificationsFragment_MembersInjector(
            Provider<DataManager> dataManagerProvider,
            Provider<DispatcherNotificationsPresenter> mDispatcherNotificationsPresenterProvider,
            Provider<DispatcherNotificationsAdapter> dispatcherNotificationsAdapterProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.mDispatcherNotificationsPresenterProvider =
                mDispatcherNotificationsPresenterProvider;
        this.dispatcherNotificationsAdapterProvider = dispatcherNotificationsAdapterProvider;
    }

    /**
     * Static entry point that pairs an injector with its three providers.
     */
    public static MembersInjector<DispatcherNotificationsFragment> create(
            Provider<DataManager> dataManagerProvider,
            Provider<DispatcherNotificationsPresenter> mDispatcherNotificationsPresenterProvider,
            Provider<DispatcherNotificationsAdapter> dispatcherNotificationsAdapterProvider) {
        return new DispatcherNotificationsFragment_MembersInjector(
                dataManagerProvider,
                mDispatcherNotificationsPresenterProvider,
                dispatcherNotificationsAdapterProvider);
    }

    @Override
    public void injectMembers(DispatcherNotificationsFragment instance) {
        // A null fragment is rejected with a NullPointerException before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field takes a new get() from its provider. Whether that returns a new object or a
        // shared one depends on the provider's scope.
        instance.dataManager = dataManagerProvider.get();
        instance.mDispatcherNotificationsPresenter =
                mDispatcherNotificationsPresenterProvider.get();
        instance.dispatcherNotificationsAdapter = dispatcherNotificationsAdapterProvider.get();
    }

    /**
     * Sets only the presenter field and leaves the other fields as they are.
     */
    public static void injectMDispatcherNotificationsPresenter(
            DispatcherNotificationsFragment instance,
            Provider<DispatcherNotificationsPresenter> mDispatcherNotificationsPresenterProvider) {
        instance.mDispatcherNotificationsPresenter =
                mDispatcherNotificationsPresenterProvider.get();
    }

    public static void injectDispatcherNotificationsAdapter(
            DispatcherNotificationsFragment instance,
            Provider<DispatcherNotificationsAdapter> dispatcherNotificationsAdapterProvider) {
        instance.dispatcherNotificationsAdapter = dispatcherNotificationsAdapterProvider.get();
    }
}
