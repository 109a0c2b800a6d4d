package com.rensalor.bizeebus.injection.component;

import com.rensalor.bizeebus.injection.ConfigPersistent;
import com.rensalor.bizeebus.injection.module.ActivityModule;

import dagger.Component;

/**
 * Kept by BaseActivity across configuration changes, so @ConfigPersistent presenters outlive the
 * activity instance that first asked for them.
 */
@ConfigPersistent
@Component(dependencies = ApplicationComponent.class)
public interface ConfigPersistentComponent {

    ActivityComponent activityComponent(ActivityModule activityModule);
}
