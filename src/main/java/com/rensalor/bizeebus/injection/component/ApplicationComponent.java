package com.rensalor.bizeebus.injection.component;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.data.local.PreferencesHelper;
import com.rensalor.bizeebus.injection.module.ApplicationModule;
import com.rensalor.bizeebus.util.RxEventBus;

import javax.inject.Singleton;

import dagger.Component;

/**
 * App-wide graph. Its provision methods are what ConfigPersistentComponent and code outside
 * injection can reach.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    DataManager dataManager();

    PreferencesHelper preferencesHelper();

    RxEventBus eventBus();
}
