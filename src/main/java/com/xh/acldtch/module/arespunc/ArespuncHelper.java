/*
 * Checks the installed version code of com.xh.arespunc to decide which features it supports, and
 * launches its wake-up activity. Access goes through a lazily created singleton built with
 * double-checked locking. Each capability check first fetches the platform app record just so it
 * gets logged, then compares the package manager's version code against a fixed threshold.
 */
package com.xh.acldtch.module.arespunc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.xh.acldtch.module.XhTchApplication;
import com.zalnerex.provider.core.db.CPVDApp;
import com.zalnerex.provider.core.db.CPVDAppData;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.PackageInfoUtil;

import java.util.List;

public class ArespuncHelper {

    private static final String TAG = "ArespuncHelper";
    private static ArespuncHelper ins;

    public static ArespuncHelper getIns() {
        if (ins == null) {
            synchronized (ArespuncHelper.class) {
                if (ins == null) {
                    ins = new ArespuncHelper();
                }
            }
        }
        return ins;
    }

    private ArespuncHelper() {
    }

    /**
     * 判断收到的响应版本是否支持发送消息<br>
     */
    public boolean isSentMessageVersion() {
        // The platform lookup's return value is discarded; the call only writes a log line.
        getArespuncVersionForZhitongyun();
        // Version 85 or higher counts as able to send messages.
        long curVersion = PackageInfoUtil.getVersionCode("com.xh.arespunc", XhTchApplication.getXhApplication().getApplicationContext());
        LogUtils.INSTANCE.i(TAG, "获取的响应的版本号：" + curVersion);
        // 版本号小于(=)84认为不支持
        return !(curVersion <= 84L);
    }

    /**
     * <pre>
     *     desc   :是否支持新版分享
     * </pre>
     */
    public boolean isSupportShareForNew() {
        getArespuncVersionForZhitongyun();
        // The comparison against 141 means version 142 and above pass.
        long curVersion = getArespuncVersionForPackageName();
        //  版本号大于(=)142认为支持
        return !(curVersion <= 141L);
    }

    /**
     * <pre>
     *     desc   :是否支持入会通知
     * </pre>
     */
    public boolean isSupportExamInvite() {
        getArespuncVersionForZhitongyun();
        // The comparison against 190 means version 191 and above pass.
        long curVersion = getArespuncVersionForPackageName();
        //  版本号大于(=)191认为支持
        return !(curVersion <= 190L);
    }

    /**
     * 根据包名获取响应的版本号<br>
     * com.xh.arespunc<br>
     */
    private long getArespuncVersionForPackageName() {
        long curVersion = PackageInfoUtil.getVersionCode("com.xh.arespunc", XhTchApplication.getXhApplication().getApplicationContext());
        LogUtils.INSTANCE.i(TAG, "获取的响应的版本号：" + curVersion);
        return curVersion;
    }

    /**
     * 从智通云平台获取响应的应用信息<br>
     * com.xh.arespunc<br>
     */
    private CPVDApp getArespuncVersionForZhitongyun() {
        XhTchApplication context = XhTchApplication.getXhApplication();
        long userId = context.getUserIdLong();
        // The record is looked up for the current user id and the package name.
        CPVDApp curVersion = CPVDAppData.getAppInfo(context.getApplicationContext(), userId, "com.xh.arespunc");
        if (curVersion != null) {
            LogUtils.INSTANCE.i(TAG, "平台获取的响应的版本号：" + curVersion.toString());
        } else {
            LogUtils.INSTANCE.i(TAG, "平台获取的响应的版本号为null");
        }
        return curVersion;
    }

    /**
     * 唤醒响应
     */
    public void wakeUpResponse(Context context) {
        // Passes true, but the two-argument form never reads force.
        wakeUpResponse(context, true);
    }

    /**
     * 唤醒响应
     *
     * @param force 未使用
     */
    public void wakeUpResponse(Context context, boolean force) {
        try {
            Intent intent = new Intent("com.xh.arespunc.wakeup");
            // The activity is started only if at least one activity answers the wake-up action;
            // otherwise a message is logged and nothing happens.
            List<ResolveInfo> packageManagers = XhTchApplication.getXhApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (!packageManagers.isEmpty()) {
                // setFlags replaces all flags with the no-animation flag. Any exception from
                // startActivity is caught below and only logged.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            } else {
                LogUtils.INSTANCE.d(TAG, "正在更新响应联系人数据，请确认响应是否安装完成！响应还未安装!!!");
            }
        } catch (Exception e) {
            LogUtils.INSTANCE.d(TAG, "唤醒响应失败了!!!");
            e.printStackTrace();
        }

    }
}
