/*
 * Passes the device's screen-on, screen-off and user-present broadcasts to a single
 * ScreenStateListener. begin sets the listener and registers the receiver. unregisterListener
 * unregisters it and clears the listener.
 */
package com.xh.acldlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells a screen when the device screen goes off, comes on, and is unlocked. */
public class ScreenListener {

    public interface ScreenStateListener {
        /**
         * Each callback has an empty default, so a screen overrides only the events it needs.
         */
        default void onScreenOn() {
        }

        default void onScreenOff() {
        }

        default void onUserPresent() {
        }
    }

    private final Context mContext;
    private ScreenStateListener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mListener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mListener.onUserPresent();
            }
        }
    };
    /**
     * Guards both receiver calls: Android throws when unregistering a receiver that is not
     * registered.
     */
    private boolean mRegistered;

    public ScreenListener(Context context) {
        mContext = context;
    }

    /**
     * Swaps the listener on every call but registers the receiver only on the first call since the
     * last unregisterListener, so calling begin again never registers twice.
     */
    public void begin(ScreenStateListener listener) {
        mListener = listener;
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    public void unregisterListener() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
        mListener = null;
    }
}
