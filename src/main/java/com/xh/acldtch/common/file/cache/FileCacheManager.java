/*
 * Keeps one FileCacheManager and uses it to bind to FileCacheService and then start it. bind
 * replaces any earlier connection; once the service is connected, the connection gives the service
 * the cleanup callback and an auto-unbind hook, then sends the start intent. The hook later
 * unbinds through this manager, which clears the stored connection.
 */
package com.xh.acldtch.common.file.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xh.acldtch.common.file.FileManager;
import com.pribelio.component.base.utils.LogUtils;

public class FileCacheManager {

    private static FileCacheManager INSTANCE = null;

    private static final String TAG = "FileCacheManager";

    public static FileCacheManager getInstance() {
        if (INSTANCE == null) {
            // The second null check inside the lock stops two callers that both saw null from each
            // creating an instance.
            synchronized (FileManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileCacheManager();
                }
            }
        }
        return INSTANCE;
    }

    private FileCacheManager() {
        mConnection = null;
    }

    private FileCacheServiceConnection mConnection;

    private class FileCacheServiceConnection implements ServiceConnection {

        private final Context mContext;
        private FileCacheService.OnCleanupFileCacheCallback mCallback;

        FileCacheServiceConnection(Context context, FileCacheService.OnCleanupFileCacheCallback callback) {
            mContext = context;
            mCallback = callback;
        }

        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtils.INSTANCE.d(TAG, "onServiceConnected " + "文件缓存清理Service已绑定");

            // The service's binder must be a FileCacheService.FileCacheBinder or this cast fails;
            // both callbacks are set before the start intent is sent.
            FileCacheService binder = ((FileCacheService.FileCacheBinder) service).getService();
            binder.setCallback(mCallback);
            binder.setAutoUnbindCallback(() -> {
                LogUtils.INSTANCE.d(TAG, "onAutoUnbind " + "自动解绑文件缓存清理Service");

                unbind(mContext);
            });
            start(mContext);
        }

        public void onServiceDisconnected(ComponentName className) {

        }
    }

    public void start(Context context) {
        Intent intent = new Intent(context, FileCacheService.class);
        intent.setAction("ActionStart");
        context.startService(intent);
    }

    public void bind(Context context, FileCacheService.OnCleanupFileCacheCallback callback) {
        LogUtils.INSTANCE.d(TAG, "通过bind启动文件缓存清理Service");
        // An earlier connection is unbound with the context it was made with, so only one binding
        // is held at a time.
        if (mConnection != null) {
            unbind(mConnection.mContext);
        }

        mConnection = new FileCacheServiceConnection(context, callback);
        Intent intent = new Intent(context, FileCacheService.class);
        intent.setAction("ActionStart");
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbind(Context context) {
        if (mConnection != null) {
            // Clearing mConnection makes a repeated unbind do nothing; onServiceDisconnected
            // leaves it set.
            context.unbindService(mConnection);
            mConnection = null;
        }
    }
}
