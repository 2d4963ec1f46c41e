package com.zalnerex.provider.core;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.zalnerex.provider.core.db.CPVDUserData;

/**
 * Stand-in for the platform user provider's manager: registers the app for the
 * platform's broadcasts and clears the provider caches.
 */
public class CPVDManager {

    private static CPVDReceiver receiver;

    public static synchronized void registerCPVD(Context context, String appId, CPVDReceiver.BroadcastCallback callback) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (receiver != null) {
            try {
                app.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // registered on an earlier application instance
            }
        }
        receiver = new CPVDReceiver(callback);
        IntentFilter filter = new IntentFilter(CPVDReceiver.ACTION_SESSION_RESET);
        filter.addAction(CPVDReceiver.ACTION_LAUNCHER_LOGOUT);
        // sent by the platform, another app
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    public static void clearAllCache() {
        CPVDUserData.clearCache();
    }
}
