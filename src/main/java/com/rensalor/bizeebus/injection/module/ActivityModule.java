/*
 * Binds the owning Activity into the per-activity graph both as Activity and as an unqualified
 * Context, which the qualifier keeps apart from the @ApplicationContext binding.
 */
package com.rensalor.bizeebus.injection.module;

import android.app.Activity;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity an ActivityComponent belongs to.
 */
@Module
public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    @Provides
    Context providesContext() {
        return mActivity;
    }
}
