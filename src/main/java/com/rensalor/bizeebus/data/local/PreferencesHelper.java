/*
 * Implements UserDataHelper by saving each user setting as a string under its own PersistenceKey,
 * through the static store and retrieve helpers of PreferencesDataHelper and the injected
 * application context. Every value, including ints and booleans, is turned into a string before it
 * is stored. The boolean getters parse it back with Boolean.parseBoolean, so any stored text other
 * than a case-insensitive "true" reads as false. clearAllPref hands the whole wipe to
 * PreferencesDataHelper.clearPref, and no per-key state is kept in this object.
 */
package com.rensalor.bizeebus.data.local;

import static com.rensalor.bizeebus.data.local.PreferencesDataHelper.retrieve;
import static com.rensalor.bizeebus.data.local.PreferencesDataHelper.store;

import android.content.Context;

import com.rensalor.bizeebus.data.local.PreferencesDataHelper.PersistenceKey;
import com.rensalor.bizeebus.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per component; it holds only the context, so the stored values live in
 * PreferencesDataHelper's storage and not in this object.
 */
@Singleton
public class PreferencesHelper implements UserDataHelper {

    /**
     * Injected with the ApplicationContext qualifier; it is the only state here and is passed to
     * every store, retrieve and clear call.
     */
    private Context context;

    @Inject
    public PreferencesHelper(@ApplicationContext Context context) {
        this.context = context;
    }

    @Override
    public void clearAllPref() {
        PreferencesDataHelper.clearPref(context);
    }

    @Override
    public void storeAuthToken(String key) {
        store(context, PersistenceKey.AUTH_TOKEN, key);
    }

    @Override
    public String getAuthToken() {
        return retrieve(context, PersistenceKey.AUTH_TOKEN);
    }

    @Override
    public void storeRouteId(String routeId) {
        store(context, PersistenceKey.ROUTE_ID, routeId);
    }

    @Override
    public String getRouteId() {
        return retrieve(context, PersistenceKey.ROUTE_ID);
    }

    @Override
    public void storeUserType(int userType) {
        // Stored as its decimal text, so 2 becomes "2"; getUserType returns that string, and
        // callers must parse it themselves.
        store(context, PersistenceKey.USER_TYPE, String.valueOf(userType));
    }

    @Override
    public String getUserType() {
        return retrieve(context, PersistenceKey.USER_TYPE);
    }

    @Override
    public void storeUserEmail(String userEmail) {
        store(context, PersistenceKey.USER_EMAIL, userEmail);
    }

    @Override
    public String getUserEmail() {
        return retrieve(context, PersistenceKey.USER_EMAIL);
    }

    @Override
    public void storeUserAddress(String userAddress) {
        store(context, PersistenceKey.USER_ADDRESS, userAddress);
    }

    @Override
    public String getUserAddress() {
        return retrieve(context, PersistenceKey.USER_ADDRESS);
    }

    @Override
    public void storeUserZipCode(String userZipCode) {
        store(context, PersistenceKey.USER_ZIP_CODE, userZipCode);
    }

    @Override
    public String getUserZipCode() {
        return retrieve(context, PersistenceKey.USER_ZIP_CODE);
    }

    @Override
    public void storeAreaCode(String areaCode) {
        store(context, PersistenceKey.AREA_CODE, areaCode);
    }

    @Override
    public String getAreaCode() {
        return retrieve(context, PersistenceKey.AREA_CODE);
    }

    @Override
    public void storePushEnable(boolean enable) {
        // Written as "true" or "false" via String.valueOf, which is the form getIsPushEnable
        // parses back.
        store(context, PersistenceKey.IS_PUSH_ENABLE, String.valueOf(enable));
    }

    @Override
    public boolean getIsPushEnable() {
        // parseBoolean gives true only for a case-insensitive "true"; null or any other text,
        // including whatever retrieve returns for a key never stored, gives false.
        return Boolean.parseBoolean(retrieve(context, PersistenceKey.IS_PUSH_ENABLE));
    }


    @Override
    public void storeIsRideStarted(boolean isRideStarted) {
        store(context, PersistenceKey.IS_RIDE_STARTED, String.valueOf(isRideStarted));
    }

    @Override
    public boolean getIsRideStarted() {
        return Boolean.parseBoolean(retrieve(context, PersistenceKey.IS_RIDE_STARTED));
    }

    @Override
    public void storeIsChildUpdated(boolean isChildUpdated) {
        // Saved under the UPDATED_CHILDS key, which getIsChildUpdates reads back with the same
        // true-or-false parsing.
        store(context, PersistenceKey.UPDATED_CHILDS, String.valueOf(isChildUpdated));
    }

    @Override
    public boolean getIsChildUpdates() {
        return Boolean.parseBoolean(retrieve(context, PersistenceKey.UPDATED_CHILDS));
    }

    @Override
    public void storeIsAgreeWithTermsAndConditions(boolean isAgree) {
        store(context, PersistenceKey.TERMS_CONDITIONS, String.valueOf(isAgree));
    }

    @Override
    public boolean getIsAgreeWithTermsAndConditions() {
        return Boolean.parseBoolean(retrieve(context, PersistenceKey.TERMS_CONDITIONS));
    }

}
