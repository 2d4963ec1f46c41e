/*
 * Helpers for lecture files: downloadCwp downloads one URL to a given path and hands the result
 * map's entry for that URL to a RequestCallback. delete removes a lecture on the server first, and
 * only after that deletes its local files and table rows. Both methods accept a null callback.
 */
package com.xh.acldtch.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.lecture.LectureHelper;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;
import java.util.Map;

public class LectureUtils {
    private static final String TAG = "LectureUtils";

    public static void downloadCwp(final String lectureUrl, String savePath, final RequestCallback<String> callBack) {
        DownloadEntity downloadEntity = new DownloadEntity(lectureUrl);
        downloadEntity.setFileNameByUrl(false);
        downloadEntity.setSavePath(savePath);
        DownloadFileManager.getInstance()
                .download(downloadEntity, new AbstractDownloadResultCallback() {
                    @Override
                    public void onSuccess(@NonNull Map<String, String> map) {
                        if (callBack != null) {
                            // The download result is looked up by the lecture URL, so if the map
                            // has no entry for it the caller gets null.
                            callBack.callbackSuccess(map.get(lectureUrl));
                        }
                    }

                    @Override
                    public void onFailed(@NonNull String s) {
                        if (callBack != null) {
                            callBack.callbackFail(s);
                        }
                    }
                });
    }

    /**
     * 删除微课：先从网络删除，成功后删除本地文件与本地表记录
     */
    public static void delete(final String lectureId, final String questionId, @Nullable final RequestCallback<String> callBack) {
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        // The user id is read from the application at call time; for example, user 42 and lecture
        // 7 give /v2/t/topics/users/42/lectures/7/.
        String url = "/v2/t/topics/users/" + userId + "/lectures/" + lectureId + "/";
        XHLog.d(TAG, url);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(@Nullable String s) {
                        // Local cleanup runs only after the server accepts the delete, and any
                        // exception in it is printed and swallowed, so the caller still gets
                        // success.
                        try {
                            // Rows are matched by user, lecture and question id; each non-empty
                            // lecture path is deleted before the rows, because the rows hold those
                            // paths.
                            List<LectureBean> lectures = LectureHelper.getLectures(XhTchApplication.getXhApplication().getUserIdLong(), lectureId, questionId);
                            if (lectures != null && lectures.size() > 0) {
                                for (LectureBean lectureBean : lectures) {
                                    String filePath = lectureBean.getLecturePath();
                                    if (!TextUtils.isEmpty(filePath)) {
                                        FileUtil.deleteFile(filePath);
                                    }
                                }
                                XHLog.d(TAG, "微课已从本地文件删除:" + lectureId);
                                LectureHelper.delete(lectures);
                                XHLog.d(TAG, "微课已从本地表删除:" + lectureId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            // The success value is the lecture id, not the server response.
                            callBack.callbackSuccess(lectureId);
                        }
                        XHLog.d(TAG, "微课已从网络删除:" + lectureId);
                    }

                    @Override
                    public void onFailed(int code, @Nullable String msg, @Nullable String httpMsg) {
                        if (callBack != null) {
                            // On failure nothing local is touched, and the callback gets the code,
                            // both messages and a fixed fallback text.
                            callBack.callbackFail(code, msg, httpMsg,"删除失败");
                        }
                        XHLog.d(TAG, "网络微课删除失败:" + lectureId);
                    }
                });
    }
}
