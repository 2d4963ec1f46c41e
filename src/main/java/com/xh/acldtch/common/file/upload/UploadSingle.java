/*
 * Uploads one local file through UploadProxy, using the file's stored upload record to avoid
 * sending a file that is in progress or already uploaded. The constructor loads or creates the
 * record; start() checks offline mode and the network, then the record's state, and only for state
 * 0, or state 2 without a valid URL, marks it as uploading and sends the file. Results reach
 * single-argument listeners: success with the URL, failure with a message. Whether a successful
 * URL stays in the record depends on setSaveOfSuccess.
 */
package com.xh.acldtch.common.file.upload;

import android.text.TextUtils;

import com.xh.acldlib.http.upload.UploadProxy;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件单个上传
 * <p>
 * 1. 如果当前文件正在上传中, 回调 OnFailedListener
 * 2. 如果当前文件已经上传完成, 回调 OnSuccessListener
 * 3. 如果当前文件未上传, 开始上传文件, 回调 OnSuccessListener 或者 OnFailedListener
 * <p>
 * 适用于对单个文件上传, 并保存到本地数据库, 以便不重复上传
 * <p>
 * 使用: UploadSingle.upload("xxX.txt").setOnSuccessListener(...).start();
 */
public class UploadSingle {
    private static final String TAG = "ABC_UploadSingle";

    //文件任务Bean
    private UploadFileBean fileBean;

    private String domain = null;

    //上传成功监听
    private OnSuccessListener onSuccessListener;
    //上传失败监听
    private OnFailedListener onFailedListener;
    //上传进度监听
    private OnProgressListener onProgressListener;

    private boolean mSaveToDownloadBean = false;
    /**
     * Defaults to false, in which case a successful upload resets the record to state 0 with an
     * empty URL, so the next start() for the same path sends it again; true keeps state 2 and the
     * URL so later calls reuse it.
     */
    private boolean isSaveOfSuccess = false;

    /**
     * Leaves fileBean null for an empty path or a missing file, and start() then reports the file
     * as missing. The record is read here, so start() acts on the state stored at construction
     * time.
     */
    private UploadSingle(String localFilePath) {
        this.isSaveOfSuccess = false;
        if (TextUtils.isEmpty(localFilePath) || !FileUtil.isFileExist(localFilePath)) {
            return;
        }
        fileBean = DBUtil.getUploadFileBeanService().query(localFilePath);
        if (fileBean == null) {
            fileBean = getNewFileBean(localFilePath);
        }
    }

    public UploadSingle setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public UploadSingle setSaveToDownloadBean(boolean saveToDownloadBean) {
        mSaveToDownloadBean = saveToDownloadBean;
        return this;
    }

    public UploadSingle setSaveOfSuccess(boolean saveOfSuccess) {
        isSaveOfSuccess = saveOfSuccess;
        return this;
    }

