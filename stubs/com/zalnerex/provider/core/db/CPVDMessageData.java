package com.zalnerex.provider.core.db;

import android.content.Context;

import com.zalnerex.provider.core.dto.CPVDMessage;

/**
 * Stand-in for the platform provider's message-count table. This machine has no platform
 * messaging, so there is no record and every lookup answers null.
 */
public class CPVDMessageData {

    public static CPVDMessage getMessage(Context context, long userId, String packageName) {
        return null;
    }
}
