/*
 * Singleton that routes download jobs to DownloadFilesService. The pending list is also the lock
 * that guards downloadService and binding, so connect, disconnect, bind, unbind and download all
 * read and change those three together. Each job is sent either straight to a connected service or
 * into the queue. When the connection comes up, onServiceConnected takes a copy of the queue under
 * the lock, clears it, and hands each job to the service outside the lock. Only one bindService is
 * in flight at a time, because binding is set before it and cleared once the connection resolves.
 */
package com.xh.acldtch.common.file.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xh.acldtch.module.XhTchApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and binds DownloadFilesService and hands it the download jobs. Jobs given before the
 * service is connected wait and are handed on once it is; if nothing has bound it yet, the first
 * job binds it with the application context.
 */
public class DownloadFileManager {
    private static final DownloadFileManager INSTANCE = new DownloadFileManager();

    /**
     * Holds jobs given while no service is connected. This list also serves as the monitor for
     * downloadService and binding.
     */
    private final List<DownloadEntity> pending = new ArrayList<>();
    private DownloadFilesService downloadService;
    /**
     * True from just before bindService until onServiceConnected or onServiceDisconnected runs. It
     * stops a second bind while one is already pending.
     */
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            List<DownloadEntity> waiting;
            synchronized (pending) {
                downloadService = ((DownloadFilesService.DownloadFilesBinder) service).getService();
                binding = false;
                // The queue is copied and cleared inside the lock, and the jobs are dispatched
                // after it. This way service.download never runs while the lock is held, and a job
                // added afterwards goes straight to the connected service.
                waiting = new ArrayList<>(pending);
                pending.clear();
            }
            for (DownloadEntity entity : waiting) {
                downloadService.download(entity);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (pending) {
                downloadService = null;
                binding = false;
            }
        }
    };

    private DownloadFileManager() {
    }

    public static DownloadFileManager getInstance() {
        return INSTANCE;
    }

    public void startAndBind(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, DownloadFilesService.class);
        // startService runs on every call, even when a bind already exists or is pending. Only the
        // bind below is guarded.
        appContext.startService(intent);
        synchronized (pending) {
            // Returns if the service is already connected or a bind is in flight, so bindService
            // is never called twice for the same connection.
            if (downloadService != null || binding) {
                return;
            }
            binding = true;
        }
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        synchronized (pending) {
            if (downloadService == null && !binding) {
                return;
            }
            // The state is cleared here because Android calls onServiceDisconnected only when a
            // connection is lost, not when it is unbound on purpose.
            downloadService = null;
            binding = false;
        }
        context.getApplicationContext().unbindService(connection);
    }

    public DownloadFilesService getDownloadService() {
        return downloadService;
    }

    /** Downloads in the background with no one waiting on the result. */
    public void download(String url) {
        download(url, null);
    }

    /** Downloads in the background with no one waiting on the result. */
    public void download(DownloadEntity entity) {
        download(entity, null);
    }

    public void download(String url, AbstractDownloadResultCallback callback) {
        download(new DownloadEntity(url), callback);
    }

    /**
     * Replaces any callback already set on the entity, so passing null clears it. The service
     * reference is read under the lock; when it is null, the entity is queued before startAndBind,
     * so the flush in onServiceConnected picks it up.
     */
    public void download(DownloadEntity entity, AbstractDownloadResultCallback callback) {
        entity.setCallback(callback);
        DownloadFilesService service;
        synchronized (pending) {
            service = downloadService;
            if (service == null) {
                pending.add(entity);
            }
        }
        if (service != null) {
            service.download(entity);
        } else {
            startAndBind(XhTchApplication.getXhApplication());
        }
    }
}