    /**
     * 设置上传成功监听
     * 上传成功, 回调成功状态
     */
    public UploadSingle setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
        return this;
    }

    /**
     * 设置上传失败监听
     * 任务报错回调状态
     */
    public UploadSingle setOnFailedListener(OnFailedListener onFailedListener) {
        this.onFailedListener = onFailedListener;
        return this;
    }

    /**
     * 实时上传进度回调
     */
    public UploadSingle setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * 上传单张图片
     */
    public static UploadSingle upload(String localFilePath) {
        return new UploadSingle(localFilePath);
    }

    private UploadFileBean getNewFileBean(String path) {
        UploadFileBean fileBean = new UploadFileBean();
        fileBean.setUrl("");
        fileBean.setPath(path);
        fileBean.setState(0);
        return fileBean;
    }

    /**
     * Reports offline mode first, then no connection, each with a message from ErrorCode; these
     * checks run before the record is looked at and leave it unchanged.
     */
    public void start() {
        //检查网络
        if (XhTchApplication.isOffline()) {
            if (onFailedListener != null) {
                String errMsg = ErrorCode.getValue(ErrorCode.OFFLINE_STATE);
                onFailedListener.onFailed(errMsg);
            }
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            if (onFailedListener != null) {
                String errMsg = ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED);
                onFailedListener.onFailed(errMsg);
            }
            return;
        }
        //判断是否存在该数据
        if (fileBean == null) {
            LogUtils.INSTANCE.d(TAG, "本地不存在需要上传的文件!");
            if (onFailedListener != null) {
                onFailedListener.onFailed("本地不存在需要上传的文件!");
            }
            return;
        }
        // 状态: 0 默认, 1 上传中, 2 已上传
        switch (fileBean.getState()) {
            case 0:
                break;
            // The uploading message comes from a string resource; nothing is sent and the record
            // is not changed.
            case 1:
                LogUtils.INSTANCE.d(TAG, "当前上传中");
                if (onFailedListener != null) {
                    onFailedListener.onFailed(XhTchApplication.getXhApplication().getString(R.string.text_file_uploading));
                }
                return;
            case 2:
                LogUtils.INSTANCE.d(TAG, "当前上传为完成状态!");
                // A stored URL is returned to the success listener only if it passes
                // FileUtil.checkIsUrl; otherwise the file is uploaded again.
                if (!TextUtils.isEmpty(fileBean.getUrl()) && FileUtil.checkIsUrl(fileBean.getUrl())) {
                    if (onSuccessListener != null) {
                        onSuccessListener.onSuccess(fileBean.getUrl());
                    }
                    LogUtils.INSTANCE.d(TAG, "此文件已上传过 ==> " + fileBean.getUrl());
                    return;
                }
                LogUtils.INSTANCE.d(TAG, "此文件未上传");
                break;
            // Any other state returns with no callback.
            default:
                return;
        }
        LogUtils.INSTANCE.d(TAG, "当前上传为默认状态!");
        // State 1 is saved before the request, so the stored record shows the file as in progress
        // while it is sent.
        fileBean.setState(1);
        fileBean.setModifyTime(System.currentTimeMillis());
        DBUtil.getUploadFileBeanService().insertOrUpdate(fileBean);
        uploadFile(fileBean);
    }

    /**
     * 实际执行上传
     */
    private void uploadFile(UploadFileBean fileBean) {
        LogUtils.INSTANCE.d(TAG, "开始上传");
        String accessKey = CommonUtil.getFileServerParam();
        String fileExt = "SingleUpload";
        List<String> arrValue = new ArrayList<>();
        arrValue.add(fileExt);
        // For a new record this is the path given to upload(); for a stored one it is the path
        // saved in it.
        String filePath = fileBean.getPath();
        UploadProxy.Companion.upload(filePath, domain, "http://files.example/XHFileServer/file/upload/CA103001", accessKey, arrValue, new UploadProxy.OnUploadCallback() {
            @Override
            public void success(int reqId, String realUrl) {
                LogUtils.INSTANCE.d(TAG, "上传成功 ==> " + realUrl);
                // Only with saveOfSuccess set does the record keep state 2 and the URL; otherwise
                // it goes back to state 0 with no URL, so the success listener still gets realUrl
                // but nothing is cached.
                if (isSaveOfSuccess) {
                    fileBean.setState(2);
                    fileBean.setUrl(realUrl);
                } else {
                    fileBean.setState(0);
                    fileBean.setUrl("");
                }
                fileBean.setModifyTime(System.currentTimeMillis());
                DBUtil.getUploadFileBeanService().insertOrUpdate(fileBean);
                // This download record always gets state 2 and realUrl, whatever isSaveOfSuccess
                // is.
                if (mSaveToDownloadBean) {
                    DownloadFileBean downloadFileBean = new DownloadFileBean();
                    downloadFileBean.setState(2);
                    downloadFileBean.setUrl(realUrl);
                    downloadFileBean.setPath(fileBean.getPath());
                    downloadFileBean.setModifyTime(System.currentTimeMillis());
                    DBUtil.getDownloadFileBeanService().insertOrUpdate(downloadFileBean);
                }
                if (onSuccessListener != null) {
                    onSuccessListener.onSuccess(realUrl);
                }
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
                // The cast truncates, so 1023 of 2048 bytes reports 49.
                int percent = (int) (uploadedSize * 100.0 / totalSize);
                onProgressListener.onProgress(percent, CommonUtil.getSpeed(speed));
            }

            @Override
            public void failed(int reqId, String msg) {
                // Resetting to 0 lets a later start() send the file again instead of reporting it
                // as uploading.
                fileBean.setState(0);
                fileBean.setModifyTime(System.currentTimeMillis());
                DBUtil.getUploadFileBeanService().insertOrUpdate(fileBean);
                if (onFailedListener != null) {
                    onFailedListener.onFailed(msg == null ? "上传失败!" : msg);
                }
                LogUtils.INSTANCE.d(TAG, msg == null ? "上传失败!" : msg);
            }
        });
    }

    public interface OnSuccessListener {
        /**
         * 此次上传任务成功回调
         */
        void onSuccess(String networkPath);
    }

    public interface OnFailedListener {
        /**
         * 此次上传任务报错回调
         */
        void onFailed(String err);
    }

    public interface OnProgressListener {
        /**
         * 上传进度回调
         *
         * @param progress 进度
         * @param speed    速度
         */
        void onProgress(int progress, String speed);
    }
}
