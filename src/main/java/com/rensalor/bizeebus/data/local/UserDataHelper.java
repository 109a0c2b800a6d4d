/*
 * Declares the contract for saving and reading back per-user settings as matched store and get
 * pairs, plus clearAllPref to wipe them all. Setters take typed values, but getUserType returns a
 * String while the flag getters return boolean. Implementations therefore have to convert values
 * both when storing and when reading.
 */
package com.rensalor.bizeebus.data.local;

public interface UserDataHelper {

    void clearAllPref();

    void storeAuthToken(String authToken);

    String getAuthToken();

    void storeRouteId(String routeId);

    String getRouteId();

    void storeUserType(int userType);

    String getUserType();

    void storeUserEmail(String userEmail);

    String getUserEmail();

    void storeUserAddress(String userAddress);

    String getUserAddress();

    void storeUserZipCode(String userZipCode);

    String getUserZipCode();

    void storeAreaCode(String areaCode);

    String getAreaCode();

    void storePushEnable(boolean enable);

    boolean getIsPushEnable();

    void storeIsRideStarted(boolean isRideStarted);

    boolean getIsRideStarted();

    void storeIsChildUpdated(boolean isChildUpdated);

    boolean getIsChildUpdates();

    void storeIsAgreeWithTermsAndConditions(boolean isAgree);

    boolean getIsAgreeWithTermsAndConditions();
}
