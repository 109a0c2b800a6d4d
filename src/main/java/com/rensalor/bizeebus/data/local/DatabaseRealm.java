package com.rensalor.bizeebus.data.local;

import android.content.Context;

import com.rensalor.bizeebus.injection.ApplicationContext;

import javax.inject.Inject;

/**
 * Holder for local database access. Nothing reads from it yet, so it only keeps the context.
 */
public class DatabaseRealm {

    private final Context mContext;

    @Inject
    public DatabaseRealm(@ApplicationContext Context context) {
        mContext = context;
    }
}
