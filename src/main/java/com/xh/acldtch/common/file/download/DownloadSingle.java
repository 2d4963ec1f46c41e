/*
 * Downloads a single URL and uses that URL's database record to reuse a file already on disk or to
 * refuse a URL whose record is marked as downloading. The constructor loads or creates the record
 * only for a non-empty valid URL. start() checks offline state, the network connection, the record
 * and its state, then marks the record as downloading and calls downloadFile. downloadFile's
 * callback updates the record and notifies the listeners. Listeners must be set before start(),
 * because the early checks call them directly from inside start().
 */
package com.xh.acldtch.common.file.download;

import android.text.TextUtils;

import com.xh.acldlib.http.down.DownloadProxy;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.utils.LogUtils;

import java.io.File;

/**
 * 单个文件下载类
 */
public class DownloadSingle {

    private static final String TAG = "LYF_DownloadSingle";

    /**
     * Stays null when the URL is empty or invalid, and start() reports that as an error.
     */
    private DownloadFileBean fileBean;

    private String mSaveDir;
    private String mSavePath;
    private boolean isFileNameByUrl;
    //下载进度回调
    private OnProgressListener onProgressListener;
    //单个下载成功回调
    private OnSuccessListener onSuccessListener;
    private OnFailedListener onFailedListener;

    private DownloadSingle(String url) {
        mSaveDir = null;
        mSavePath = null;
        isFileNameByUrl = true;
        // An invalid URL leaves fileBean null instead of throwing, so the error only appears when
        // start() is called.
        if (TextUtils.isEmpty(url) || !FileUtil.checkIsUrl(url)) {
            return;
        }
        //查询是否存在相同的下载路径
        fileBean = DBUtil.getDownloadFileBeanService().query(url);
        //若是不存在新建记录
        if (null == fileBean) {
            fileBean = getNewFileBean(url);
        }
    }

    /**
     * 单个下载成功回调
     *
     * @param listener -> isLocal    文件是否为本地路径
     *                 <p>
     *                 -> filePath    文件本地路径
     * @return
     */
    public DownloadSingle setOnSuccessListener(OnSuccessListener listener) {
        this.onSuccessListener = listener;
        return this;
    }

    /**
     * 单个下载失败回调
     *
     * @param listener -> errorMsg    错误信息
     * @return
     */
    public DownloadSingle setOnFailedListener(OnFailedListener listener) {
        this.onFailedListener = listener;
        return this;
    }

    /**
     * 单个下载进度回调
     *
     * @param listener -> progress    当前下载进度（0-100）
     *                 <p>
     * @return
     */
    public DownloadSingle setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /**
     * true:保存文件名默认由url中截取（下同）
     *
     * @param isFileNameByUrl
     */
    public DownloadSingle setFileNameByUrl(boolean isFileNameByUrl) {
        this.isFileNameByUrl = isFileNameByUrl;
        return this;
    }

    /**
     * 文件存放目录（有调用setSavePath时，这里不起作用）
     *
     * @param dir
     */
    public DownloadSingle setDir(String dir) {
        this.mSaveDir = dir;
        return this;
    }

    /**
     * 文件存放地址（优先级高，有值时，setDir()的值不起作用）
     *
     * @param path
     */
    public DownloadSingle setSavePath(String path) {
        this.mSavePath = path;
        return this;
    }

    /**
     * 下载地址
     *
     * @param uris
     * @return
     */
    public static DownloadSingle download(String uris) {
        return new DownloadSingle(uris);
    }


