/*
 * Fills BaseFragment's injected DataManager field from a provider, asking the provider for a value
 * on each injection. A null instance is rejected with a NullPointerException before anything is
 * assigned.
 */
package com.rensalor.bizeebus.ui.base;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment>{

    private final Provider<DataManager> dataManagerProvider;

    public BaseFragment_MembersInjector(Provider<DataManager> dataManagerProvider){
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<DataManager> dataManagerProvider) {
        return new BaseFragment_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        if (instance==null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }else {
            // The field is public, so it can be assigned directly from this package.
            instance.dataManager = dataManagerProvider.get();
        }
    }
}
