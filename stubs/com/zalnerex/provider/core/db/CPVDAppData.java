package com.zalnerex.provider.core.db;

import android.content.Context;

/**
 * Stand-in for the platform provider's table of installed platform apps. This machine has no
 * platform, so it holds no app record and every lookup answers null.
 */
public class CPVDAppData {

    public static CPVDApp getAppInfo(Context context, long userId, String packageName) {
        return null;
    }
}