    /**
     * 开始下载
     */
    public void start() {
        // Checks run in this order, so an invalid URL while offline reports the offline error, not
        // the URL error.
        if (XhTchApplication.isOffline()) {
            if (onFailedListener != null) {
                String errorMsg = ErrorCode.getValue(ErrorCode.OFFLINE_STATE);
                onFailedListener.onFailed(errorMsg);
            }
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            if (onFailedListener != null) {
                String errorMsg =ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED);
                onFailedListener.onFailed(errorMsg);
            }
            return;
        }
        if (fileBean == null) {
            String errorMsg = "请检查下载地址（url为空或者不合法）!";
            LogUtils.INSTANCE.d(TAG, errorMsg);
            if (onFailedListener != null) {
                onFailedListener.onFailed(errorMsg);
            }
            return;
        }
        // Same state handling as the batch queue: 0 downloads, 1 refuses, 2 reuses the file if it
        // exists, and any other value returns with no callback at all.
        switch (fileBean.getState()) {
            case 0: {
                //默认状态
                LogUtils.INSTANCE.d(TAG, "当前下载为默认状态!");
                break;
            }
            case 1: {
                LogUtils.INSTANCE.d(TAG, "当前下载中");
                // The message comes from the string resources; no download starts and the stored
                // state is left unchanged.
                String errorMsg = XhTchApplication.getXhApplication().getString(R.string.text_file_downloading);
                if (onFailedListener != null) {
                    onFailedListener.onFailed(errorMsg);
                }
                //不做下载任务操作
                return;
            }
            case 2: {
                LogUtils.INSTANCE.d(TAG, "当前下载为完成状态!");
                if (FileUtil.isFileExist(fileBean.getPath())) {
                    //本地存在文件
                    LogUtils.INSTANCE.d(TAG, "本地存在文件 ==> " + fileBean.getPath());
                    if (onSuccessListener != null) {
                        // isLocal is true because the file was found on disk and no transfer took
                        // place.
                        onSuccessListener.onSuccess(true, fileBean.getPath());
                    }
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

        //开始下载
        LogUtils.INSTANCE.d(TAG, "开始下载");
        String url = fileBean.getUrl();
        String path;
        // Without a save path, the file name comes from the URL inside getDownloadPath(mSaveDir).
        // With a save path and isFileNameByUrl false, the save path is used as the full file path.
        // Otherwise a separator is added and the URL's file name is appended, e.g. "/sd/x" becomes
        // "/sd/x/" plus that name.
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
        downloadFile(path, url, fileBean);
    }

    /**
     * 下载文件
     *
     * @param path     文件保存地址
     * @param url      文件地址
     * @param fileBean 文件实体
     */
    private void downloadFile(String path, String url, DownloadFileBean fileBean) {
        String headParams = CommonUtil.getFileServerParam();
        DownloadProxy.Companion.downloadForBox(path, url, headParams, true, new DownloadProxy.OnDownloadCallback() {
            @Override
            public void success(String path) {
                //下载成功
                fileBean.setState(2);
                // The record stores the path the callback reports and becomes state 2, which later
                // start() calls use to skip downloading.
                fileBean.setPath(path);
                fileBean.setModifyTime(System.currentTimeMillis());
                DBUtil.getDownloadFileBeanService().insertOrUpdate(fileBean);

                if (onSuccessListener != null) {
                    onSuccessListener.onSuccess(false, path);
                }
            }

            @Override
            public void onProgress(int code, double totalSize, double currentSize, String msg) {
                // Progress is skipped for an unknown or exceeded total; 300 of 1200 gives 25.
                if (totalSize <= 0 || currentSize > totalSize) return;
                int progress = (int) (currentSize * 100.0 / totalSize);
                LogUtils.INSTANCE.d(TAG, "下载中 ==> " + progress + "，url：" + url);
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }

            @Override
            public void failed(int code, String msg) {
                // The message always includes the code; a null msg becomes the text "null" through
                // string concatenation.
                String errorMsg = "文件下载失败！code:" + code + "  msg:" + msg;
                // The record is reset to state 0 so a later start() will try again instead of
                // refusing the URL as already downloading.
                fileBean.setState(0);
                fileBean.setModifyTime(System.currentTimeMillis());
                DBUtil.getDownloadFileBeanService().insertOrUpdate(fileBean);
                DBUtil.getDownloadFileBeanService().insertOrUpdate(DownloadSingle.this.fileBean);

                if (onFailedListener != null) {
                    onFailedListener.onFailed(errorMsg);
                }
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
        // The new record stays unsaved until start() marks it as downloading.
        DownloadFileBean bean = new DownloadFileBean();
        bean.setUrl(url);
        bean.setPath("");
        bean.setState(0);
        return bean;
    }


    public interface OnSuccessListener {
        void onSuccess(boolean isLocal, String filePath);
    }

    public interface OnFailedListener {
        /**
         * The callback receives only the message: a failure here ends the attempt, and the caller
         * cannot stop or redirect it.
         */
        void onFailed(String errorMsg);
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
