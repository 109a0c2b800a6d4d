/*
 * Dagger members injector that copies a DataManager from its provider into
 * RegisterOptionsFragment.dataManager on each injectMembers call.
 */
package com.rensalor.bizeebus.ui.registeroptions;

import com.rensalor.bizeebus.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterOptionsFragment_MembersInjector implements MembersInjector<RegisterOptionsFragment> {
    private final Provider<DataManager> dataManagerProvider;

    public RegisterOptionsFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<RegisterOptionsFragment> create(Provider<DataManager> dataManagerProvider) {
        return new RegisterOptionsFragment_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(RegisterOptionsFragment instance) {
        // A null target fails fast with a NullPointerException instead of reaching the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Provider.get runs once per injection; whether the instance is shared is decided by the
        // provider's binding.
        instance.dataManager = dataManagerProvider.get();
    }
}
