/*
 * Provides the lecture operations behind ILectureUtils as a lazily created singleton: fetching
 * lectures for a set of question ids, playing, downloading, uploading, deleting and sharing them,
 * and launching an external courseware maker app. Fetching sends a POST request whose result
 * replaces matching rows in the local greenDAO cache. On any failure the cache is queried instead.
 * In both cases the pending local records returned by LectureHelper are merged into the list
 * handed back. Playback prefers a file on disk, then a temporary URL for .mp4 links, then a
 * download followed by local play. Two pieces of state are shared across calls: the upload
 * callback set through getInstance, and the flag recording whether the last typed maker launch
 * reached startActivity.
 */
package com.xh.acldtch.lecture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tom.player.PlayerActivity;
import com.tom.player.UrlSecurityUtil;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.bean.LectureLocalBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.greendao.LectureBeanDao;
import com.xh.acldtch.manager.ConfigResourceManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.home.utils.SchemaUriUtils;
import com.xh.acldtch.module.lecture.LectureHelper;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.PackageInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LectureNewUtils implements ILectureUtils {

    private static final String TAG = "LectureNewUtils";

    /**
     * The single shared instance, created on the first call to either getInstance overload; both
     * overloads return this same object.
     */
    private static LectureNewUtils lectureNewUtils;

    /**
     * Passed to LectureHelper.uploadCwpFile on every upload. getInstance(callback) overwrites it,
     * so each upload uses whichever callback was passed last, while getInstance() without an
     * argument leaves the previous one in place.
     */
    private RequestCallback<Collection<String>> handleCallback;

    /**
     * Whether the most recent typed launch of the maker reached startActivity without throwing.
     */
    private boolean cwpmakerLaunched;

    public void setHandleCallBack(RequestCallback<Collection<String>> callBack) {
        this.handleCallback = callBack;
    }

    private LectureNewUtils() {
    }

    public static LectureNewUtils getInstance(RequestCallback<Collection<String>> callBack) {
        if (lectureNewUtils == null) lectureNewUtils = new LectureNewUtils();
        // Reassigned on every call, even when the instance already exists.
        lectureNewUtils.setHandleCallBack(callBack);
        return lectureNewUtils;
    }

    public static LectureNewUtils getInstance() {
        if (lectureNewUtils == null) lectureNewUtils = new LectureNewUtils();
        return lectureNewUtils;
    }

    /**
     * 微课是否存在，范围为1时直接视为存在，否则检查本地微课
     *
     * @param lectureScope 微课可见范围
     * @param questionId   题目id
     */
    @Override
    public boolean hasLectureExists(int lectureScope, String questionId) {
        // Scope 1 returns true without touching the disk. Every other scope value counts as
        // existing only when the question's local lecture directory holds at least one entry.
        if (lectureScope == 1) {
            return true;
        }
        return hasLocalLectureExists(questionId);
    }

    /**
     * 根据问题id获取微课数据
     *
     * @param keys       问题id
     * @param createId   创建者id
     * @param schoolId   学校id
     * @param scope      微课可见范围
     * @param callback   回调
     */
    @Override
    public void getLectureByQuestionIds(Collection<String> keys, long createId, String schoolId, int scope, int requestType, RequestCallback<List<LectureBean>> callback) {
        // Both checks report failure through the callback before any request is made, so the
        // caller hears back at once. A scope of 3 needs a non-empty school id, while other scopes
        // accept an empty one.
        if (Utils.isListEmpty(keys)) {
            callback.callbackFail("题目id集合为空");
            return;
        }
        if (TextUtils.isEmpty(schoolId) && scope == 3) {
            callback.callbackFail("查看本校的微课，学校id不能为空");
            return;
        }
        final LectureRequest request = new LectureRequest(keys, scope, requestType, schoolId, createId);
        // Both the success and the failure path end in callback.callbackSuccess, so once the
        // request is sent the caller never sees a failure; only the contents differ, server data
        // versus cached data.
        HTTPRequest.Companion.of("/api/v4/pub/lectures", HTTPRequest.RequestMethod.POST).setParams(request).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String body) {
                List<LectureBean> lectures = new ArrayList<>();
                try {
                    // A body that does not parse is logged and handled as a failed request: the
                    // cached lectures are kept and reported with the local ones.
                    lectures.addAll(new Gson().fromJson(body, new TypeToken<List<LectureBean>>() {
                    }.getType()));
                } catch (JsonSyntaxException e) {
                    LogManager.Companion.getInstance().write("微课转换异常", body);
                    onFailed(-1, "微课转换异常", body);
                    return;
                }
                // 用服务端返回的数据替换本地数据库中对应的微课
                List<LectureBean> dbLecturesTemp = queryLocalDB(keys, createId, scope);
                DBUtil.getLectureService().delete(dbLecturesTemp);
                DBUtil.getLectureService().insertOrUpdate(lectures);

                // Merging runs after the database write, so the entries built from local records
                // are not stored in the lecture table; only the returned list contains them.
                addLocalLecture(keys, createId, lectures);
                callback.callbackSuccess(lectures);
            }

            @Override
            public void onFailed(int errorCode, String message, String detail) {
                // Posted to the main handler so the toast appears on the main thread, whichever
                // thread delivers this callback; parse failures in onSuccess also arrive here.
                XhTchApplication.mMainHandler.post(() ->
                        ToastHelper.showShort("微课数据接口请求失败加载本地微课数据"));

                // Offline fallback: the callback still receives success, with this user's cached
                // rows first, other users' visible rows after them, and pending local records
                // merged in.
                List<LectureBean> lectures = queryLocalDB(keys, createId, scope);
                addLocalLecture(keys, createId, lectures);
                callback.callbackSuccess(lectures);
            }
        });
    }

    /**
     * 删除微课
     *
     * @param createUserId 创建者id
     * @param lectureId    微课id
     * @param questionId   题目id
     * @param lectureUrl   网络微课url
     * @param lecturePath  微课路径
     * @param callback     回调
     */
    @Override
    public void deleteLectureByIdForNet(Long createUserId, String lectureId, String questionId, String lectureUrl, String lecturePath, RequestCallback<String> callback) {
        deleteCwp(createUserId, lectureId, questionId, lectureUrl, lecturePath, callback);
    }

    /**
     * 播放微课
     *
     * @param context     上下文
     * @param lectureUrl  微课url
     * @param lecturePath 微课路径
     * @param questionId  题目id
     * @param lectureId   微课id
     * @param callback    回调
     */
    @Override
    public void playLecture(Context context, String lectureUrl, String lecturePath, String questionId, String lectureId, int lectureType, RequestCallback<String> callback) {
        if (context == null) {
            callback.callbackFail("");
            return;
        }
        // Order of preference: an existing local file plays at once; an .mp4 link, matched
        // case-insensitively, is exchanged for a temporary URL and streamed; anything else is
        // downloaded first. A non-empty path that no longer exists on disk falls through to the
        // URL branches. Each branch signals success before the player starts.
        if (!TextUtils.isEmpty(lecturePath) && new File(lecturePath).exists()) {
            callback.callbackSuccess("");
            playCwp(context, lecturePath, lectureId, lectureType);
        } else {
            if (lectureUrl.toLowerCase().endsWith(".mp4")) {
                UrlSecurityUtil.INSTANCE.secureExchangeTempUrl(lectureUrl, tempUrl -> {
                    callback.callbackSuccess("");
                    playCwp(context, tempUrl, lectureId, lectureType);
                    return null;
                });
            } else {
                // Only reached when the URL does not end in .mp4, so the save path is built with
                // the .cwp extension.
                download(context, lectureUrl, FileUtil.getLecturePathWithEnd(questionId, lectureId, lectureUrl.toLowerCase().endsWith(".mp4") ? ".mp4" : ".cwp"), lectureId, lectureType, callback);
            }
        }
    }

    /**
     * 下载
     *
     * @param context           上下文
     * @param lectureUrl        微课url
     * @param normalCwpSavePath 微课保存路径
     * @param lectureId         微课id
     * @param lectureType       微课类型
     */
    private void download(Context context, String lectureUrl, String normalCwpSavePath, String lectureId, int lectureType, RequestCallback<String> callback) {
        downloadCwp(lectureUrl, normalCwpSavePath, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String path) {
                // path is the location reported by the download manager, and that is what playCwp
                // receives, not normalCwpSavePath.
                callback.callbackSuccess("");
                ToastHelper.show(R.string.cwp_play_dialog_download_success, Toast.LENGTH_SHORT);
                playCwp(context, path, lectureId, lectureType);
            }

            @Override
            protected void onFail(String[] error, String errorMessage) {
                // A failed download can still play when a file already sits at the save path, for
                // example one left by an earlier successful download. In that case the caller gets
                // success and the player starts from that file.
                if (!TextUtils.isEmpty(normalCwpSavePath) && new File(normalCwpSavePath).exists()) {
                    callback.callbackSuccess("");
                    playCwp(context, normalCwpSavePath, lectureId, lectureType);
                } else {
                    callback.callbackFail("");
                    ToastHelper.show(XhTchApplication.getXhApplication().getString(R.string.cwp_play_dialog_download_fail) + "，" + errorMessage, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 上传微课
     *
     * @param lectureId         微课id
     * @param questionId        题目id
     * @param createUserId      创建者id
     * @param lectureUrl        网络微课url
     * @param lecturePath       微课路径
     * @param uploadPath        上传路径
     * @param isNeedPostEvent   是否需要发送消息
     * @param callback          回调
     */
    @Override
    public void uploadLecture(String lectureId, String questionId, Long createUserId, String lectureUrl, String lecturePath, String uploadPath, boolean isNeedPostEvent, RequestCallback<String> callback) {
        // Only lectures that LectureHelper classifies as local are uploaded. The pending record is
        // looked up by question id and creator, not by lectureId. Server lectures fail at once
        // with an empty message.
        if (LectureHelper.isLocalLecture(lectureUrl, lectureId, lecturePath)) {
            LectureLocalBean lectureLocalBean = LectureHelper.getUnuploadLectureLocal(questionId, createUserId);
            uploadLecture(lectureLocalBean, uploadPath, isNeedPostEvent, callback);
        } else {
            callback.callbackFail("");
        }
    }

    /**
     * 显示微课信息对话框
     *
     * @param context      上下文
     * @param isAdmin      是否有权限操作
     * @param isLecture    是否存在微课
     * @param title        题目名称
     * @param createName   创建者名称
     * @param publicNum    分享人数
     * @param lectureUrl   微课url
     * @param lecturePath  微课路径
     * @param totalTimeSec 微课时长
     */
    @Override
    public void showLectureInfoDialog(Context context, boolean isAdmin, boolean isLecture, String title, String createName, long publicNum, String lectureUrl, String lecturePath, String lectureId, String questionId, int totalTimeSec) {
        LectureHelper.showLectureInfoDialog(context, isAdmin, isLecture, title, createName, publicNum, lectureUrl, lecturePath, lectureId, questionId, totalTimeSec);
    }

    /**
     * 显示微课信息对话框
     *
     * @param context       上下文
     * @param isAdmin       是否有权限操作
     * @param isLecture     是否存在微课
     * @param title         题目名称
     * @param createName    创建者名称
     * @param publicNum     分享人数
     * @param lectureUrl    微课url
     * @param lecturePath   微课路径
     * @param totalTimeSec  微课时长
     * @param lectureSource 微课来源
     * @param isSaveLocal   是否存在本地
     */
    @Override
    public void showLectureInfoDialog(Context context, boolean isAdmin, boolean isLecture, String title, String createName, long publicNum, String lectureUrl, String lecturePath, String lectureId, String questionId, int totalTimeSec, int lectureSource, boolean isSaveLocal) {
        LectureHelper.showLectureInfoDialog(context, isAdmin, isLecture, title, createName, publicNum, lectureUrl, lecturePath, lectureId, questionId, totalTimeSec, lectureSource, isSaveLocal);
    }

    /**
     * 分享微课
     *
     * @param context     上下文
     * @param lectureId   微课id
     * @param topicId     题目id
     * @param workId      作业id
     * @param userName    用户名称
     * @param userId      用户id
     * @param title       微课标题
     * @param url         微课url
     * @param totalLength 微课总时长
     * @param uploadTime  上传时间
     * @param workMode    作业模式
     */
    @Override
    public void shareLecture(Context context, String lectureId, String topicId, String workId, String userName, String userId, String title, String url, int totalLength, Long uploadTime, int workMode) {
        // A null context returns without any callback or toast.
        if (context == null) return;
        // Started through an implicit action rather than an explicit component. A device with no
        // handler throws ActivityNotFoundException, which the catch below turns into a log line
        // and a toast.
        try {
            Intent intent = new Intent();
            intent.setAction("com.xh.arespunc.share");
            intent.putExtra("userId", userId);
            intent.putExtra("shareType", SchemaUriUtils.SchemaUriType.SHARE_LECTURE.getValue());
            intent.putExtra("url", url);
            intent.putExtra("courseDuration", TimeUtil.getFormatTimeLength(totalLength));
            // A null upload time falls back to the current moment, so the shared date becomes the
            // day of sharing.
            intent.putExtra("courseDate", TimeUtil.getYea2DayFromDate(uploadTime == null ? new Date() : new Date(uploadTime)));
            intent.putExtra("userName", userName);
            intent.putExtra("microTitle", title);
            intent.putExtra("lectureId", lectureId);
            intent.putExtra("topicId", topicId);
            intent.putExtra("workId", workId);
            intent.putExtra("workMode", workMode);
            intent.putExtra("fromApp", "com.xh.acldtch");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e("响应", "响应未安装或启动失败");
            ToastHelper.showShort("响应未安装或启动失败");
        }
    }

    /**
     * 启动录课宝
     *
     * @param context  上下文
     * @param path     文件路径
     */
    @Override
    public void goCwpMaker(Context context, String path) {
        // Delegates with the default lecture directory; the delegate also falls back to that
        // directory when given an empty one.
        goCwpMaker(context, path, FileUtil.getLectureDir());
    }

    /**
     * 启动录课宝
     *
     * @param context  上下文
     * @param path     文件路径
     * @param lectureDir  录课宝文件保存路径
     */
    @Override
    public void goCwpMaker(Context context, String path, String lectureDir) {
        try {
            // The untyped launch needs a maker version code of at least 119; below that only a
            // toast is shown and nothing is started. Unlike the typed launch, this path never
            // changes cwpmakerLaunched.
            if (cwpmarkVersionIsNew()) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.zalnerex.cwpmaker", "com.zalnerex.cwpmaker.MainActivity"));
                intent.putExtra("path", path);
                // The suffix test is case-sensitive: "a.pdf" is sent as PDF, while "a.PDF" or any
                // other file is sent as IMAGE. A null path throws here and ends in the catch below
                // with the launch-failed toast.
                if (path.endsWith(".pdf")) {
                    intent.putExtra("courseware_type", "PDF");
                } else {
                    intent.putExtra("courseware_type", "IMAGE");
                }
                intent.putExtra("courseware_path", TextUtils.isEmpty(lectureDir) ? FileUtil.getLectureDir() : lectureDir);
                // NEW_TASK lets startActivity work from a non-Activity context such as the
                // application. CLEAR_TASK clears any existing task of the maker, so it opens fresh
                // with these extras.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("courseware_sticky_broadcast", true);
                intent.putExtra("upload_broadcast_receiver", "com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
                intent.putExtra("private_user_id", ConfigResourceManager.get().getBindId());
                context.startActivity(intent);
                // The open-status flag is stored only after startActivity returns without
                // throwing.
                XHSPUtil.put("cwp_open_status", true);
                LogUtils.INSTANCE.d(TAG, "启动录课宝");
            } else {
                XhTchApplication.mMainHandler.post(() -> ToastHelper.showShort(R.string.cwp_maker_launched_new));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached on any exception from the launch, such as ActivityNotFoundException when the
            // maker component cannot be resolved. As in the version branch, the toast is posted to
            // the main handler.
            LogUtils.INSTANCE.e(TAG, context.getResources().getString(R.string.cwp_maker_launched_false));
            XhTchApplication.mMainHandler.post(() -> ToastHelper.showShort(R.string.cwp_maker_launched_false));
        }
    }

    /**
     * 启动录课宝
     *
     * @param context      上下文
     * @param type         课件类型
     * @param path         文件路径
     * @param extraData    额外信息
     */
    @Override
    public void goCwpmaker(Context context, String type, String path, String extraData) {
        // Same delegation as the two-argument goCwpMaker, but into the typed launch.
        goCwpmaker(context, type, path, extraData, FileUtil.getLectureDir());
    }

    /**
     * 启动录课宝
     *
     * @param context      上下文
     * @param type         课件类型
     * @param path         文件路径
     * @param extraData    额外信息
     * @param lectureDir   录课宝文件保存路径
     */
    @Override
    public void goCwpmaker(Context context, String type, String path, String extraData, String lectureDir) {
        // Reset before anything else, so that a true left by an earlier launch cannot be read by
        // modifyCwpTwice after a failed or blocked launch; it becomes true only right after
        // startActivity.
        cwpmakerLaunched = false;
        try {
            // The typed launch needs version code 158 or above, a higher bar than the untyped
            // launch's 119. The type is passed through unchanged, with no PDF/IMAGE derivation
            // from the path.
            if (cwpmarkVersionIsCanEdit()) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.zalnerex.cwpmaker", "com.zalnerex.cwpmaker.MainActivity"));
                intent.putExtra("path", path);
                intent.putExtra("courseware_type", type);
                intent.putExtra("courseware_path", TextUtils.isEmpty(lectureDir) ? FileUtil.getLectureDir() : lectureDir);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("courseware_sticky_broadcast", true);
                intent.putExtra("upload_broadcast_receiver", "com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
                // Carries the JSON built by getCwpExtraJson when the call comes from
                // modifyCwpTwice.
                intent.putExtra("course_extra_data", extraData);
                intent.putExtra("private_user_id", ConfigResourceManager.get().getBindId());
                context.startActivity(intent);
                cwpmakerLaunched = true;
                XHSPUtil.put("cwp_open_status", true);
                LogUtils.INSTANCE.d(TAG, "启动录课宝");
            } else {
                XhTchApplication.mMainHandler.post(() -> ToastHelper.showShort(R.string.cwp_maker_launched_new));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.e(TAG, context.getResources().getString(R.string.cwp_maker_launched_false));
            XhTchApplication.mMainHandler.post(() -> ToastHelper.showShort(R.string.cwp_maker_launched_false));
        }
    }

    /**
     * 保存微课到本地
     *
     * @param type        公开类型
     * @param lectureName 微课名称
     * @param length      微课时长
     * @param path        微课路径
     * @param questionId  题目id
     */
    @Override
    public void saveLocalLecture(Integer type, String lectureName, int length, String path, String questionId) {
        String userName = XhTchApplication.getXhApplication().getUserName();
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        String schoolName = XhTchApplication.getXhApplication().getSchoolName();
        // Reusing the pending record for this question and user means a second save overwrites the
        // first instead of adding another. The creation time is set only on a new record and is
        // kept on updates.
        LectureLocalBean bean = LectureHelper.getUnuploadLectureLocal(questionId, userId);
        if (bean == null) {
            bean = new LectureLocalBean();
            bean.setCreateTime(System.currentTimeMillis());
        }
        bean.setPublicType(type);
        bean.setSchoolId(schoolId);
        bean.setSchoolName(schoolName);
        bean.setUserName(userName);
        bean.setLectureName(lectureName);
        bean.setCreateUserId(userId);
        bean.setLectureLength(length);
        bean.setLecturePath(path);
        bean.setQuestionId(questionId);

        LectureHelper.saveLectureLocalToLocal(bean);
    }

    /**
     * 删除本地微课
     *
     * @param questionIds 题目id集合
     */
    @Override
    public void deleteLocalLecture(Collection<String> questionIds) {
        // A null or empty collection does nothing.
        if (Utils.isListEmpty(questionIds)) return;
        Iterator<String> iterator = questionIds.iterator();
        while (iterator.hasNext()) {
            String questionId = iterator.next();
            // Only directories holding at least one entry are removed; an empty directory for a
            // question is left in place.
            if (hasLocalLectureExists(questionId)) {
                FileUtil.deleteDictory(FileUtil.getLocalLectureDir(questionId, false));
            }
        }
    }

    /**
     * 上传微课
     *
     * @param lectureLocalBean  本地微课对象
     * @param uploadLectureUrl  上传路径
     * @param isNeedPostEvent   是否需要发送消息
     * @param errCallback       回调
     */
    private void uploadLecture(LectureLocalBean lectureLocalBean, String uploadLectureUrl, boolean isNeedPostEvent, RequestCallback<String> errCallback) {
        // handleCallback is the shared field, so whichever callback was last set through
        // getInstance receives LectureHelper's reports during this upload.
        LectureHelper.uploadCwpFile(lectureLocalBean, uploadLectureUrl, handleCallback, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                LogUtils.INSTANCE.d("LectureNewUtilsUpload", "上传成功");
                // The event carries the same local bean that was uploaded, so subscribers can tell
                // which record changed.
                if (isNeedPostEvent) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.SEARCH_MODIFY_LECTURE_SUCCESS, lectureLocalBean));
                }
                errCallback.callbackSuccess("");
            }

            @Override
            protected void onFail(String[] error) {
                LogUtils.INSTANCE.e("LectureNewUtilsUpload", "上传失败");
                errCallback.callbackFail("");
            }
        });
    }

    /**
     * 播放微课
     *
     * @param context     上下文
     * @param lecturePath 微课路径
     * @param lectureId   微课id
     * @param lectureType 微课类型
     */
    private void playCwp(Context context, String lecturePath, String lectureId, int lectureType) {
        // A null context is ignored without a toast; callers have already signalled success by
        // this point.
        if (context != null) {
            ToastHelper.showShort("启动播放器");
            try {
                // The extras are packed into one JSON string for the player, with the package name
                // identifying which app started playback.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("lectureId", lectureId);
                jsonObject.put("lectureType", lectureType);
                jsonObject.put("packageName", "com.xh.acldtch");

                // The player is started explicitly by class, so it opens inside this app without
                // going through an intent filter.
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("path", lecturePath);
                intent.putExtra("play_lecture_key", "");
                intent.putExtra("supportDragSpeed", true);
                intent.putExtra("play_bury_extras", jsonObject.toString());
                context.startActivity(intent);
            } catch (Exception e) {
                ToastHelper.showShort("播放器启动失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除微课
     *
     * @param createUserId 创建者id
     * @param lectureId    微课id
     * @param questionId   题目id
     * @param lectureUrl   网络微课url
     * @param lecturePath  微课路径
     * @param callback     回调
     */
    private void deleteCwp(Long createUserId, String lectureId, String questionId, String lectureUrl, String lecturePath, RequestCallback<String> callback) {
        // Local lectures are removed without any request. Each entry directly in the question's
        // directory is deleted, though a non-empty subfolder survives because File.delete fails on
        // it. The pending record is then dropped, and the directory itself remains.
        if (LectureHelper.isLocalLecture(lectureUrl, lectureId, lecturePath)) {
            File file = new File(FileUtil.getLocalLectureDir(questionId, false));
            File[] lectures = file.listFiles();
            if (lectures != null && lectures.length > 0) {
                for (File f : lectures) {
                    f.delete();
                }
            }
            deleteLocalUnUpLoadLecture(createUserId, questionId, lectureId, lectureUrl, lecturePath);
            callback.callbackSuccess("微课删除成功");
            return;
        }

        // Server lectures are deleted remotely first. The pending local record is cleared only
        // after the server confirms, and a failure leaves local state untouched.
        delete(lectureId, questionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String ids) {
                deleteLocalUnUpLoadLecture(createUserId, questionId, lectureId, lectureUrl, lecturePath);
                callback.callbackSuccess("微课删除成功");
            }

            @Override
            protected void onFail(int code, String error, String errorType, String errorMessage) {
                ToastHelper.showShort("删除微课：" + errorMessage);
                callback.callbackFail("微课删除失败");
            }
        });
    }

    /**
     * 删除本地未上传的微课记录
     *
     * @param createUserId 创建者id
     * @param questionId   题目id
     * @param lectureId    微课id
     * @param lectureUrl   网络微课url
     * @param lecturePath  微课路径
     */
    private void deleteLocalUnUpLoadLecture(Long createUserId, String questionId, String lectureId, String lectureUrl, String lecturePath) {
        // Guarded by the same isLocalLecture test as the local branch of deleteCwp; a missing
        // record is ignored.
        if (LectureHelper.isLocalLecture(lectureUrl, lectureId, lecturePath)) {
            LectureLocalBean lectureLocalBean = LectureHelper.getUnuploadLectureLocal(questionId, createUserId);
            if (lectureLocalBean != null) LectureHelper.deleteUnuploadLectureLocal(lectureLocalBean);
        }
    }

    /**
     * 查询本地数据库，每次最多按900个题目id查询
     *
     * @param keys   问题id
     * @param id     创建者id
     * @param scope  微课可见范围
     */
    private List<LectureBean> queryLocalDB(Collection<String> keys, Long id, int scope) {
        // Copied so that the batching below can consume the list without changing the caller's
        // collection.
        List<String> questionIdsList = new ArrayList<>(keys);
        List<String> tempKeys;
        List<LectureBean> dbLectures = new ArrayList<>();
        List<LectureBean> ownLectures = new ArrayList<>();
        List<LectureBean> otherLectures = new ArrayList<>();
        // Each pass takes at most 900 ids. Clearing tempKeys, whether it is a subList view or the
        // whole list, removes those ids from questionIdsList, and that is what advances the loop.
        // Example: 2000 ids run as 900, 900 and 200 in three passes.
        while (questionIdsList.size() > 0) {
            tempKeys = (questionIdsList.size() > 900) ?
                    questionIdsList.subList(0, 900) : questionIdsList;
            // Rows created by this user are matched whatever their public type.
            List<LectureBean> ownLecture = DBUtil.getLectureService().queryBuilder().where(
                    LectureBeanDao.Properties.QuestionId.in(tempKeys),
                    LectureBeanDao.Properties.CreateUserId.eq(id)
            ).list();
            List<LectureBean> otherLecture = getDBLectureBeanByAuthExcludePrivate(
                    tempKeys, id, scope);
            if (!Utils.isListEmpty(ownLecture)) {
                ownLectures.addAll(ownLecture);
            }
            if (!Utils.isListEmpty(otherLecture)) {
                otherLectures.addAll(otherLecture);
            }
            tempKeys.clear();
        }
        // All own rows from every batch come before all other users' rows in the result.
        if (!Utils.isListEmpty(ownLectures)) {
            dbLectures.addAll(ownLectures);
        }
        if (!Utils.isListEmpty(otherLectures)) {
            dbLectures.addAll(otherLectures);
        }
        return dbLectures;
    }

    /**
     * 查询他人本地保存数据库
     *
     * @param keys   题目id
     * @param id     创建者id
     * @param scope  微课可见范围
     */
    private List<LectureBean> getDBLectureBeanByAuthExcludePrivate(Collection<String> keys, Long id, int scope) {
        List<LectureBean> dbLectures = null;
        // Scopes 2 and 4 add no rows from other users; scope 3 admits public type 3 only; any
        // other scope admits public types 1 and 3. The given user's rows are excluded here because
        // queryLocalDB fetches them separately.
        switch (scope) {
            case 2:
            case 4:
                break;
            case 3:
                dbLectures = DBUtil.getLectureService().queryBuilder().where(
                        LectureBeanDao.Properties.QuestionId.in(keys),
                        LectureBeanDao.Properties.PublicType.in(3),
                        LectureBeanDao.Properties.CreateUserId.notEq(id)).list();
                break;
            default:
                dbLectures = DBUtil.getLectureService().queryBuilder().where(
                        LectureBeanDao.Properties.QuestionId.in(keys),
                        LectureBeanDao.Properties.PublicType.in(1, 3),
                        LectureBeanDao.Properties.CreateUserId.notEq(id)).list();
                break;
        }
        // Never returns null, so callers can add the result directly.
        return dbLectures == null ? new ArrayList<>() : dbLectures;
    }

    /**
     * 将本地微课加到服务端微课列表中
     *
     * @param keys      问题id
     * @param id        创建者id
     * @param lectures  微课列表
     */
    private void addLocalLecture(Collection<String> keys, long id, List<LectureBean> lectures) {
        // The keys go into a HashSet, so a duplicated question id is looked up only once.
        List<LectureLocalBean> lectureLocalBeans = LectureHelper.getUnuploadLectureLocals(new HashSet<>(keys), id);
        // With no pending local records, the list is returned exactly as received, order included.
        if (!Utils.isListEmpty(lectureLocalBeans)) {
            List<LectureBean> ownLectures = new ArrayList<>();
            // Example: with lectures [A own, B other] and one pending record L, ownLectures
            // becomes [A] and the list becomes [B] after removal. ownLectures then grows to [A, L]
            // and is inserted at the front, giving [A, L, B]: own server lectures first, then
            // local ones, then other users' lectures.
            for (int i = 0, size = lectures.size(); i < size; i++) {
                if (lectures.get(i).getCreateUserId() == id) {
                    ownLectures.add(lectures.get(i));
                }
            }

            lectures.removeAll(ownLectures);
            for (LectureLocalBean lectureLocalBean : lectureLocalBeans) {
                LectureBean bean = new LectureBean();
                // Every field comes from the local record, so the list entry points at the local
                // path and keeps the pending record's id.
                bean.setId(lectureLocalBean.getId());
                bean.setLectureId(lectureLocalBean.getLectureId());
                bean.setCreateUserId(lectureLocalBean.getCreateUserId());
                bean.setQuestionId(lectureLocalBean.getQuestionId());
                bean.setLectureLength(lectureLocalBean.getLectureLength());
                bean.setLectureUrl(lectureLocalBean.getLectureUrl());
                bean.setLecturePath(lectureLocalBean.getLecturePath());
                bean.setPublicType(lectureLocalBean.getPublicType());
                bean.setCreateTime(lectureLocalBean.getCreateTime());
                bean.setUserName(lectureLocalBean.getUserName());
                bean.setSchoolId(lectureLocalBean.getSchoolId());
                bean.setSchoolName(lectureLocalBean.getSchoolName());
                bean.setLectureName(lectureLocalBean.getLectureName());

                ownLectures.add(bean);
            }
            lectures.addAll(0, ownLectures);
        }
    }

    /**
     * 本地微课是否存在
     *
     * @param questionId 问题id
     */
    private boolean hasLocalLectureExists(String questionId) {
        // listFiles returns null when the directory is missing or unreadable; both that and an
        // empty directory mean there is no local lecture.
        File dir = new File(FileUtil.getLocalLectureDir(questionId, false));
        File[] files = dir.listFiles();
        return files != null && files.length > 0;
    }

    /**
     * 删除
     *
     * @param lectureId 微课id
     * @param questionId 问题id
     * @param callBack  回调
     */
    private static void delete(final String lectureId, final String questionId, final RequestCallback<String> callBack) {
        // The URL embeds the current app user's id, not the lecture creator's id, and ends with a
        // slash.
        String lectureURL = "/v2/t/topics/users/" + XhTchApplication.getXhApplication().getUserIdLong() + "/lectures/" + lectureId + "/";
        LogUtils.INSTANCE.d(TAG, lectureURL);
        HTTPRequest.Companion.of(lectureURL, HTTPRequest.RequestMethod.DELETE).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    // Removing the cached file is best effort: an exception here is printed, and
                    // the callback still receives success with the lectureId.
                    FileUtil.deleteFile(FileUtil.getLecturePath(questionId, lectureId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBack != null)
                    callBack.callbackSuccess(lectureId);
                LogUtils.INSTANCE.d(TAG, "微课已从网络删除:" + lectureId);
            }

            @Override
            public void onFailed(int errorCode, String message, String detail) {
                // callBack may be null, in which case the outcome is only logged.
                if (callBack != null)
                    callBack.callbackFail(errorCode, message, detail, "删除失败");
                LogUtils.INSTANCE.d(TAG, "网络微课删除失败:" + lectureId);
            }
        });
    }

    /**
     * 下载
     *
     * @param lectureUrl 微课url
     * @param savePath   微课路径
     * @param callBack   回调
     */
    private static void downloadCwp(final String lectureUrl, final String savePath, final RequestCallback<String> callBack) {
        DownloadEntity entity = new DownloadEntity(lectureUrl);
        entity.setFileNameByUrl(false);
        entity.setSavePath(savePath);
        DownloadFileManager.getInstance().download(entity, new AbstractDownloadResultCallback() {
            @Override
            public void onSuccess(Map<String, String> resources) {
                if (callBack != null) {
                    // The manager reports results keyed by URL, so the saved file's path is looked
                    // up with the original lectureUrl.
                    callBack.callbackSuccess(resources.get(lectureUrl));
                }
            }

            @Override
            public void onFailed(String error) {
                if (callBack != null) {
                    callBack.callbackFail(error);
                }
            }
        });
    }

    /**
     * 录课宝版本是否满足启动条件
     */
    private boolean cwpmarkVersionIsNew() {

        // A version code of 119 or more allows the untyped launch.
        return PackageInfoUtil.getVersionCode("com.zalnerex.cwpmaker", XhTchApplication.getXhApplication().getApplicationContext()) >= 119L;
    }

    /**
     * 录课宝版本是否支持编辑
     */
    private boolean cwpmarkVersionIsCanEdit() {
        // A version code of 158 or more allows the typed launch used for editing.
        return PackageInfoUtil.getVersionCode("com.zalnerex.cwpmaker", XhTchApplication.getXhApplication().getApplicationContext()) >= 158L;
    }

    /**
     * 重新编辑微课
     *
     * @param context      上下文
     * @param lecturePath  微课路径
     * @param questionId   题目id
     * @param lectureId    微课id
     * @param lectureUrl   微课url
     * @param createTime   创建时间
     * @param lectureName  微课名称
     * @param lectureType  微课类型
     * @param callback     回调
     */
    public void modifyCwpTwice(final Context context, final String lecturePath, final String questionId, final String lectureId, final String lectureUrl, final long createTime, final String lectureName, final int lectureType, final RequestCallback<String> callback) {
        // A null context only shows a toast; the callback is not invoked.
        if (context == null) {
            ToastHelper.showShort("编辑微课异常，请联系启航老师");
            LogUtils.INSTANCE.d(TAG, "getActivity is null");
            return;
        }

        // A non-empty path is used without checking that the file exists; an empty one leads to a
        // download first.
        if (!TextUtils.isEmpty(lecturePath)) {
            // The same five preference writes appear in the download branch and must stay in step
            // with these. They record the question id and creation time and reset the click and
            // received-file flags before the maker is started.
            SharedPreferManager.put(context, "cwp_maker_click_questionId_SP", "cwp_maker_click_questionId", questionId);
            SharedPreferManager.putBoolean(context, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp", false);
            SharedPreferManager.putLong(context, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp_creattime", createTime);
            SharedPreferManager.putBoolean(context, "cwp_maker_click_questionId_SP", "cwp_maker_clicked_activity", false);
            SharedPreferManager.putBoolean(context, "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", false);
            // This goes through the build 158 gate. On older builds only a toast is shown, and
            // failure is reported below.
            goCwpmaker(context, "COURSE", lecturePath, getCwpExtraJson(lectureName, lectureType));
            // goCwpmaker runs synchronously and resets the flag first, so the value read here
            // reflects only this launch.
            if (callback != null) {
                if (cwpmakerLaunched) {
                    callback.callbackSuccess("");
                } else {
                    callback.callbackFail("");
                }
            }
        } else {
            // When offline or disconnected, the method returns with a toast and no callback.
            if (XhTchApplication.isOffline() || XhTchApplication.networkNotConnected()) {
                ToastHelper.showShort("请检查网络后重试");
                return;
            }
            // The downloaded file is saved to the lecture path for this question and lecture.
            downloadCwp(lectureUrl, FileUtil.getLecturePath(questionId, lectureId), new RequestCallback<String>() {
                @Override
                protected void onSuccess(String path) {
                    // An empty path neither launches the maker nor calls back.
                    if (!TextUtils.isEmpty(path)) {
                        SharedPreferManager.put(context, "cwp_maker_click_questionId_SP", "cwp_maker_click_questionId", questionId);
                        SharedPreferManager.putBoolean(context, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp", false);
                        SharedPreferManager.putLong(context, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp_creattime", createTime);
                        SharedPreferManager.putBoolean(context, "cwp_maker_click_questionId_SP", "cwp_maker_clicked_activity", false);
                        SharedPreferManager.putBoolean(context, "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", false);
                        goCwpmaker(context, "COURSE", path, getCwpExtraJson(lectureName, lectureType));
                        if (callback != null) {
                            callback.callbackSuccess("");
                        }
                    }
                }

                @Override
                protected void onFail(String[] error) {
                    if (callback != null) {
                        callback.callbackFail("获取微课失败，请检查网络后重试");
                    }
                    ToastHelper.showShort("获取微课失败，请检查网络后重试");
                }
            });
        }
    }

    /**
     * 获取额外信息字符串
     *
     * @param lectureName 微课名称
     * @param lectureType 微课类型
     */
    private String getCwpExtraJson(String lectureName, int lectureType) {
        // needPostEvent is always set to true for edits started from here.
        CwpExatraData cwpExatraData = new CwpExatraData();
        cwpExatraData.setLectureName(lectureName);
        cwpExatraData.setLectureType(lectureType);
        cwpExatraData.setNeedPostEvent(true);
        return GlJsonUtil.getModelToJson(cwpExatraData);
    }
}
