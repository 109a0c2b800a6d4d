package com.rensalor.bizeebus.injection.component;

import android.content.Context;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.data.DataManager_Factory;
import com.rensalor.bizeebus.data.local.DatabaseRealm;
import com.rensalor.bizeebus.data.local.DatabaseRealm_Factory;
import com.rensalor.bizeebus.data.local.PreferencesHelper;
import com.rensalor.bizeebus.data.local.PreferencesHelper_Factory;
import com.rensalor.bizeebus.data.remote.BizeeService;
import com.rensalor.bizeebus.injection.module.ApplicationModule;
import com.rensalor.bizeebus.util.RxEventBus;
import com.rensalor.bizeebus.util.RxEventBus_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * App-wide object graph. The @Singleton types (BizeeService, PreferencesHelper, DataManager,
 * RxEventBus) are held in DoubleCheck providers, so each is created once per instance of this
 * class.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<BizeeService> provideBizeeServiceProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<DatabaseRealm> databaseRealmProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before a factory that takes it is built.
   */
  private void initialize(final Builder builder) {
    this.provideBizeeServiceProvider =
        DoubleCheck.provider(
            new Factory<BizeeService>() {
              private final ApplicationModule module = builder.applicationModule;

              @Override
              public BizeeService get() {
                return Preconditions.checkNotNull(
                    module.provideBizeeService(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });
    // Not scoped: the module returns the same Application every time anyway.
    this.provideApplicationContextProvider =
        new Factory<Context>() {
          private final ApplicationModule module = builder.applicationModule;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                module.provideApplicationContext(),
                "Cannot return null from a non-@Nullable @Provides method");
          }
        };
    this.preferencesHelperProvider =
        DoubleCheck.provider(PreferencesHelper_Factory.create(provideApplicationContextProvider));
    // DatabaseRealm is unscoped, so each new DataManager would get its own; DataManager is
    // scoped, so in practice one is made.
    this.databaseRealmProvider = DatabaseRealm_Factory.create(provideApplicationContextProvider);
    this.dataManagerProvider =
        DoubleCheck.provider(
            DataManager_Factory.create(
                provideBizeeServiceProvider, preferencesHelperProvider, databaseRealmProvider));
    this.rxEventBusProvider = DoubleCheck.provider(RxEventBus_Factory.create());
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public PreferencesHelper preferencesHelper() {
    return preferencesHelperProvider.get();
  }

  @Override
  public RxEventBus eventBus() {
    return rxEventBusProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * ApplicationModule has no no-argument constructor, so it must be set. Building without it
     * throws IllegalStateException naming the missing type.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
