/*
 * Takes a context's PackageManager once when built and passes getApplicationInfo lookups to it; a
 * package that is not installed throws NameNotFoundException to the caller.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Wraps a context's package manager.
 */
public final class ws {
    private final PackageManager packageManager;

    /**
     * Private, so the static a(Context) factory is the only way to get an instance.
     */
    private ws(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static ws a(Context context) {
        return new ws(context.getPackageManager());
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(packageName, flags);
    }
}
