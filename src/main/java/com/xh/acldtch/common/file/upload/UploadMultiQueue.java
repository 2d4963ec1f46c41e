/*
 * Uploads a batch of local files through UploadProxy, with up to maxThread uploads running at
 * once; each finished file pulls the next path from a shared queue. Duplicate paths are dropped
 * when the queue is built. Each file's result is stored in completeMap, where a null or empty URL
 * marks a failure. A stored per-path record decides whether a file is treated as in progress,
 * reused from an earlier upload, or sent; its state becomes 1 before sending, 2 on success and 0
 * again on failure. When the last file is recorded, the complete listener gets the successful map
 * and the failed paths.
 */
package com.xh.acldtch.common.file.upload;

import android.text.TextUtils;

import com.xh.acldlib.http.upload.UploadProxy;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 文件上传, 多任务队列上传, 队列数量根据maxThread方法设置
 * <p>
 * 使用: UploadMultiQueue.upload("xxx.txt").setOnCompleteListener(...).start();
 */
@Deprecated
public class UploadMultiQueue {
    private static final String TAG = "ABC_UploadMultiQueue";

    //文件队列
    private Queue<String> queue = new LinkedList<>();
    //总文件数
    private int total;
    //当前完成数量/失败数量
    private int current;
    //最大线程数
    private int maxThread = 1;
    //已处理的文件及其上传地址(上传失败时地址为空)
    private Map<String, String> completeMap = new HashMap<>();

    //上传成功监听
    private OnSuccessListener onSuccessListener;
    //上传失败监听
    private OnFailedListener onFailedListener;
    //上传进度监听
    private OnProgressListener onProgressListener;
    //全部完成监听(上传成功+上传失败)
    private OnCompleteListener onCompleteListener;

    /**
     * When true, each fresh successful upload also writes a download record with state 2, the
     * local path and the returned URL; files reused from an earlier upload do not write one.
     */
    private boolean mSaveToDownloadBean = false;

    /**
     * Passed unchanged to every UploadProxy.upload call; stays null unless setDomain is called.
     */
    private String domain = null;

    /**
     * Copies the list through a HashSet, so duplicates collapse and queue order follows HashSet
     * iteration, not list order; for example ["a.jpg", "a.jpg", "b.jpg"] gives total 2. A null or
     * empty list leaves total at 0, and start() then reports completion at once.
     */
    private UploadMultiQueue(List<String> list) {
        queue.clear();
        completeMap.clear();
        current = 0;
        if (list != null && list.size() > 0) {
            Set<String> queueSet = new HashSet<>(list);
            queue.addAll(queueSet);
        }
        total = queue.size();
    }

    public UploadMultiQueue setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public UploadMultiQueue setSaveToDownloadBean(boolean saveToDownloadBean) {
        mSaveToDownloadBean = saveToDownloadBean;
        return this;
    }

