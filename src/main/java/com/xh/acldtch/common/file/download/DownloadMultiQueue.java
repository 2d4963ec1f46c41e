/*
 * Downloads a deduplicated set of URLs over a chosen number of parallel chains and reports each
 * URL's result plus a final summary. The static download factories build the queue, the chained
 * setters set the save location and listeners, and start() launches up to maxThread chains. Each
 * chain calls downloadNext, which takes the next URL from the shared queue and passes it to
 * download. Every finished URL goes back through downloadNext, which records it and counts it.
 * Once the queue is empty and every URL is counted, onComplete reports the results. Each URL's
 * state is read from and written to its database record, where the code treats 0 as default, 1 as
 * downloading and 2 as completed.
 */
package com.xh.acldtch.common.file.download;

import android.text.TextUtils;

import com.xh.acldlib.http.down.DownloadProxy;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.io.File;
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
 * 批量下载类
 * <p>
 * 已废弃
 */
@Deprecated
public class DownloadMultiQueue {

    private static final String TAG = "LYF_DownloadMultiQueue";

    /**
     * URLs still waiting to be downloaded. All chains share it, and each poll gives one URL to
     * exactly one chain.
     */
    private Queue<String> queue;
    /**
     * Maps each processed URL to its saved path; a URL that failed or was skipped is stored with a
     * null path, and onComplete later moves those entries into the failed list.
     */
    private Map<String, String> completeMap;

    private int maxThread; //最大线程数（默认1）
    /**
     * Number of URLs that have passed through downloadNext with a URL; when it reaches total, the
     * batch can finish.
     */
    private int current;
    /**
     * Number of distinct valid URLs, fixed at construction; start() and downloadNext compare
     * against it.
     */
    private int total;
    private String mSaveDir;
    private String mSavePath;
    private boolean isFileNameByUrl;
    //下载完成回调
    private OnCompleteListener onCompleteListener;
    //单个下载成功回调
    private OnSuccessListener onSuccessListener;
    private OnFailedListener onFailedListener;
    //下载进度回调
    private OnProgressListener onProgressListener;

    private DownloadMultiQueue(List<String> urlList) {
        queue = new LinkedList<>();
        completeMap = new HashMap<>();
        maxThread = 1;
        mSaveDir = null;
        mSavePath = null;
        isFileNameByUrl = true;

        queue.clear();
        completeMap.clear();
        current = 0;

        // Only URLs that pass checkIsUrl are kept, and the set drops duplicates, so ["a", "a",
        // "bad"] gives a total of 1 when only "a" is valid. Queue order follows set iteration, not
        // input order.
        if (urlList != null) {
            //去重
            Set<String> set = new HashSet<>();
            for (String url : urlList) {
                if (FileUtil.checkIsUrl(url)) {
                    set.add(url);
                }
            }
            queue.addAll(new HashSet<>(set));
        }
        total = queue.size();
    }

