package com.rensalor.bizeebus;

import android.app.Application;
import android.content.Context;

import com.rensalor.bizeebus.injection.component.ApplicationComponent;
import com.rensalor.bizeebus.injection.component.DaggerApplicationComponent;
import com.rensalor.bizeebus.injection.module.ApplicationModule;

import timber.log.Timber;

/**
 * Holds the app-wide ApplicationComponent and the application context for code that has no
 * context of its own (UnauthorisedInterceptor).
 */
public class BizeeBusApplication extends Application {

    private static Context sContext;

    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        Timber.plant(new Timber.DebugTree());
    }

    public static BizeeBusApplication get(Context context) {
        return (BizeeBusApplication) context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Built on first use, so every caller shares one graph and its singletons.
     */
    public ApplicationComponent getComponent() {
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return mApplicationComponent;
    }
}
