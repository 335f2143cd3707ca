/*
 * Tests the FLAG_STOPPED bit in the flags looked up for a package name, and returns false when
 * that lookup throws NameNotFoundException.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ws;

public final class c {
    public static boolean a(Context context, String packageName) {
        boolean isStopped = false;
        "com.google.android.gms".equals(packageName);
        try {
            // Only the FLAG_STOPPED bit is masked out, so any other flags set for the package do
            // not change the result.
            if ((ws.a(context).a(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                isStopped = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isStopped;
    }
}
