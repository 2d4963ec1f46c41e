package com.zalnerex.service.box;

import android.util.Log;

/**
 * Stand-in for the platform's classroom file box. No box is reachable from this machine,
 * so the check always finds it disabled and the app keeps to its own up- and downloads.
 */
public class BoxServer {

    /**
     * Told whether a box is usable.
     */
    public interface BoxEnableCallback {
        void onResult(boolean enable);
    }

    private static final BoxServer INSTANCE = new BoxServer();

    public static BoxServer getInstance() {
        return INSTANCE;
    }

    public void checkBoxEnable(BoxEnableCallback callback) {
        Log.i("BoxServer", "no file box on this machine");
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
