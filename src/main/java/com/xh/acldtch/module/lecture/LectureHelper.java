/*
 * Moves a microlecture (cwp) file from local storage to the file server and then the application
 * server, keeping greenDAO tables in step. uploadCwpFile asks MicroLectureManager for the OSS
 * domain, uploadCwp sends the file through FileManager, and uploadLecture posts the bean as JSON
 * to /api/v1/lectures. Along this chain mCallback receives progress 1, 20, 35, 50, 80 and 99, and
 * one LectureLocalBean is mutated at each stage (URL, path, id, lectureId). When an upload fails,
 * the file is renamed and saved through saveLectureLocalToLocal, which keeps one unuploaded row
 * per creator and question.
 */
package com.xh.acldtch.module.lecture;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.bean.LectureLocalBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.greendao.LectureBeanDao;
import com.xh.acldtch.greendao.LectureLocalBeanDao;
import com.xh.acldtch.manager.MicroLectureManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.CwpMakerHelper;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.widget.dialogs.CwpEditAndUploadDialog;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.ftp.utils.DataValid;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 微课-帮助类
 */
public class LectureHelper {


    private static final String TAG = "LectureHelper";

    /**
     * Returns true only when there is a path but no usable remote address. A lecture counts as
     * remote once url and id are both non-empty and DataValid accepts the url. For example, url ""
     * with path "/x/a.cwp" gives true, while a valid url with id "7" gives false whatever the
     * path.
     */
    public static boolean isLocalLecture(String lectureUrl, String lectureId, String lecturePath) {
        AppMethodBeat.i(24302);
        boolean checkUrl = !(!TextUtils.isEmpty(lectureUrl) && !TextUtils.isEmpty(lectureId) && DataValid.INSTANCE.checkUrl(lectureUrl));
        boolean check = checkUrl && !TextUtils.isEmpty(lecturePath);
        AppMethodBeat.o(24302);
        return check;
    }

    /**
     * Shorter form that passes publicType -1 and needPostEvent false to the full overload.
     */
    public static void showLectureInfoDialog(Context activity, boolean preMustView, boolean isCurrentUserMakedCwp,
                                             String lastCwpCreateUserName, String lastCwpCreatTime,
                                             long lastCwpCreatTimeMillis, String lectureId, String lecturePath,
                                             String questionId, String microTitle, int lectureLength) {
        AppMethodBeat.i(24304);
        showLectureInfoDialog(activity, preMustView, isCurrentUserMakedCwp, lastCwpCreateUserName,
                lastCwpCreatTime, lastCwpCreatTimeMillis, lectureId, lecturePath, questionId, microTitle, lectureLength, -1, false);
        AppMethodBeat.o(24304);
    }

