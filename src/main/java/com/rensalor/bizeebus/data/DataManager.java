/*
 * Built once per application graph and shared by every presenter that injects it. It exposes the
 * REST service and the preferences helper through getters, and it keeps the DatabaseRealm it
 * receives as a field.
 */
package com.rensalor.bizeebus.data;

import com.rensalor.bizeebus.data.local.DatabaseRealm;
import com.rensalor.bizeebus.data.local.PreferencesHelper;
import com.rensalor.bizeebus.data.remote.BizeeService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Single entry point presenters use to reach the REST service and the stored settings.
 */
@Singleton
public class DataManager {

    private final BizeeService mRibotsService;
    private final PreferencesHelper mPreferencesHelper;
    private final DatabaseRealm mDatabaseRealm;

    /**
     * DataManager_Factory supplies all three arguments from the application component's providers.
     */
    @Inject
    public DataManager(BizeeService ribotsService, PreferencesHelper preferencesHelper,
                       DatabaseRealm databaseRealm) {
        mRibotsService = ribotsService;
        mPreferencesHelper = preferencesHelper;
        mDatabaseRealm = databaseRealm;
    }

    public BizeeService getRibotsService() {
        return mRibotsService;
    }

    public PreferencesHelper getPreferencesHelper() {
        return mPreferencesHelper;
    }
}
