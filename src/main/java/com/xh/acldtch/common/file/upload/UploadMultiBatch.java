/*
 * Uploads a set of local files to the file server in batches and reports a path-to-URL map for all
 * of them. The factory methods build an instance whose constructor removes duplicate paths and
 * drops those not on disk. The fluent setters then configure domain, persistence options and
 * listeners, and startSync or startAsync must come last. Each startSync call takes up to MAX_URLS
 * paths, merges them with their database upload records, skips those that already hold a valid
 * URL, and hands the rest to startUpload. The upload callback writes the outcome to the database
 * and then either calls startSync again for the next batch or ends in onSuccess, which reads
 * fileBeanMap as accumulated over every batch.
 */
package com.xh.acldtch.common.file.upload;

import android.text.TextUtils;

import com.xh.acldlib.http.upload.UploadProxy;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ZipUploadFilesRes;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.greendao.UploadFileBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多文件批量上传
 */
public class UploadMultiBatch {

    private static final String TAG = "DEV_UploadMultiBatch";

    /**
     * Largest number of paths sent in one batch; with 2000 paths, successive startSync calls send
     * 900, then 900, then 200.
     */
    private final static int MAX_URLS = 900;

    /**
     * Paths not yet taken into a batch; startSync shrinks it to the remainder after each split.
     */
    private List<String> mOrgUrls = new ArrayList<>();
    /**
     * 是否超过批量上传最大数，超过则需要分批上传
     */
    private boolean hasMoreUrls = false;

    /**
     * Paths of the current batch; startSync reassigns it, while the upload callback works on the
     * list passed to startUpload instead.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Upload record per path across all batches of this instance, never cleared by startSync, so
     * onSuccess reports every path and not just the last batch.
     */
    private Map<String, UploadFileBean> fileBeanMap = new HashMap<>();
    /**
     * 是否需要保存到下载列表中
     */
    private boolean mSaveToDownloadBean = false;
    /**
     * 是否需要保存到上传列表中(上传成功时)
     */
    private boolean isSaveOfSuccess = false;
    /**
     * 上传文件的 domain 可不填
     */
    private String domain = null;

    /**
     * Any of these may stay null; every call site checks before invoking it.
     */
    private OnSuccessListener onSuccessListener;
    private OnFailedListener onFailedListener;
    private OnProgressListener onProgressListener;

    /**
     * Duplicates are removed through a HashSet, so the original order of the paths is not kept;
     * null or empty input leaves every list empty.
     */
    private UploadMultiBatch(List<String> list) {
        isSaveOfSuccess = false;
        mOrgUrls.clear();
        this.list.clear();
        fileBeanMap.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(new HashSet<>(list));
            //删除本地不存在的文件
            for (int i = this.list.size() - 1; i >= 0; i--) {
                if (!FileUtil.isFileExist(this.list.get(i))) {
                    this.list.remove(i);
                }
            }
            mOrgUrls.addAll(this.list);
        }
    }

    public UploadMultiBatch setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public UploadMultiBatch setSaveToDownloadBean(boolean saveToDownloadBean) {
        mSaveToDownloadBean = saveToDownloadBean;
        return this;
    }

    public UploadMultiBatch setSaveOfSuccess(boolean saveOfSuccess) {
        isSaveOfSuccess = saveOfSuccess;
        return this;
    }

    public UploadMultiBatch setOnSuccessListener(OnSuccessListener listener) {
        onSuccessListener = listener;
        return this;
    }

    public UploadMultiBatch setOnFailedListener(OnFailedListener listener) {
        onFailedListener = listener;
        return this;
    }
    public OnFailedListener getOnFailedListener() {
        return onFailedListener;
    }

    public UploadMultiBatch setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

