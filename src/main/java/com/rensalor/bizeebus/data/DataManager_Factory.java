/*
 * Builds DataManager instances for Dagger by holding one provider for each constructor dependency:
 * the service, the preferences helper and the Realm database. On every get call it pulls a value
 * from each provider and passes them to the DataManager constructor. The static create method only
 * wraps the three providers in a new factory and resolves none of them until get runs.
 */
package com.rensalor.bizeebus.data;

import com.rensalor.bizeebus.data.local.DatabaseRealm;
import com.rensalor.bizeebus.data.local.PreferencesHelper;
import com.rensalor.bizeebus.data.remote.BizeeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
    private final Provider<BizeeService> ribotsServiceProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    private final Provider<DatabaseRealm> databaseRealmProvider;

    public DataManager_Factory(Provider<BizeeService> ribotsServiceProvider,
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<DatabaseRealm> databaseRealmProvider) {

        this.ribotsServiceProvider = ribotsServiceProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.databaseRealmProvider = databaseRealmProvider;
    }

    @Override
    public DataManager get() {
        // Argument order must match the DataManager constructor: service, then preferences, then
        // database. Whether each provider returns a shared or a new object depends on that
        // provider's own scoping.
        return new DataManager(
                ribotsServiceProvider.get(), preferencesHelperProvider.get(), databaseRealmProvider.get());
    }

    public static Factory<DataManager> create(Provider<BizeeService> ribotsServiceProvider,
            Provider<PreferencesHelper> preferencesHelperProvider,
            Provider<DatabaseRealm> databaseRealmProvider) {

        return new DataManager_Factory(ribotsServiceProvider, preferencesHelperProvider, databaseRealmProvider );
    }
}
