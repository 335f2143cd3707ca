/*
 * Registers one BroadcastReceiver for ACTION_CLOSE_SYSTEM_DIALOGS and passes each broadcast's
 * "reason" extra to its listener: "homekey" calls onHomePressed, "recentapps" calls
 * onRecentAppsPressed, any other reason calls nothing. register and unregister must be paired on
 * the context given to the constructor.
 */
package com.prisanex.naturewallpaper.wallpaper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the home or the recent-apps key closes the system dialogs.
 */
public class HomeKeyWatcher {
    public interface OnHomePressListener {
        void onHomePressed();

        void onRecentAppsPressed();
    }

    private final Context context;
    /**
     * May be null or replaced at any time; the receiver reads it on each broadcast.
     */
    private OnHomePressListener listener;

    /**
     * One receiver object per watcher, so unregister removes exactly what register added.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // A broadcast with no reason, or one arriving before a listener is set, is dropped.
            if (listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onRecentAppsPressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setListener(OnHomePressListener listener) {
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister() {
        // Android's unregisterReceiver throws IllegalArgumentException if this receiver is not
        // registered, so call it only after register.
        context.unregisterReceiver(receiver);
    }
}
