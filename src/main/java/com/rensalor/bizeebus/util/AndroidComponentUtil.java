/*
 * Static helpers over the package and activity managers. One switches a manifest component such as
 * a receiver or service on or off at runtime; the other reports whether a service of a given class
 * appears among the running services.
 */
package com.rensalor.bizeebus.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public final class AndroidComponentUtil {

    public static void toggleComponent(Context context, Class componentClass, boolean enable) {
        ComponentName receiver = new ComponentName(context, componentClass);
        PackageManager pm = context.getPackageManager();

        // Writes an explicit enabled or disabled state instead of the manifest default;
        // DONT_KILL_APP keeps the app's process alive while the change is applied.
        pm.setComponentEnabledSetting(receiver, enable
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static boolean isServiceRunning(Context context, Class serviceClass) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            // Matches on the fully qualified class name, so the first running entry with that name
            // returns true; an empty list gives false.
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
    }
}
