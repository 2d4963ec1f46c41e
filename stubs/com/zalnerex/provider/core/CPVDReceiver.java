package com.zalnerex.provider.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the platform user provider's broadcast receiver: hands the platform's
 * session-reset and launcher-logout broadcasts (actions below, sent by a run) to the app's
 * callback.
 */
public class CPVDReceiver extends BroadcastReceiver {

    public static final String ACTION_SESSION_RESET = "com.zalnerex.provider.action.SESSION_RESET";
    public static final String ACTION_LAUNCHER_LOGOUT = "com.zalnerex.provider.action.LAUNCHER_LOGOUT";

    /**
     * The app overrides what it handles.
     */
    public static class BroadcastCallback {
        public void onSessionReset(Context context) {
        }

        public void onLauncherLogout() {
        }
    }

    private final BroadcastCallback callback;

    public CPVDReceiver(BroadcastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback == null || intent == null) {
            return;
        }
        if (ACTION_SESSION_RESET.equals(intent.getAction())) {
            callback.onSessionReset(context);
        } else if (ACTION_LAUNCHER_LOGOUT.equals(intent.getAction())) {
            callback.onLauncherLogout();
        }
    }
}
