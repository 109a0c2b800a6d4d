/*
 * Builds the app's dialogs in three ways. It returns unshown AlertDialogs and ProgressDialogs for
 * callers to show, shows spinner progress dialogs at once and hands them back for dismissal, and
 * shows DialogFragments through the activity's support FragmentManager under fixed tags. The
 * location prompt keeps static state, isAlertShown plus the last built dialog, so that repeated
 * calls put at most one prompt on screen.
 */
package com.rensalor.bizeebus.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.ParentMessage;
import com.rensalor.bizeebus.ui.dispatchersettings.UpdateAreaCodeDialog;
import com.rensalor.bizeebus.ui.parentprofile.UpdateProfileDialog;
import com.rensalor.bizeebus.ui.parentsetting.AddChildDialog;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMessageDetailsDialog;
import com.rensalor.bizeebus.ui.registeroptions.TermsAndConditionsDialog;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;

public final class DialogFactory {

    /**
     * Set when the location prompt is shown and cleared when that prompt is dismissed, so it
     * guards against stacking several prompts.
     */
    public static boolean isAlertShown;
    private static AlertDialog alert;
    private static AlertDialog subscriptionAlert;

    public static Dialog createSimpleOkErrorDialog(Context context,
                                                   String title,
                                                   String message) {
        // A null listener on the neutral button makes OK simply dismiss the dialog; the dialog is
        // returned unshown.
        return new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.dialog_action_ok, null)
                .create();
    }

    public static Dialog createSimpleOkErrorDialog(Context context,
                                                   @StringRes int titleResource,
                                                   @StringRes int messageResource) {
        // Resolves both string resources first, then reuses the String overload so the two stay
        // identical.
        return createSimpleOkErrorDialog(context,
                context.getString(titleResource),
                context.getString(messageResource));
    }

    public static Dialog createGenericErrorDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setTitle(context.getString(R.string.dialog_error_title))
                .setMessage(message)
                .setNeutralButton(R.string.dialog_action_ok, null)
                .create();
    }

    public static Dialog createGenericErrorDialog(Context context, @StringRes int messageResource) {
        return createGenericErrorDialog(context, context.getString(messageResource));
    }

    /**
     * Only builds the dialog; the caller must call show() and later dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context, @StringRes int messageResource) {
        return createProgressDialog(context, context.getString(messageResource));
    }


    /**
     * Builds a non-cancelable prompt that offers to open the system location settings. Back cannot
     * close it; only Yes or No dismiss it.
     */
    public static void buildAlertMessageNoLocation(final Context context) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.str_location_dialog_msg))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(context.getString(R.string.str_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        // A new dialog is built on every call and stored in alert, even when it will not be shown.
        alert = builder.create();
        // The flag is set here by hand because the show listener is attached only after show(), so
        // it would not fire for this first display. On a second call while the first prompt is
        // still up, nothing is shown; the first dialog's own dismiss listener still clears the
        // flag later.
        if (!isAlertShown) {
            alert.show();
            isAlertShown = true;
        }

        // Covers the case where this stored dialog is shown again later by other code.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isAlertShown = true;
            }
        });

        // Both buttons end in a dismiss, since Yes dismisses automatically and No cancels, so
        // either one re-enables the next prompt.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isAlertShown = false;
            }
        });
    }

    /**
     * Returns false and shows a NetworkMessageFragment tagged "connection_error" when there is no
     * active connection, so callers should skip their request on false. The passed fragment is
     * handed to that dialog.
     */
    public static boolean checkInternetConnection(AppCompatActivity appCompatActivity, Fragment retryInterface) {
        if (!NetworkUtil.isNetworkConnected(appCompatActivity)){
            NetworkMessageFragment.newInstance(retryInterface).show(appCompatActivity.getSupportFragmentManager(), "connection_error");
            return false;
        }
        return true;
    }


    /**
     * Shows a cancelable spinner immediately and returns it so the caller can dismiss it when work
     * ends.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String detail){
        ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(title);
        progress.setMessage(detail);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Spinner style
        progress.setCancelable(true);
        progress.show();
        return progress;
    }


    /**
     * All the input dialogs share the tag "input_dialog", so a lookup by that tag cannot tell
     * which kind is showing.
     */
    public static void showAddChildDialog(AppCompatActivity appCompatActivity, Fragment retryInterface) {
        AddChildDialog.newInstance(retryInterface).show(appCompatActivity.getSupportFragmentManager(), "input_dialog");
    }

    public static void showUpdateChildDialog(AppCompatActivity appCompatActivity, Fragment retryInterface, int position, String name, String route) {
        // Same dialog as for adding, but seeded with the entry's list position, name and route.
        AddChildDialog.newInstance(retryInterface, position, name, route).show(appCompatActivity.getSupportFragmentManager(), "input_dialog");
    }

    public static void showUpdateProfileDialog(AppCompatActivity appCompatActivity, Fragment retryInterface, String title, boolean toUpdate) {
        UpdateProfileDialog.newInstance(retryInterface, title, toUpdate).show(appCompatActivity.getSupportFragmentManager(), "input_dialog");
    }

    public static void showParentMessageDetailDialog(AppCompatActivity appCompatActivity, Fragment retryInterface, ParentMessage parentMessage) {
        ParentsMessageDetailsDialog.newInstance(retryInterface, parentMessage).show(appCompatActivity.getSupportFragmentManager(), "input_dialog");
    }

    public static void showUpdateAreaCodeDialog(AppCompatActivity appCompatActivity, Fragment retryInterface, String title) {
        UpdateAreaCodeDialog.newInstance(retryInterface, title).show(appCompatActivity.getSupportFragmentManager(), "input_dialog");
    }

    public static void showTermsAndConditionsDialog(AppCompatActivity appCompatActivity, Fragment retryInterface) {
        TermsAndConditionsDialog.newInstance(retryInterface).show(appCompatActivity.getSupportFragmentManager(), "tandc_dialog");
    }

    /**
     * Same as the other overload, except the caller decides whether Back or an outside tap may
     * cancel the spinner.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String detail, boolean isCancelable){
        ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(title);
        progress.setMessage(detail);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Spinner style
        progress.setCancelable(isCancelable);
        progress.show();
        return progress;
    }
}
