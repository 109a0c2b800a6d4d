package com.rensalor.bizeebus.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings as strings in one private SharedPreferences file.
 */
public class PreferencesDataHelper {

    private static final String PREF_FILE_NAME = "bizeebus_pref_file";

    /**
     * One key per stored setting. The enum name is the key in the file.
     */
    public enum PersistenceKey {
        AUTH_TOKEN,
        ROUTE_ID,
        USER_TYPE,
        USER_EMAIL,
        USER_ADDRESS,
        USER_ZIP_CODE,
        AREA_CODE,
        IS_PUSH_ENABLE,
        IS_RIDE_STARTED,
        UPDATED_CHILDS,
        TERMS_CONDITIONS
    }

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void store(Context context, PersistenceKey key, String value) {
        getPref(context).edit().putString(key.name(), value).apply();
    }

    /**
     * Returns "" for a key never stored (or cleared), never null, so callers can call equals on it.
     */
    public static String retrieve(Context context, PersistenceKey key) {
        return getPref(context).getString(key.name(), "");
    }

    public static void clearPref(Context context) {
        getPref(context).edit().clear().apply();
    }
}