    /**
     * 批量下载完成回调
     *
     * @param listener -> completeMap    下载完成的文件url（String）: 对应的本地路径（String）
     *                 <p>
     *                 -> failedList    下载失败的文件url
     * @return
     */
    public DownloadMultiQueue setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
        return this;
    }

    /**
     * 单个下载成功回调
     *
     * @param listener -> isLocal    文件是否为本地路径
     *                 <p>
     *                 -> fileUrl    文件url
     *                 <p>
     *                 -> filePath    文件本地路径
     * @return
     */
    public DownloadMultiQueue setOnSuccessListener(OnSuccessListener listener) {
        this.onSuccessListener = listener;
        return this;
    }

    /**
     * 单个下载失败回调
     *
     * @param listener -> fileUrl    下载文件url
     *                 <p>
     *                 -> errorMsg    错误信息
     *                 <p>
     *                 return 是否拦截下载流程
     * @return
     */
    public DownloadMultiQueue setOnFailedListener(OnFailedListener listener) {
        this.onFailedListener = listener;
        return this;
    }

    /**
     * 单个下载进度回调
     *
     * @param listener -> fileUrl    文件url
     *                 <p>
     *                 -> progress    当前下载进度（0-100）
     * @return
     */
    public DownloadMultiQueue setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /**
     * 批量下载，最大线程数，小于1时按1处理，大于队列数量时按队列数量处理
     *
     * @param maxThread
     */
    public DownloadMultiQueue maxThread(int maxThread) {
        // Stored as given; start() clamps it to the range 1..total.
        this.maxThread = maxThread;
        return this;
    }

    /**
     * true:保存文件名默认由url中截取（下同）
     *
     * @param isFileNameByUrl
     */
    public DownloadMultiQueue setFileNameByUrl(boolean isFileNameByUrl) {
        this.isFileNameByUrl = isFileNameByUrl;
        return this;
    }

    /**
     * 文件存放目录（有调用setSavePath时，这里不起作用）
     *
     * @param dir
     */
    public DownloadMultiQueue setDir(String dir) {
        this.mSaveDir = dir;
        return this;
    }

    /**
     * 文件存放地址（优先级高，有值时，setDir()的值不起作用）
     *
     * @param path
     */
    public DownloadMultiQueue setSavePath(String path) {
        this.mSavePath = path;
        return this;
    }

    /**
     * 下载地址队列
     *
     * @param uris
     * @return
     */
    public static DownloadMultiQueue download(String... uris) {
        if (uris == null) {
            return new DownloadMultiQueue(null);
        }
        return new DownloadMultiQueue(Arrays.asList(uris));
    }

    /**
     * 下载地址队列
     *
     * @param list
     * @return
     */
    public static DownloadMultiQueue download(List<String> list) {
        return new DownloadMultiQueue(list);
    }

    /**
     * 开始下载
     */
    public void start() {
        LogUtils.INSTANCE.d(TAG, "开始批量下载");
        // For example, total 3 with maxThread 5 starts 3 chains, and maxThread 0 starts 1. With an
        // empty queue, onComplete runs immediately and the listener receives (null, null).
        if (total > 0) {
            if (maxThread < 1) {
                maxThread = 1;
            }
            if (maxThread > total) {
                maxThread = total;
            }

            // Each call starts one independent chain; the null URL means there is nothing to
            // record yet.
            for (int i = 0; i < maxThread; i++) {
                downloadNext(null, null);
            }
        } else {
            LogUtils.INSTANCE.w(TAG, "下载队列为空!");
            onComplete();
        }
    }

    /**
     * 下载下一个文件
     *
     * @param url      当前下载的文件
     * @param filePath 当前下载的文件地址（保存地址）
     */
    private void downloadNext(String url, String filePath) {
        // A URL is recorded even when filePath is null, so failures still count toward total.
        if (!TextUtils.isEmpty(url)) {
            completeMap.put(url, filePath);
            current++;//记录当前下载完成的数量
        }

        String nextUrl = queue.poll();
        if (nextUrl != null) {
            download(nextUrl);
        } else {
            // A chain that finds the queue empty stops quietly unless every URL is already
            // counted; only the chain that records the last URL reports completion.
            if (current >= total) {
                onComplete();
            }
        }
    }

    private void onComplete() {
        LogUtils.INSTANCE.i(TAG, "队列批量下载完成");
        if (onCompleteListener != null) {
            // For example, {a: "/p/a", b: null} is passed on as map {a: "/p/a"} with failedList
            // [b]; the listener gets this instance's own map after the failed entries have been
            // removed.
            if (completeMap != null && completeMap.size() > 0) {
                List<String> failedList = new ArrayList<>();
                //将整理后的一些数据传递过去数据
                Iterator<Map.Entry<String, String>> iterator = completeMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> item = iterator.next();
                    if (TextUtils.isEmpty(item.getValue())) {
                        failedList.add(item.getKey());
                        iterator.remove();
                    }
                }
                onCompleteListener.onComplete(completeMap, failedList);
            } else {
                onCompleteListener.onComplete(null, null);
            }
        }
    }

    /**
     * 下载文件
     *
     * @param url
     */
    private void download(String url) {

        // On an invalid URL, the failed listener can return true to end this chain without
        // recording the URL. Otherwise the URL is recorded as failed and the chain moves on.
        if (!FileUtil.checkIsUrl(url)) {
            String errorMsg = "请检查下载地址（url不合法）!";
            LogUtils.INSTANCE.e(TAG, errorMsg);
            if (onFailedListener != null) {
                boolean isBreak = onFailedListener.onFailed(url, errorMsg);
                if (isBreak) {
                    return;
                }
            }
            //不拦截下载流程
            downloadNext(url, null);
            return;
        }

        //查询是否存在相同的下载路径
        DownloadFileBean fileBean = DBUtil.getDownloadFileBeanService().query(url);
        //若是不存在新建记录
        if (null == fileBean) {
            fileBean = getNewFileBean(url);
        }
        // The state comes from the stored record, or is 0 for a new record. Any state other than
        // 0, 1 or 2 ends the chain without recording the URL.
        switch (fileBean.getState()) {
            case 0: {
                //默认状态
                LogUtils.INSTANCE.d(TAG, "当前下载为默认状态!");
                break;
            }
            // State 1 means the record is already marked as downloading, so this URL is not
            // started again and counts as failed unless the listener intercepts.
            case 1: {
                LogUtils.INSTANCE.d(TAG, "当前下载中");
                String errorMsg = "正在下载中";
                if (onFailedListener != null) {
                    boolean isBreak = onFailedListener.onFailed(url, errorMsg);
                    if (isBreak) {
                        return;
                    }
                }
                //不做下载任务操作
                downloadNext(url, null);
                return;
            }
            case 2: {
                LogUtils.INSTANCE.d(TAG, "当前下载为完成状态!");
                // A completed record is reused only if its file still exists, and it is then
                // reported with isLocal true. If the file is gone, the URL falls through and is
                // downloaded again.
                if (FileUtil.isFileExist(fileBean.getPath())) {
                    //本地存在文件
                    LogUtils.INSTANCE.d(TAG, "本地存在文件 ==> " + fileBean.getPath());
                    if (onSuccessListener != null) {
                        onSuccessListener.onSuccess(true, url, fileBean.getPath());
                    }
                    //继续下载下一个文件
                    downloadNext(url, fileBean.getPath());
                    return;
                } else {
                    LogUtils.INSTANCE.d(TAG, "本地不存在文件!");
                    LogUtils.INSTANCE.d(TAG, "当前下载为默认状态!");
                }
                break;
            }
            default: {
                return;
            }
        }
        //更改状态
        fileBean.setState(1);
        fileBean.setModifyTime(System.currentTimeMillis());
        DBUtil.getDownloadFileBeanService().insertOrUpdate(fileBean);

        LogUtils.INSTANCE.d(TAG, "开始下载");
        final String finalUrl = url;
        String path;
        // Without a save path, the file goes to getDownloadPath(mSaveDir) plus a name taken from
        // the URL. With a save path and isFileNameByUrl false, every URL is written to that same
        // path. Otherwise a separator is added once (the field itself is updated, so "/sd/x"
        // becomes "/sd/x/" for later URLs) and the URL's file name is appended.
        if (TextUtils.isEmpty(mSavePath)) {
            path = FileUtil.getDownloadPath(mSaveDir) + FileUtil.getFileNameByUrl(url);
        } else {
            if (!isFileNameByUrl) {
                path = mSavePath;
            } else {
                if (!mSavePath.endsWith(File.separator)) {
                    mSavePath = mSavePath + File.separator;
                }
                path = mSavePath + FileUtil.getFileNameByUrl(url);
            }
        }
        downloadFile(path, finalUrl, fileBean);
    }

    /**
     * 下载文件
     *
     * @param url
     */
    private void downloadFile(String path, String url, DownloadFileBean fileBean) {
        // The file-server parameters from CommonUtil go with every request.
        String headParams = CommonUtil.getFileServerParam();
        DownloadProxy.Companion.downloadForBox(path, url, headParams, true, new DownloadProxy.OnDownloadCallback() {

            @Override
            public void success(String path) {
                //下载成功
                fileBean.setState(2);
                // The path reported by the callback is stored and passed on, and the record
                // becomes state 2 so later runs can reuse the file.
                fileBean.setPath(path);
                fileBean.setModifyTime(System.currentTimeMillis());
                DBUtil.getDownloadFileBeanService().insertOrUpdate(fileBean);

                if (onSuccessListener != null) {
                    onSuccessListener.onSuccess(false, url, path);
                }
                //继续下载下一个文件
                downloadNext(url, path);
            }

            @Override
            public void onProgress(int code, double totalSize, double currentSize, String msg) {
                // Reports are skipped when the total size is unknown (zero or less) or already
                // exceeded. For example, 512 of 2048 gives (int)(51200 / 2048) = 25.
                if (totalSize <= 0 || currentSize > totalSize) return;

                int progress = (int) (currentSize * 100.0 / totalSize);
                if (onProgressListener != null) {
                    onProgressListener.onProgress(url, progress);
                }
            }

            @Override
            public void failed(int code, String msg) {
                String errorMsg = TextUtils.isEmpty(msg) ? "下载失败!" : msg;
                // The record goes back to state 0 so a later attempt downloads again; an empty msg
                // is replaced by a default message.
                fileBean.setState(0);
                fileBean.setModifyTime(System.currentTimeMillis());
                DBUtil.getDownloadFileBeanService().insertOrUpdate(fileBean);
                if (onFailedListener != null) {
                    boolean isBreak = onFailedListener.onFailed(url, errorMsg);
                    if (isBreak) return;
                }
                //继续下载下一个文件
                downloadNext(url, null);
            }
        });
    }


    /**
     * 得到一个新实例化bean
     *
     * @param url
     * @return
     */
    private DownloadFileBean getNewFileBean(String url) {
        // The new record is not saved here; it is first written when download marks it as state 1.
        DownloadFileBean bean = new DownloadFileBean();
        bean.setUrl(url);
        bean.setPath("");
        bean.setState(0);
        return bean;
    }

    public interface OnCompleteListener {
        /**
         * completeMap holds only successful URL-to-path entries, and failedList holds the URLs
         * whose path was empty; both are null when nothing was processed.
         */
        void onComplete(Map<String, String> completeMap, List<String> failedList);
    }

    public interface OnSuccessListener {
        void onSuccess(boolean isLocal, String fileUrl, String filePath);
    }

    public interface OnFailedListener {
        /**
         * Returning true ends the calling chain without recording the URL, so current can no
         * longer reach total and onComplete is not reached from that chain.
         */
        boolean onFailed(String fileUrl, String errorMsg);
    }

    public interface OnProgressListener {
        void onProgress(String fileUrl, int progress);
    }
}
