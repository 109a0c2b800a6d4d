/*
 * Reports billing setup as successful at once and ignores the public key, so no purchase signature
 * is checked; the Play billing sample's IabHelper binds to the billing service and verifies each
 * purchase's signature.
 */
package com.rensalor.bizeebus.util.inapputils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

/**
 * Stand-in for the Play in-app billing sample's IabHelper (Google Play billing is not available
 * here), used by ParentHomeActivity and ParentMapFragment. It answers unpaid: a subscription
 * purchase starts the Play billing activity only if one resolves; otherwise the listener hears at
 * once that billing is unavailable. A purchase is reported only from a billing activity's result
 * (RESULT_OK, RESPONSE_CODE 0 and INAPP_PURCHASE_DATA); nothing here makes one up.
 */
public class IabHelper {
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    private final Context context;
    private OnIabPurchaseFinishedListener purchaseListener;
    private int requestCode;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (purchaseListener != null) throw new IabAsyncInProgressException("A purchase is in progress.");
        // The purchase starts as an activity for this action; the sample asks the billing service
        // for a buy intent instead.
        Intent intent = new Intent(ACTION_PURCHASE)
                .putExtra("ITEM_ID", sku)
                .putExtra("ITEM_TYPE", "subs")
                .putExtra("DEVELOPER_PAYLOAD", extraData);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing unavailable: no Google Play billing on this device."), null);
            return;
        }
        purchaseListener = listener;
        this.requestCode = requestCode;
        act.startActivityForResult(intent, requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != this.requestCode) return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        int response = data != null ? data.getIntExtra(RESPONSE_CODE, IABHELPER_BAD_RESPONSE) : IABHELPER_BAD_RESPONSE;
        String purchaseData = data != null ? data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA) : null;
        // Every result other than RESULT_OK counts as user-cancelled here; the sample keeps that
        // code for RESULT_CANCELED.
        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase canceled."), null);
        } else if (response != BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
            listener.onIabPurchaseFinished(new IabResult(response == BILLING_RESPONSE_RESULT_OK
                    ? IABHELPER_BAD_RESPONSE : response, "Purchase failed."), null);
        } else {
            Purchase purchase;
            try {
                purchase = new Purchase(purchaseData);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data."), null);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
        return true;
    }

    public void dispose() {
        purchaseListener = null;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