/*------------------------------------以下为公共静态方法--------------------------------------*/

    public static UploadMultiBatch upload(String... orgUrls) {
        // A null varargs array yields an instance with no paths instead of passing null to
        // Arrays.asList.
        if (orgUrls == null) {
            return new UploadMultiBatch(null);
        } else {
            return new UploadMultiBatch(Arrays.asList(orgUrls));
        }
    }

    public static UploadMultiBatch upload(List<String> orgUrls) {
        return new UploadMultiBatch(orgUrls);
    }

    /*------------------------------------以下为成员方法--------------------------------------*/

    /**
     * 在线程中开启批量上传
     */
    public void startAsync() {
        // Runs the first batch on a new thread; later batches are started from the upload
        // callback, on whatever thread UploadProxy calls it from.
        new Thread(this::startSync).start();
    }

    /**
     * 在当前线程中开启批量上传
     */
    public void startSync() {
        // Both network checks run before every batch, so a later batch of the same chain can also
        // end here with only the failure listener called.
        if (XhTchApplication.isOffline()) {
            if (onFailedListener != null) {
                String message = ErrorCode.getValue(ErrorCode.OFFLINE_STATE);
                onFailedListener.onFailed(message);
            }
            return;
        }

        if (XhTchApplication.networkNotConnected()) {
            if (onFailedListener != null) {
                String message = ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED);
                onFailedListener.onFailed(message);
            }
            return;
        }

        /*----------------------------拆分、合并列表-----------------------------*/
        if (mOrgUrls.size() > MAX_URLS) {
            // Both assignments are subList views backed by the same list; with 1100 paths left,
            // list gets 900 and mOrgUrls keeps the last 200.
            list = mOrgUrls.subList(0, MAX_URLS);
            mOrgUrls = mOrgUrls.subList(MAX_URLS, mOrgUrls.size());
            hasMoreUrls = true;
        } else {
            list = mOrgUrls;
            hasMoreUrls = false;
        }

        /*--------------------------------关联数据库----------------------------------*/
        Map<String, UploadFileBean> orgList = new HashMap<>();
        // Every path starts with a null record so that paths missing from the database are still
        // visited below.
        for (String key : list) {
            fileBeanMap.put(key, null);
            orgList.put(key, null);
        }
        // A single IN query loads the existing records, and each one found overwrites the null
        // placeholder for its path in both maps.
        List<UploadFileBean> dbList = DBUtil.getUploadFileBeanService()
                .queryBuilder().where(UploadFileBeanDao.Properties.Path.in(list)).list();
        if (dbList != null) {
            for (UploadFileBean bean : dbList) {
                fileBeanMap.put(bean.getPath(), bean);
                orgList.put(bean.getPath(), bean);
            }
        }

        // orgList holds only the current batch, so the decisions below ignore earlier batches that
        // remain in fileBeanMap.
        List<String> needUpList = new ArrayList<>();
        for (Map.Entry<String, UploadFileBean> entry : orgList.entrySet()) {
            UploadFileBean bean = entry.getValue();
            // A path with no database record gets a fresh state-0 bean and is always uploaded.
            if (bean == null) {
                fileBeanMap.put(entry.getKey(), getNewFileBean(entry.getKey()));
                needUpList.add(entry.getKey());
                continue;
            }
            switch (bean.getState()) {
                case 0:
                    needUpList.add(entry.getKey());
                    break;
                // State 1 is what startUpload writes before sending, so one path in that state
                // aborts the whole call, including paths already classified, and no remaining
                // batch is started.
                case 1:
                    if (onFailedListener != null) {
                        onFailedListener.onFailed(XhTchApplication.getXhApplication()
                                .getString(R.string.text_file_uploading));
                    }
                    return;
                // State 2 with a valid URL is reused as is; only a missing or malformed URL forces
                // a new upload. Any other state value is neither uploaded nor aborted.
                case 2:
                    //是否 URL
                    if (TextUtils.isEmpty(bean.getUrl()) || !FileUtil.checkIsUrl(bean.getUrl())) {
                        needUpList.add(entry.getKey());
                    }
                    break;
            }
        }

        // When every path of a batch is already uploaded, the next batch starts at once by
        // recursion, with no network call.
        if (needUpList.size() > 0) {
            startUpload(needUpList);
        } else if (hasMoreUrls) {
            startSync();
        } else {
            onSuccess();
        }
    }

    /**
     * 上传成功则回调成功监听
     */
    private void onSuccess() {
        // Nothing is reported when no success listener is set, but the success log line is still
        // written.
        if (onSuccessListener != null) {
            //将上传的文件与URL返回
            Map<String, String> map2 = new HashMap<>();
            for (UploadFileBean bean : fileBeanMap.values()) {
                String url = bean.getUrl();
                // One invalid URL among all accumulated records turns the whole result into a
                // failure, and the log line below is skipped.
                if (!FileUtil.checkIsUrl(url)) {
                    if (onFailedListener != null) {
                        onFailedListener.onFailed("上传失败，返回结果中有非法的URL");
                    }
                    return;
                }
                map2.put(bean.getPath(), url);
            }
            if (map2.size() <= 0) {
                if (onFailedListener != null) {
                    onFailedListener.onFailed("没有需要上传的文件！");
                }
            } else {
                onSuccessListener.onSuccess(map2);
            }
        }
        LogUtils.INSTANCE.i(TAG, "批量上传成功!");
    }

    /**
     * 开始批量上传
     */
    private void startUpload(List<String> list) {
        /*----------------------------设置操作中状态并批量写入数据库-----------------------------*/
        List<UploadFileBean> dbList = new ArrayList<>();
        // Marks each path as state 1 in the database before the request, so another startSync that
        // reads these paths in the meantime aborts instead of sending them twice.
        for (String path : list) {
            UploadFileBean bean2 = fileBeanMap.get(path);
            bean2.setState(1);
            bean2.setModifyTime(System.currentTimeMillis());
            dbList.add(bean2);
        }
        DBUtil.getUploadFileBeanService().insertOrUpdate(dbList);

        /*----------------------------开始批量上传-----------------------------*/
        String param = CommonUtil.getFileServerParam();
        //TAG
        List<String> tags = new ArrayList<>();
        tags.add("UploadMultiBatch");
        //上传
        UploadProxy.Companion.uploadForBatch(list, domain,
                "http://fileserver.example/XHFileServer/file/zip/upload/CA103001", param, tags,
                new UploadProxy.OnUploadCallback() {
                    // Parses the server reply, decides success, writes the matching database
                    // state, and then continues the batch chain or reports failure; the list used
                    // here is the startUpload parameter, not the field.
                    @Override
                    public void success(int code, String content) {
                        boolean success = false;
                        /*----------------------------解析响应结果-----------------------------*/
                        String message = "";
                        if (TextUtils.isEmpty(content)) {
                            message = "文件上传失败!（无返回内容）";
                        } else {
                            try {
                                // The reply must be a JSON array of objects with url and md5
                                // fields; a missing url becomes an empty string through optString,
                                // which isUploadSuccess then rejects.
                                JSONArray jsonArray = new JSONArray(content);
                                List<ZipUploadFilesRes> serverResList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ZipUploadFilesRes res = new ZipUploadFilesRes();
                                    res.setUrl(jsonObject.optString("url"));
                                    res.setMd5(jsonObject.optString("md5"));
                                    serverResList.add(res);
                                }
                                try {
                                    if (isUploadSuccess(list, serverResList)) {
                                        List<UploadFileBean> dbList2 = new ArrayList<>();
                                        List<DownloadFileBean> dbList3 = new ArrayList<>();
                                        // Results are paired with paths by index, so the server's
                                        // i-th entry is taken as the URL of the i-th path sent.
                                        for (int i = 0; i < list.size(); i++) {
                                            String path = list.get(i);
                                            String url = serverResList.get(i).getUrl();
                                            /*----------------------------设置上传成功状态并写入数据库-----------------------------*/
                                            UploadFileBean bean = fileBeanMap.get(path);
                                            bean.setUrl(url);
                                            bean.setState(2);
                                            bean.setModifyTime(System.currentTimeMillis());

                                            // The database gets a separate bean: with
                                            // isSaveOfSuccess off it stores state 0 and an empty
                                            // URL, so a later startSync on that path uploads it
                                            // again, while the in-memory bean above keeps the URL
                                            // for onSuccess.
                                            UploadFileBean bean2 = new UploadFileBean();
                                            bean2.setPath(path);
                                            if (isSaveOfSuccess) {
                                                bean2.setUrl(url);
                                                bean2.setState(2);
                                            } else {
                                                bean2.setUrl("");
                                                bean2.setState(0);
                                            }
                                            bean2.setModifyTime(System.currentTimeMillis());
                                            dbList2.add(bean2);

                                            // Adds a state-2 download record pairing the local
                                            // path with its new URL.
                                            if (mSaveToDownloadBean) {//是否需要写入下载文件表
                                                DownloadFileBean bean3 = new DownloadFileBean();
                                                bean3.setState(2);
                                                bean3.setUrl(url);
                                                bean3.setPath(path);
                                                bean3.setModifyTime(System.currentTimeMillis());
                                                dbList3.add(bean3);
                                            }
                                        }
                                        if (!dbList2.isEmpty()) {
                                            DBUtil.getUploadFileBeanService().insertOrUpdate(dbList2);
                                        }
                                        if (!dbList3.isEmpty()) {
                                            DBUtil.getDownloadFileBeanService().insertOrUpdate(dbList3);
                                        }
                                        success = true;
                                    } else {
                                        message = "文件服务：返回内容与上传的文件不匹配！";
                                        success = false;
                                    }
                                } catch (IllegalStateException e) {
                                    message = "文件服务：返回内容解析失败！";
                                    LogManager.Companion.getInstance().writeException("批量上传解析JSON失败--> " + content, e);
                                    success = false;
                                }
                            } catch (JSONException e) {
                                message = "文件服务：返回内容解析失败！";
                                LogManager.Companion.getInstance().writeException("批量上传解析JSON失败--> " + content, e);
                                success = false;
                            } catch (Exception e) {
                                message = "文件服务：返回内容解析失败！";
                                LogManager.Companion.getInstance().writeException("批量上传解析JSON异常--> " + content, e);
                                success = false;
                            }
                        }

                        // On success the next batch is started from within this callback; only the
                        // last batch reaches onSuccess.
                        if (success) {
                            if (hasMoreUrls) {
                                startSync();
                            } else {
                                onSuccess();
                            }
                        } else {
                            /*----------------------------设置未上传状态并写入数据库-----------------------------*/
                            List<UploadFileBean> dbList2 = new ArrayList<>();
                            // A parse or matching failure rolls every path of this batch back to
                            // state 0 so a later call retries them; earlier successful batches
                            // keep what they wrote.
                            for (String path : list) {
                                UploadFileBean bean2 = fileBeanMap.get(path);
                                bean2.setState(0);
                                bean2.setModifyTime(System.currentTimeMillis());
                                dbList2.add(bean2);
                            }
                            DBUtil.getUploadFileBeanService().insertOrUpdate(dbList2);
                            if (onFailedListener != null) {
                                onFailedListener.onFailed(message);
                            }
                        }
                    }

                    @Override
                    public void onProgress(int code, double totalSize, double finishSize, String speed) {
                        // Progress is skipped when the total is zero or negative or the finished
                        // size exceeds it, which avoids a division by zero and values above 100.
                        if (onProgressListener != null && !(totalSize <= 0) && !(finishSize > totalSize)) {
                            // Truncating percentage, e.g. 512 of 2048 bytes gives 25.
                            int progress = (int) (finishSize * 100 / totalSize);
                            onProgressListener.onProgress(progress, CommonUtil.getSpeed(speed));
                        }
                    }

                    @Override
                    public void failed(int code, String exception) {
                        // Only the numeric code enters the message; the exception text is not
                        // passed on.
                        String message = String.format(Locale.getDefault(), "文件上传失败!（错误码：%d）", code);

                        /*----------------------------设置未上传状态并写入数据库-----------------------------*/
                        List<UploadFileBean> dbList2 = new ArrayList<>();
                        // Same rollback to state 0 as for an unparsable reply, so the batch can be
                        // retried.
                        for (String path : list) {
                            UploadFileBean bean2 = fileBeanMap.get(path);
                            bean2.setState(0);
                            bean2.setModifyTime(System.currentTimeMillis());
                            dbList2.add(bean2);
                        }
                        DBUtil.getUploadFileBeanService().insertOrUpdate(dbList2);

                        if (onFailedListener != null) {
                            onFailedListener.onFailed(message);
                        }
                    }
                });
    }

    /**
     * 检查批量上传是否成功
     * <p>
     * 路径不能为空，返回的URL须为合法的URL
     */
    private boolean isUploadSuccess(List<String> orgList, List<ZipUploadFilesRes> serverResList) {
        //基本判断
        if (orgList == null || serverResList == null || orgList.size() == 0 || orgList.size() != serverResList.size()) {
            // The counts must match exactly because the success callback pairs paths and results
            // by index; an empty path list also fails.
            return false;
        }

        //上传文件的路径不能为空
        for (String string : orgList) {
            if (TextUtils.isEmpty(string)) {
                return false;
            }
        }

        //返回json列表的URL不能为空
        for (ZipUploadFilesRes res : serverResList) {
            // Each URL must pass FileUtil.checkIsUrl, the same test onSuccess applies later to all
            // accumulated records.
            if (TextUtils.isEmpty(res.getUrl()) || !FileUtil.checkIsUrl(res.getUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取一个初始值的上传文件实体类
     *
     * @param filePath 文件路径
     */
    private UploadFileBean getNewFileBean(String filePath) {
        // modifyTime is left unset here; startUpload stamps it when it marks the bean as
        // uploading.
        UploadFileBean bean = new UploadFileBean();
        bean.setUrl("");
        bean.setPath(filePath);
        bean.setState(0);
        return bean;
    }

/*------------------------------------接口监听--------------------------------------*/

    public interface OnSuccessListener {
        /**
         * Receives one entry per path across all batches, mapping the local path to its server
         * URL.
         */
        void onSuccess(Map<String, String> map);
    }

    public interface OnFailedListener {
        void onFailed(String hintMessage);
    }

    public interface OnProgressListener {
        /**
         * progress is a whole percentage from 0 to 100; speed is the upload callback's speed text
         * formatted by CommonUtil.getSpeed.
         */
        void onProgress(int progress, String speed);
    }

}
