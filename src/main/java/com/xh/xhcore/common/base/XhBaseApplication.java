package com.xh.xhcore.common.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xh.logutils.UncaughtExceptionCallback;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

/**
 * Application base of the core library: holds the application context and main-thread handler
 * for the whole process, the signed-in user id and session the host app copies in, and the app
 * configuration the host supplies.
 */
public abstract class XhBaseApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    public static Handler mMainHandler;

    private static XhBaseApplication sXhBaseApplication;

    /** Signed-in user id, set by the host app once the user is known. */
    protected static String sUserId = "";

    /** Session of the signed-in user, set together with {@link #sUserId}. */
    protected static String sSessionId = "";

    /** Kind of the signed-in user; 0 until the host app sets it. */
    protected static int sUserType = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sXhBaseApplication = this;
        mContext = getApplicationContext();
        mMainHandler = new Handler(Looper.getMainLooper());
        XHAppConfigProxy.getInstance().setConfig(getAppConfig());
        initRootUrlMap();
        final UncaughtExceptionCallback callback = getUncaughtExceptionCallBack();
        if (callback != null) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                callback.uncaughtException(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }

    public static XhBaseApplication getXhBaseApplication() {
        return sXhBaseApplication;
    }

    public static String getXHUserId() {
        return sUserId;
    }

    public static String getSessionId() {
        return sSessionId;
    }

    /**
     * School id of the signed-in user, from the platform's user provider; "" when no user is
     * signed in.
     */
    public static String getSchoolId() {
        CPVDUser user = mContext == null ? null : CPVDUserData.getUser(mContext);
        return user == null ? "" : String.valueOf(user.getSchoolId());
    }

    public static int getUserType() {
        return sUserType;
    }

    /** App id on the platform; hosts give theirs, "" until then. */
    public String getC() {
        return "";
    }

    /** Current user id. */
    public String getM() {
        return sUserId;
    }

    /** Current user session. */
    public String getS() {
        return sSessionId;
    }

    /** The host's configuration; the defaults unless the host overrides this. */
    public BaseXHAppConfig getAppConfig() {
        return new BaseXHAppConfig();
    }

    /** Hook for hosts that still register root URLs here; the configuration replaces it. */
    public void initRootUrlMap() {
    }

    /** Called with every uncaught exception before the previous handler; null for none. */
    public UncaughtExceptionCallback getUncaughtExceptionCallBack() {
        return null;
    }

    /**
     * Forgets the signed-in user. Hosts end their screens and processes after calling this.
     */
    public void exitApp() {
        sUserId = "";
        sSessionId = "";
    }
}
