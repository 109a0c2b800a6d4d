package com.rensalor.bizeebus.injection.module;

import android.app.Application;
import android.content.Context;

import com.rensalor.bizeebus.data.remote.BizeeService;
import com.rensalor.bizeebus.injection.ApplicationContext;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides application-level dependencies.
 */
@Module
public class ApplicationModule {

    protected final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    public Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    public Context provideApplicationContext() {
        return mApplication;
    }

    /**
     * One REST client for the whole app, since each newBizeeBusServices() call builds a new
     * OkHttp client.
     */
    @Provides
    @Singleton
    public BizeeService provideBizeeService() {
        return BizeeService.Creator.newBizeeBusServices();
    }
}
