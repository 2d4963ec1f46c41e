/*
 * Posts a PauseListeningPlayerEvent on the default EventBus for every broadcast it receives,
 * whatever the intent's action, so subscribers can pause playback.
 */
package com.xh.acldtch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xh.acldtch.eventbus.PauseListeningPlayerEvent;

import org.greenrobot.eventbus.EventBus;

public class ScreenoffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new PauseListeningPlayerEvent());
    }
}
