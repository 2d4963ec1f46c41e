package com.xh.xhcore.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.List;

/**
 * Facts about the running app: its version, and ending all of its processes.
 */
public class XHAppUtil {

    private static PackageInfo packageInfo() {
        Context context = XhBaseApplication.mContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The version code as text ("0" when it can't be read), as sent in the VersionCode header.
     */
    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Kills the app's other processes, then its own.
     */
    public static void killAllProcess() {
        Context context = XhBaseApplication.mContext;
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int myPid = Process.myPid();
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.uid == Process.myUid() && info.pid != myPid) {
                        Process.killProcess(info.pid);
                    }
                }
            }
        }
        Process.killProcess(myPid);
    }
}
