/*
 * Fills the two injected fields of a DispatcherLoginFragment from providers held since
 * construction: the DataManager field it inherits and its presenter. create is a static shorthand
 * for the constructor. injectMembers sets both fields at once, while
 * injectMDispatcherLoginPresenter sets only the presenter.
 */
package com.rensalor.bizeebus.ui.dispatcherlogin;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatcherLoginFragment_MembersInjector
        implements MembersInjector<DispatcherLoginFragment> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<DispatcherLoginPresenter> mDispatcherLoginPresenterProvider;

    public DispatcherLoginFragment_MembersInjector(
            Provider<DataManager> dataManagerProvider,
            Provider<DispatcherLoginPresenter> mDispatcherLoginPresenterProvider) {

        this.dataManagerProvider = dataManagerProvider;
        this.mDispatcherLoginPresenterProvider = mDispatcherLoginPresenterProvider;
    }

    public static MembersInjector<DispatcherLoginFragment> create(
            Provider<DataManager> dataManagerProvider,
            Provider<DispatcherLoginPresenter> mDispatcherLoginPresenterProvider) {

        return new DispatcherLoginFragment_MembersInjector(
                dataManagerProvider,
                mDispatcherLoginPresenterProvider);
    }

    @Override
    public void injectMembers(DispatcherLoginFragment instance) {
        // A null instance fails at once with a NullPointerException, before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers anew, so whether the fragment gets a shared or a fresh
        // object depends on how they were bound.
        instance.dataManager = dataManagerProvider.get();
        instance.mDispatcherLoginPresenter = mDispatcherLoginPresenterProvider.get();
    }

    public static void injectMDispatcherLoginPresenter(
            DispatcherLoginFragment instance,
            Provider<DispatcherLoginPresenter> mDispatcherLoginPresenterProvider) {
        instance.mDispatcherLoginPresenter = mDispatcherLoginPresenterProvider.get();
    }
}