    /**
     * Copies every argument onto a new CwpEditAndUploadDialog and shows it; a new dialog is made
     * on each call and no reference to it is kept here.
     */
    public static void showLectureInfoDialog(Context activity, boolean preMustView, boolean isCurrentUserMakedCwp,
                                             String lastCwpCreateUserName, String lastCwpCreatTime,
                                             long lastCwpCreatTimeMillis, String lectureId, String lecturePath,
                                             String questionId, String microTitle, int lectureLength, int publicType, boolean needPostEvent) {
        AppMethodBeat.i(24306);
        CwpEditAndUploadDialog dialog = new CwpEditAndUploadDialog(activity);
        dialog.setRecorded(preMustView);
        dialog.setCurrentUserMakedCwp(isCurrentUserMakedCwp);
        dialog.setCreateUserName(lastCwpCreateUserName);
        dialog.setCurrentDate(lastCwpCreatTime);
        dialog.setLastCwpCreateTime(lastCwpCreatTimeMillis);
        dialog.setLastLectureId(lectureId);
        dialog.setCwpOriginalPath(lecturePath);
        dialog.setQuestionId(questionId);
        dialog.setLectureLength(lectureLength);
        dialog.setMicroTitle(microTitle);
        dialog.setPublicType(publicType);
        dialog.setNeedPostEvent(needPostEvent);
        //限制dialog大小
        Window window = dialog.getWindow();
        // getWindow may return null, in which case the dialog is shown unsized; otherwise it is
        // centred and its width set to 80% of the screen width, e.g. 1080 px gives 864 px after
        // the int cast.
        if (window != null) {
            window.setGravity(Gravity.CENTER);//可设置dialog的位置
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (XHScreenUtil.getScreenWidth() * 0.8f);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        dialog.show();
        AppMethodBeat.o(24306);
    }

    /**
     * 保存未上传的微课
     */
    public static void saveLectureLocalToLocal(final LectureLocalBean lectureLocalBean) {
        AppMethodBeat.i(24311);
        if (lectureLocalBean == null) {
            AppMethodBeat.o(24311);
            return;
        }
        // Keeps one row per creator and question: when a row exists, its id is copied onto the
        // incoming bean so insertOrUpdate overwrites that row instead of adding a second one.
        // unique() expects at most one match for the pair.
        LectureLocalBean localBean = DBUtil.getLectureLocalService()
                .queryBuilder().where(LectureLocalBeanDao.Properties.CreateUserId
                        .eq(lectureLocalBean.getCreateUserId()), LectureLocalBeanDao.Properties.QuestionId.eq(lectureLocalBean.getQuestionId()))
                .unique();
        if (localBean != null) {
            lectureLocalBean.setId(localBean.getId());
            lectureLocalBean.setLectureId("");
        }

        DBUtil.getLectureLocalService().insertOrUpdate(lectureLocalBean);
        AppMethodBeat.o(24311);
    }


    /**
     * 获取未上传的微课
     */
    public static LectureLocalBean getUnuploadLectureLocal(String questionId, long createUserId) {
        // Same creator-and-question lookup as saveLectureLocalToLocal; the result is null when
        // nothing has been saved for that pair.
        AppMethodBeat.i(24314);
        LectureLocalBean localBean = DBUtil.getLectureLocalService()
                .queryBuilder().where(LectureLocalBeanDao.Properties.CreateUserId
                        .eq(createUserId), LectureLocalBeanDao.Properties.QuestionId.eq(questionId))
                .unique();
        AppMethodBeat.o(24314);
        return localBean;
    }

    /**
     * The lectures of a question kept in the local lecture table, those marked deleted left out.
     */
    public static List<LectureBean> getLecturesByQuestion(String questionId) {
        return DBUtil.getLectureService().queryBuilder().where(
                LectureBeanDao.Properties.QuestionId.eq(questionId),
                LectureBeanDao.Properties.DeleteType.notEq(DeleteType.DELETE)).list();
    }

    /**
     * 获取未上传的微课
     */
    public static List<LectureLocalBean> getUnuploadLectureLocals(Set<String> questionIds, long createUserId) {
        AppMethodBeat.i(24317);

        // Batch form of getUnuploadLectureLocal: every row of this creator whose questionId is in
        // questionIds.
        List<LectureLocalBean> localBean = DBUtil.getLectureLocalService()
                .queryBuilder().where(LectureLocalBeanDao.Properties.CreateUserId
                        .eq(createUserId), LectureLocalBeanDao.Properties.QuestionId.in(questionIds))
                .list();
        AppMethodBeat.o(24317);
        return localBean;
    }

    /**
     * 本地表中某用户在某题下的某个微课
     */
    public static List<LectureBean> getLectures(long createUserId, String lectureId, String questionId) {
        // All three conditions must match; the list is empty when none does, and nothing here
        // stops it holding more than one row.
        return DBUtil.getLectureService().queryBuilder()
                .where(LectureBeanDao.Properties.CreateUserId.eq(createUserId),
                        LectureBeanDao.Properties.LectureId.eq(lectureId),
                        LectureBeanDao.Properties.QuestionId.eq(questionId))
                .list();
    }

    /**
     * 从本地表删除微课
     */
    public static void delete(List<LectureBean> lectures) {
        // Removes only the rows from the lecture table; the files their paths point to are left as
        // they are.
        DBUtil.getLectureService().delete(lectures);
    }

    /**
     * 删除本地未上传的微课
     */
    public static void deleteUnuploadLectureLocal(final LectureLocalBean lectureLocalBean) {
        AppMethodBeat.i(24320);
        // Null is ignored, so a lookup result can be passed in directly.
        if (lectureLocalBean == null) {
            AppMethodBeat.o(24320);
            return;
        }
        DBUtil.getLectureLocalService().delete(lectureLocalBean);
        AppMethodBeat.o(24320);
    }

    /**
     * 上传微课到文件服务器，再上传微课到应用服务器
     */
    public static void uploadCwpFile(final LectureLocalBean lectureLocalBean, String deleteLectureId,
                                     RequestCallback<Collection<String>> handleCallback, RequestCallback<String> mCallback) {
        // Start of the upload chain. mCallback must be non-null, since even the empty-path branch
        // calls it; handleCallback is only passed on to uploadLecture.
        AppMethodBeat.i(24330);
        // With no path there is no file to send, so failure is reported through EventBus, a toast
        // and mCallback, and the database is not touched.
        if (lectureLocalBean == null || TextUtils.isEmpty(lectureLocalBean.getLecturePath())) {
            LogUtils.INSTANCE.d(TAG, "上传的微课路径为空！！！");
            EventBus.getDefault().post(new EventMessage(EventBusTags.CWPUPLOAD_FAIL, null));
            ToastHelper.show(R.string.cwp_maker_uploadFile_fail, Toast.LENGTH_SHORT);
            mCallback.callbackFail("课件上传文件服务器失败,请重新本地上传");
            AppMethodBeat.o(24330);
            return;
        }
        mCallback.callbackProgress(1, "");
        // The domain lookup is asynchronous: the first lambda continues into uploadCwp with the
        // returned domain, and the second handles the lookup failing.
        MicroLectureManager.getLectureOssDomain(s -> {
            AppMethodBeat.i(24380);
            uploadCwp(s, lectureLocalBean, deleteLectureId, handleCallback, mCallback);
            AppMethodBeat.o(24380);
            return null;
        }, (code, clientMsg, msg) -> {
            AppMethodBeat.i(24378);
            // Even when the domain lookup fails, the file is renamed and saved as unuploaded
            // through moveUploadFailedCwpFile, so it can be found again later.
            final String lecturePath = lectureLocalBean.getLecturePath();
            File file = new File(lecturePath);
            String tipsMsg;
            // When clientMsg is set, the fixed tip is wrapped as "(clientMsg：...)" before
            // CommonUtil.messageFormat combines it with msg and code.
            if (!TextUtils.isEmpty(clientMsg)) {
                tipsMsg = "(clientMsg：" + "获取微课OSS域名失败" + ")";
            } else {
                tipsMsg = "获取微课OSS域名失败";
            }
            String failStr = CommonUtil.messageFormat(msg, code, tipsMsg);
            ToastHelper.show(failStr, Toast.LENGTH_LONG);
            String date = TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
            LogManager.Companion.getInstance().write("上传微课日志" + date, "1.获取微课OSS域名失败，fail msg-->" + failStr);
            LogManager.Companion.getInstance().write("上传微课日志" + date, "2.获取微课OSS域名失败，fail-->" + lectureLocalBean.toString());
            moveUploadFailedCwpFile(lectureLocalBean, file);
            LogManager.Companion.getInstance().write("上传微课日志" + date, "3.上传微课到应用服务器失败，fail-->" + lectureLocalBean.toString());
            EventBus.getDefault().post(new EventMessage(EventBusTags.CWPUPLOAD_FAIL, null));
            mCallback.callbackFail(code, msg, clientMsg, "获取微课OSS域名失败");
            AppMethodBeat.o(24378);
            return null;
        });
        AppMethodBeat.o(24330);
    }

    /**
     * s is the OSS domain passed from uploadCwpFile. The file's status is set in FileManager
     * before the upload starts, and both listeners below change lectureLocalBean.
     */
    private static void uploadCwp(String s, LectureLocalBean lectureLocalBean, String deleteLectureId,
                                  RequestCallback<Collection<String>> handleCallback, RequestCallback<String> mCallback) {
        AppMethodBeat.i(24336);
        final String lecturePath = lectureLocalBean.getLecturePath();
        File file = new File(lecturePath);
        FileManager.setFileStatusToUpdate(lecturePath);
        mCallback.callbackProgress(20, "");
        FileManager
                .uploadSingle(lecturePath)
                .setDomain(s)
                .setSaveToDownloadBean(false)
                .setOnSuccessListener(lectureUrl -> {
                    AppMethodBeat.i(24370);
                    mCallback.callbackProgress(35, "");
                    LogUtils.INSTANCE.d(TAG, "lectureUrl:" + lectureUrl);
                    // The URL returned by the file server goes into the bean so that uploadLecture
                    // sends it. uploadLecture's result goes to the anonymous callback below, not
                    // straight to mCallback.
                    lectureLocalBean.setLectureUrl(lectureUrl);
                    uploadLecture(lectureLocalBean, deleteLectureId, handleCallback, new RequestCallback<String>() {

                        // The application server accepted the record. The file is moved to the
                        // path built from questionId and the new lectureId, the question's local
                        // lecture directory is emptied, and the new path is posted with
                        // CWPUPLOAD_SUCCESS.
                        @Override
                        protected void onSuccess(String lectureId) {
                            AppMethodBeat.i(24307);
                            mCallback.callbackProgress(99, "");
                            final String fileOldPath = file.getPath();
                            String savePath = FileUtil.getLecturePath(lectureLocalBean.getQuestionId(), lectureId);
                            boolean moveSuccess = XHFileUtil.moveFile(fileOldPath, savePath);
                            LogUtils.INSTANCE.d(TAG, "moveSuccess:" + moveSuccess + "，fileOldPath:" + fileOldPath + ",savePath:" + savePath);
                            String lectureDirPath = FileUtil.getLocalLectureDir(lectureLocalBean.getQuestionId(), false);
                            File lectureDirFile = new File(lectureDirPath);
                            // listFiles gives null for a missing or unreadable directory, hence
                            // the check before the loop; the result of each delete is ignored.
                            File[] files = lectureDirFile.listFiles();
                            if (null != files && files.length > 0) {
                                for (File f : files) {
                                    f.delete();
                                }
                            }
                            EventBus.getDefault().post(new EventMessage(EventBusTags.CWPUPLOAD_SUCCESS, savePath));
                            mCallback.callbackSuccess("");
                            AppMethodBeat.o(24307);
                        }

                        // The file reached the file server but the record did not reach the
                        // application server. The file is therefore renamed to carry its URL,
                        // length and publicType, and the bean is saved as unuploaded with that
                        // path and an empty URL.
                        @Override
                        protected void onFail(int code, String msg, String clientMsg, String tipsMsg) {
                            AppMethodBeat.i(24315);
                            final String fileOldPath = file.getPath();
                            String failTips;
                            if (!TextUtils.isEmpty(clientMsg)) {
                                failTips = "(clientMsg：" + tipsMsg + ")";
                            } else {
                                failTips = tipsMsg;
                            }
                            String failStr = CommonUtil.messageFormat(msg, code, failTips);
                            ToastHelper.show(failStr, Toast.LENGTH_LONG);
                            String date = TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
                            LogManager.Companion.getInstance().write("上传微课日志" + date,
                                    "1.上传微课到应用服务器失败，fail msg-->" + failStr);
                            LogManager.Companion.getInstance().write("上传微课日志" + date,
                                    "2.上传微课到应用服务器失败，fail-->" + lectureLocalBean.toString());
                            final String parentPath = file.getParent();
                            // 将文件地址编码进文件名，以便之后重新上传
                            String urlName = lectureUrl.replace(":", "#").replace("/", "$");
                            String newPath = parentPath + File.separator + urlName + "@" + lectureLocalBean.getLectureLength()
                                    + "@" + lectureLocalBean.getPublicType() + ".cwp";
                            XHFileUtil.moveFile(fileOldPath, newPath);
                            lectureLocalBean.setLectureUrl("");
                            lectureLocalBean.setLecturePath(newPath);
                            LectureHelper.saveLectureLocalToLocal(lectureLocalBean);
                            LogManager.Companion.getInstance().write("上传微课日志" + date,
                                    "3.上传微课到应用服务器失败，fail-->" + lectureLocalBean.toString());
                            EventBus.getDefault().post(new EventMessage(EventBusTags.CWPUPLOAD_FAIL, null));
                            LogUtils.INSTANCE.d(TAG, "newPath:" + newPath);
                            mCallback.callbackFail(code, msg, clientMsg, tipsMsg);
                            AppMethodBeat.o(24315);
                        }
                    });
                    AppMethodBeat.o(24370);

                })
                .setOnFailedListener(err -> {
                    AppMethodBeat.i(24367);
                    // A file-server failure goes to uploadCwpFailed, and the application server is
                    // never called.
                    uploadCwpFailed(err, lectureLocalBean, file, mCallback);
                    AppMethodBeat.o(24367);
                })
                .start();
        AppMethodBeat.o(24336);
    }

    /**
     * Handles a failed file-server upload: it logs and toasts err, renames the file and saves it
     * as unuploaded, then calls mCallback.callbackFail before posting CWPUPLOAD_FAIL, the reverse
     * of the order used on the other failure paths.
     */
    private static void uploadCwpFailed(String err, LectureLocalBean lectureLocalBean, File file, RequestCallback<String> mCallback) {
        AppMethodBeat.i(24339);
        LogUtils.INSTANCE.e("上传文件服务器==>", "(上传文件服务器接口失败)" + err);
        String date = TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
        LogManager.Companion.getInstance().write("上传微课日志" + date, "1.上传微课失败，fail message-->" + err);
        LogManager.Companion.getInstance().write("上传微课日志" + date, "2.上传微课失败，fail-->" + lectureLocalBean.toString());
        ToastHelper.show(XhTchApplication.getXhApplication().getString(R.string.cwp_maker_uploadFile_fail) + "(" + err + ")", Toast.LENGTH_LONG);
        moveUploadFailedCwpFile(lectureLocalBean, file);
        LogManager.Companion.getInstance().write("上传微课日志" + date, "3.上传微课失败，fail-->" + lectureLocalBean.toString());
        mCallback.callbackFail(err);
        EventBus.getDefault().post(new EventMessage(EventBusTags.CWPUPLOAD_FAIL, null));
        AppMethodBeat.o(24339);
    }

    private static void moveUploadFailedCwpFile(LectureLocalBean lectureLocalBean, File file) {
        AppMethodBeat.i(24360);
        final String fileOldPath = file.getPath();
        String name = file.getName();
        final String parentPath = file.getParent();
        String newPath;
        if (name.contains("auto")) {
            newPath = parentPath + File.separator + "auto" + "@" + lectureLocalBean.getLectureLength() + ".cwp";
            XHFileUtil.moveFile(fileOldPath, newPath);
        } else {
            newPath = parentPath + File.separator + "cover" + "@" + lectureLocalBean.getLectureLength()
                    + "@" + lectureLocalBean.getPublicType() + ".cwp";
            XHFileUtil.moveFile(fileOldPath, newPath);
        }
        lectureLocalBean.setLectureUrl("");
        lectureLocalBean.setLecturePath(newPath);
        LectureHelper.saveLectureLocalToLocal(lectureLocalBean);
        LogUtils.INSTANCE.d(TAG, "newPath:" + newPath);
        AppMethodBeat.o(24360);
    }

    /**
     * 上传微课到应用服务器
     */
    public static void uploadLecture(LectureLocalBean lectureLocalBean, String deleteLectureId,
                                     RequestCallback<Collection<String>> handleCallback, RequestCallback<String> mCallback) {
        // isFromTiku is read from shared preferences once per call; it decides below whether the
        // old lecture is deleted, and it is passed on in RefreshListEvent.
        AppMethodBeat.i(24364);
        boolean isFromTiku = SharedPreferManager.getBoolean(XhTchApplication.mContext,
                "cwp_maker_click_questionId_SP",
                "cwp_maker_clicked_activity", false);
        mCallback.callbackProgress(50, "");
        // The whole bean is serialized with Gson as the POST body, so it carries every field set
        // so far, including the URL from uploadCwp.
        HTTPRequest.Companion.of("/api/v1/lectures", HTTPRequest.RequestMethod.POST)
                .setParams(new Gson().toJson(lectureLocalBean))
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        AppMethodBeat.i(24517);
                        mCallback.callbackProgress(80, "");
                        LogUtils.INSTANCE.d(TAG, "lectureId:" + result);
                        // The response must be a JSON object with a string lectureId; Gson throws
                        // from getAsJsonObject on any other shape, and a missing key makes
                        // getAsString fail.
                        JsonElement jsonElement = new JsonParser().parse(result);
                        String lectureId = jsonElement.getAsJsonObject().get("lectureId").getAsString();
                        LogUtils.INSTANCE.d(TAG, "lectureId:" + lectureId);

                        //上传成功后，删除本地未上传的微课记录
                        lectureLocalBean.setLectureId(lectureId);
                        // The stored row's id is reused, as in saveLectureLocalToLocal, so the
                        // delete removes that row; when no row was saved, nothing is deleted.
                        LectureLocalBean localBean = LectureHelper.getUnuploadLectureLocal(lectureLocalBean.getQuestionId(), lectureLocalBean.getCreateUserId());
                        if (localBean != null) {
                            lectureLocalBean.setId(localBean.getId());
                            DBUtil.getLectureLocalService().delete(lectureLocalBean);
                        }
                        // Unless the flag is set, the lecture named by deleteLectureId for this
                        // question is removed through CwpMakerHelper.
                        if (!isFromTiku) {
                            CwpMakerHelper.deleteCwp(deleteLectureId, lectureLocalBean.getQuestionId());
                        }

                        //实体LectureBean刷新缓存
                        LectureBean entity = new LectureBean();
                        // Builds a LectureBean from the uploaded data, marked UNDELETE and
                        // carrying the server's lectureId, for RefreshListEvent.
                        entity.setPublicType(lectureLocalBean.getPublicType());
                        entity.setCreateTime(lectureLocalBean.getCreateTime());
                        entity.setSchoolId(lectureLocalBean.getSchoolId());
                        entity.setSchoolName(lectureLocalBean.getSchoolName());
                        entity.setUserName(lectureLocalBean.getUserName());
                        entity.setLectureName(lectureLocalBean.getLectureName());
                        entity.setCreateUserId(lectureLocalBean.getCreateUserId());
                        entity.setLectureLength(lectureLocalBean.getLectureLength());
                        entity.setLecturePath(lectureLocalBean.getLecturePath());
                        entity.setQuestionId(lectureLocalBean.getQuestionId());
                        entity.setDeleteType(LectureHelper.DeleteType.UNDELETE);
                        entity.setLectureId(lectureId);
                        entity.setLectureUrl(lectureLocalBean.getLectureUrl());

                        // Only this question's id is reported. handleCallback may be null, while
                        // the event is posted in every success.
                        List<String> mQuestionIds = Collections.singletonList(entity.getQuestionId());
                        if (null != handleCallback) {
                            handleCallback.callbackSuccess(mQuestionIds);
                        }
                        EventBus.getDefault().post(new RefreshListEvent(entity, false, isFromTiku, mQuestionIds));
                        mCallback.callbackSuccess(lectureId);
                        AppMethodBeat.o(24517);
                    }

                    // Passes the server's code and messages on, with a fixed resource string as
                    // the tip. Nothing is renamed or saved here; the anonymous callback in
                    // uploadCwp does that work.
                    @Override
                    public void onFailed(int code, String msg, String clientMsg) {
                        AppMethodBeat.i(24519);
                        String failMsg = XhTchApplication.getXhApplication().getResources().getString(R.string.cwp_maker_uploadApp_fail);
                        mCallback.callbackFail(code, msg, clientMsg, failMsg);
                        AppMethodBeat.o(24519);
                    }
                });
        AppMethodBeat.o(24364);
    }

    /**
     * SOURCE retention keeps these annotation types at compile time only; here each serves as a
     * group of int constants, with the privacy choices numbered 1 to 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public
    @interface PrivacySettings {
        int CHECK_PUBLIC = 1; // 选中公开
        int CHECK_PRIVATE = 2; // 选中不公开
        int CHECK_INTER_SCHOOL = 3; // 在该校公开
    }

    /**
     * Compile-time-only group of lecture kinds, numbered 0 to 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public
    @interface LectureType {
        int LECTURE_OF_OTHER = 0;
        int LECTURE_OF_TOPIC = 1;
        int LECTURE_OF_KNOWLEDGE = 2;
    }

    /**
     * Rows marked DELETE are left out by getLecturesByQuestion, and uploadLecture marks its new
     * entities UNDELETE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public
    @interface DeleteType {
        int DELETE = 1;
        int UNDELETE = 2;
    }
}
