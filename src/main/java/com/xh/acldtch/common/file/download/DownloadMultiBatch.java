/*
 * Fetches the files strictly one after another. Each DownloadSingle success or failure callback
 * starts the next index, so the chain goes on from whatever thread that callback runs on. Local
 * paths of the files that succeed collect in resultMap, in url order. A failure records only its
 * message and the batch moves on. Once the last index has been handled, finish reports a single
 * outcome.
 */
package com.xh.acldtch.common.file.download;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Downloads a batch of files one after another through DownloadSingle and reports them together:
 * success with every url's local path, or failure with the first error once the batch has run.
 * Progress is the count of files done out of the batch.
 */
public class DownloadMultiBatch {
    private final List<String> urls;
    private final Map<String, String> resultMap = new LinkedHashMap<>();
    private String mSaveDir;
    private String mSavePath;
    private String firstError;
    private OnSuccessListener onSuccessListener;
    private OnFailedListener onFailedListener;
    private OnProgressListener onProgressListener;

    private DownloadMultiBatch(Collection<String> urls) {
        // Duplicate urls are dropped and first occurrence order is kept. For example, [a, b, a]
        // becomes [a, b], so progress counts out of 2.
        this.urls = urls == null ? new ArrayList<>() : new ArrayList<>(new LinkedHashSet<>(urls));
    }

    public static DownloadMultiBatch download(String... urls) {
        // A null varargs array gives an empty batch, which startSync reports as a failure.
        return new DownloadMultiBatch(urls == null ? null : Arrays.asList(urls));
    }

    public static DownloadMultiBatch download(Collection<String> urls) {
        return new DownloadMultiBatch(urls);
    }

    public DownloadMultiBatch setDir(String dir) {
        this.mSaveDir = dir;
        return this;
    }

    public DownloadMultiBatch setSavePath(String path) {
        this.mSavePath = path;
        return this;
    }

    public DownloadMultiBatch setOnSuccessListener(OnSuccessListener listener) {
        this.onSuccessListener = listener;
        return this;
    }

    public DownloadMultiBatch setOnFailedListener(OnFailedListener listener) {
        this.onFailedListener = listener;
        return this;
    }

    public DownloadMultiBatch setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /**
     * Runs the batch on a new thread.
     */
    public void startAsync() {
        new Thread(this::startSync).start();
    }

    /**
     * Runs the batch from the calling thread.
     */
    public void startSync() {
        // An empty url list gives only the failure callback. No progress or success is reported.
        if (urls.isEmpty()) {
            if (onFailedListener != null) {
                onFailedListener.onFailed("没有可下载的文件");
            }
            return;
        }
        downloadAt(0);
    }

    private void downloadAt(final int index) {
        // The end case, reached once every index has called back with either success or failure.
        if (index >= urls.size()) {
            finish();
            return;
        }
        final String url = urls.get(index);
        DownloadSingle.download(url)
                .setDir(mSaveDir)
                .setSavePath(mSavePath)
                .setOnSuccessListener(new DownloadSingle.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean isLocal, String filePath) {
                        // Keyed by the url as given, so the success map maps each requested url to
                        // its saved file path.
                        resultMap.put(url, filePath);
                        progress(index + 1);
                        downloadAt(index + 1);
                    }
                })
                .setOnFailedListener(new DownloadSingle.OnFailedListener() {
                    @Override
                    public void onFailed(String errorMsg) {
                        // Only the first error message is kept. Later failures still advance the
                        // batch, but their messages are dropped.
                        if (firstError == null) {
                            firstError = errorMsg;
                        }
                        // A failed file still counts as done, so progress always reaches 100 at
                        // the last file.
                        progress(index + 1);
                        downloadAt(index + 1);
                    }
                })
                .start();
    }

    private void progress(int done) {
        if (onProgressListener != null) {
            // Integer percentage, rounded down. For example, 1 of 3 done gives 33 with "1/3", and
            // 3 of 3 gives 100 with "3/3". The list is never empty here, because startSync returns
            // first on an empty list.
            onProgressListener.onProgress(done * 100 / urls.size(), done + "/" + urls.size());
        }
    }

    private void finish() {
        // One failed file makes the whole batch fail. In that case the paths of the files that did
        // succeed are not passed to anyone.
        if (firstError != null) {
            if (onFailedListener != null) {
                onFailedListener.onFailed(firstError);
            }
        } else if (onSuccessListener != null) {
            onSuccessListener.onSuccess(resultMap);
        }
    }

    public interface OnSuccessListener {
        void onSuccess(Map<String, String> map);
    }

    public interface OnFailedListener {
        void onFailed(String msg);
    }

    public interface OnProgressListener {
        void onProgress(int progress, String msg);
    }
}
