package com.rensalor.bizeebus.util;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.rensalor.bizeebus.R;

/**
 * Long snackbars on a red (error) or green (success) background. A null view, such as getView()
 * of a fragment without a view, shows nothing.
 */
public class UtilSnackbar {

    /**
     * The support library's SnackbarManager holds a snackbar waiting behind the one showing only
     * weakly; the last one made is kept here so a garbage collection does not drop it unseen.
     */
    private static Snackbar sLast;

    public static void showSnakbarError(View view, String message) {
        show(view, message, R.color.red);
    }

    public static void showSnakbarSuccess(View view, String message) {
        show(view, message, R.color.green);
    }

    private static void show(View view, String message, int colorRes) {
        if (view == null) return;
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        sLast = snackbar;
        snackbar.show();
    }
}
