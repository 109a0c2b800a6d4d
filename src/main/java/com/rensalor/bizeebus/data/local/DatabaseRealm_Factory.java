/*
 * Dagger factory that creates a new DatabaseRealm from the provider's Context each time get is
 * called; create only wraps the provider and resolves nothing.
 */
package com.rensalor.bizeebus.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseRealm_Factory implements Factory<DatabaseRealm> {
  private final Provider<Context> contextProvider;

  public DatabaseRealm_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseRealm get() {
    return new DatabaseRealm(contextProvider.get());
  }

  public static Factory<DatabaseRealm> create(Provider<Context> contextProvider) {
    return new DatabaseRealm_Factory(contextProvider);
  }
}