    /**
     * 设置全部上传完成监听
     */
    public UploadMultiQueue setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    /**
     * 设置上传成功监听
     */
    public UploadMultiQueue setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
        return this;
    }

    /**
     * 设置上传失败监听
     * <p>
     * 监听返回true后将中断后续上传, 返回false将继续后续上传任务
     */
    public UploadMultiQueue setOnFailedListener(OnFailedListener onFailedListener) {
        this.onFailedListener = onFailedListener;
        return this;
    }

    /**
     * 设置上传进度监听
     */
    public UploadMultiQueue setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * 上传最大并发数量
     *
     * @param max 默认为1, 串行上传
     */
    public UploadMultiQueue maxThread(int max) {
        // Any value is accepted here; start() clamps it to the range 1..total.
        this.maxThread = max;
        return this;
    }

    /**
     * 单个图片文件列表, 此方法没有开启线程
     *
     * @param localFilePath 图片绝对路径
     */
    public static UploadMultiQueue upload(String... localFilePath) {
        // A null varargs array, as from upload((String[]) null), gives an empty queue.
        if (localFilePath == null) {
            return new UploadMultiQueue(null);
        }
        return new UploadMultiQueue(Arrays.asList(localFilePath));
    }

    /**
     * 图片文件列表, 此方法没有开启线程
     *
     * @param localFilePathList 图片绝对路径列表
     */
    public static UploadMultiQueue upload(List<String> localFilePathList) {
        return new UploadMultiQueue(localFilePathList);
    }

    /**
     * Call once, after setting the listeners; each of the maxThread calls to uploadNext polls one
     * path, so that many uploads are in flight and each keeps its own chain going.
     */
    public void start() {
        LogUtils.INSTANCE.i(TAG, "开始批量上传");
        if (total > 0) {
            if (this.maxThread < 1) {
                this.maxThread = 1;
            }
            // With maxThread 5 and total 2, only two chains start, since further ones would poll
            // nothing.
            if (this.maxThread > total) {
                this.maxThread = total;
            }
            for (int i = 0; i < this.maxThread; i++) {
                uploadNext(null, null);
            }
        } else {
            LogUtils.INSTANCE.d(TAG, "上传队列为空!");
            // An empty queue reports completion with two null arguments.
            onComplete();
        }
    }

    /**
     * Called with (null, null) only to start a chain; every other call records the finished path,
     * where a null or empty serverUrl marks failure, and bumps current. Completion fires only from
     * the call that finds the queue empty and current at total: with total 5 and 2 chains, the
     * call that records the fifth file triggers it, and the other chain's earlier empty poll does
     * nothing.
     */
    private void uploadNext(String localFilePath, String serverUrl) {
        if (!TextUtils.isEmpty(localFilePath)) {
            completeMap.put(localFilePath, serverUrl);
            current++;
        }
        String poll = queue.poll();
        if (poll != null) {
            upload(poll);
        } else {
            if (current >= total) {
                onComplete();
            }
        }
    }

    /**
     * Moves entries with an empty URL out of completeMap into failedList, so the listener gets
     * only successful path-to-URL pairs plus the failed paths; e.g. {a: url, b: ""} becomes {a:
     * url} and [b]. completeMap itself is changed in place and passed on.
     */
    private void onComplete() {
        LogUtils.INSTANCE.d(TAG, "批量上传完成");
        if (onCompleteListener != null) {
            if (completeMap != null && completeMap.size() > 0) {
                List<String> failedList = new ArrayList<>();
                // Removal goes through the iterator, since removing from the map directly while
                // walking its entry set would throw ConcurrentModificationException.
                Iterator<Map.Entry<String, String>> it = completeMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> next = it.next();
                    if (TextUtils.isEmpty(next.getValue())) {
                        failedList.add(next.getKey());
                        //删除上传失败的数据
                        it.remove();
                    }
                }
                onCompleteListener.onComplete(completeMap, failedList);
            } else {
                onCompleteListener.onComplete(null, null);
            }
        }
    }


    /**
     * 上传单张图片
     */
    private void upload(String localFilePath) {
        // A missing file counts as a failure; if the failed listener returns true, the path is not
        // recorded, current stays below total and onComplete is not called.
        if (!FileUtil.isFileExist(localFilePath)) {
            LogUtils.INSTANCE.d(TAG, "本地不存在需要上传的文件!");
            if (onFailedListener != null && onFailedListener.onFailed(localFilePath, "本地不存在需要上传的文件!")) {
                return;
            }
            uploadNext(localFilePath, null);
            return;
        }

        // The stored record for this path decides the action; a path with no record gets a new
        // state-0 bean that is only saved once it is marked as uploading below.
        UploadFileBean fileBean = DBUtil.getUploadFileBeanService().query(localFilePath);
        if (fileBean == null) {
            fileBean = getNewFileBean(localFilePath);
        }
        // 状态: 0 默认, 1 上传中, 2 已上传
        switch (fileBean.getState()) {
            case 0:
                break;
            // A record already at state 1 counts as a failure for this batch; the file is not sent
            // again.
            case 1:
                LogUtils.INSTANCE.d(TAG, "当前上传中");
                if (onFailedListener != null && onFailedListener.onFailed(localFilePath, "正在上传中")) {
                    return;
                }
                uploadNext(localFilePath, null);
                return;
            // A state-2 record is reused only if its URL passes FileUtil.checkIsUrl; otherwise it
            // falls through to a new upload.
            case 2:
                LogUtils.INSTANCE.d(TAG, "当前上传为完成状态!");
                if (!TextUtils.isEmpty(fileBean.getUrl()) && FileUtil.checkIsUrl(fileBean.getUrl())) {
                    LogUtils.INSTANCE.d(TAG, "此文件已上传过 ==> " + fileBean.getUrl());
                    //1: 回调成功状态
                    if (onSuccessListener != null) {
                        onSuccessListener.onSuccess(localFilePath, fileBean.getUrl());
                    }
                    //2: 直接进行下一个上传
                    uploadNext(localFilePath, fileBean.getUrl());
                    return;
                }
                LogUtils.INSTANCE.d(TAG, "此文件未上传");
                break;
            // Any other state returns without calling uploadNext, so this path is not counted
            // toward total.
            default:
                return;
        }
        LogUtils.INSTANCE.d(TAG, "当前上传为默认状态!");
        // State 1 is saved before the request, so the stored record shows the file as in progress
        // while it is sent.
        fileBean.setState(1);
        fileBean.setModifyTime(System.currentTimeMillis());
        DBUtil.getUploadFileBeanService().insertOrUpdate(fileBean);
        uploadFile(localFilePath, fileBean);
    }

    /**
     * 实际执行上传
     */
    private void uploadFile(String localFilePath, UploadFileBean fileBean) {
        LogUtils.INSTANCE.d(TAG, "开始上传");
        String accessKey = CommonUtil.getFileServerParam();
        String fileExt = "SingleUpload";
        List<String> arrValue = new ArrayList<>();
        arrValue.add(fileExt);
        // The callback captures this fileBean and localFilePath, so each in-flight upload updates
        // its own record and continues its own chain.
        UploadProxy.Companion.upload(localFilePath, domain, "http://files.example/XHFileServer/file/upload/CA103001", accessKey, arrValue, new UploadProxy.OnUploadCallback() {
            @Override
            public void success(int reqId, String realUrl) {
                LogUtils.INSTANCE.d(TAG, "上传成功 ==> " + realUrl);
                fileBean.setState(2);
                fileBean.setUrl(realUrl);
                fileBean.setModifyTime(System.currentTimeMillis());
                DBUtil.getUploadFileBeanService().insertOrUpdate(fileBean);
                if (mSaveToDownloadBean) {
                    DownloadFileBean downloadFileBean = new DownloadFileBean();
                    downloadFileBean.setState(2);
                    downloadFileBean.setUrl(realUrl);
                    downloadFileBean.setPath(fileBean.getPath());
                    downloadFileBean.setModifyTime(System.currentTimeMillis());
                    DBUtil.getDownloadFileBeanService().insertOrUpdate(downloadFileBean);
                }
                if (onSuccessListener != null) {
                    onSuccessListener.onSuccess(localFilePath, realUrl);
                }
                uploadNext(localFilePath, realUrl);
            }

            @Override
            public void onProgress(int reqId, double totalSize, double uploadedSize, String speed) {
                if (onProgressListener == null) {
                    return;
                }
                // Skips reports with no total size, which would divide by zero, and reports with
                // more uploaded than the total, which would give over 100.
                if (totalSize <= 0 || uploadedSize > totalSize) {
                    return;
                }
                // The cast truncates: 1023 of 2048 bytes gives 49, not 50.
                int percent = (int) (uploadedSize * 100.0 / totalSize);
                onProgressListener.onProgress(percent, CommonUtil.getSpeed(speed), localFilePath);
            }

            @Override
            public void failed(int reqId, String msg) {
                // Resetting to 0 lets a later run send the file again instead of treating it as in
                // progress.
                fileBean.setState(0);
                fileBean.setModifyTime(System.currentTimeMillis());
                DBUtil.getUploadFileBeanService().insertOrUpdate(fileBean);
                LogUtils.INSTANCE.d(TAG, msg == null ? "上传失败!" : msg);
                if (onFailedListener != null && onFailedListener.onFailed(localFilePath, msg == null ? "上传失败!" : msg)) {
                    return;
                }
                // The empty URL marks this path as failed in completeMap.
                uploadNext(localFilePath, "");
            }
        });
    }

    private UploadFileBean getNewFileBean(String path) {
        UploadFileBean fileBean = new UploadFileBean();
        fileBean.setUrl("");
        fileBean.setPath(path);
        fileBean.setState(0);
        return fileBean;
    }

    public interface OnSuccessListener {
        /**
         * 此次上传任务成功回调
         */
        void onSuccess(String localPath, String networkPath);
    }

    /**
     * Returning true stops the chain that hit the failure: the path is not recorded, so the batch
     * does not reach onComplete.
     */
    public interface OnFailedListener {
        /**
         * 此次上传任务报错回调
         */
        boolean onFailed(String localPath, String err);
    }

    public interface OnProgressListener {
        /**
         * 上传进度回调
         *
         * @param percent       进度百分比
         * @param speed         速度
         * @param localFilePath 本地文件路径
         */
        void onProgress(int percent, String speed, String localFilePath);
    }

    public interface OnCompleteListener {
        /**
         * 上传队列上传完成回调(上传成功+上传失败)
         *
         * @param completeMap       本地全路径文件与网络路径Map
         * @param uploadFailedPaths 上传失败的数据集合
         */
        void onComplete(Map<String, String> completeMap, List<String> uploadFailedPaths);
    }
}
