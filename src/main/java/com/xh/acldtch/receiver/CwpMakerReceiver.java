/*
 * Handles the broadcast sent when courseware recording finishes. It reads the file path, duration
 * and optional JSON extras, checks them against state kept in SharedPreferences, and opens the
 * lecture info dialog on the current foreground activity. A persisted flag makes each recording be
 * processed once, and that flag is set only after the file and list-id checks pass. The stored
 * question id and the current teacher's last-lecture data are read from preferences and passed to
 * the dialog, and a matching unuploaded local lecture is deleted first. Sticky broadcasts marked
 * as such are removed when processing reaches the end.
 */
package com.xh.acldtch.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.LectureLocalBean;
import com.xh.acldtch.lecture.CwpExatraData;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.lecture.LectureHelper;
import com.xh.acldtch.module.lecture.LectureInfoEntity;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.io.File;
import java.util.Date;

/**
 * 接收写课件完成的广播，并弹出录播信息对话框。
 */
public class CwpMakerReceiver extends BroadcastReceiver {
    private static final String TAG = "CwpMakerReceiver";
    private OnRecordLectureCallback mOnRecordLectureCallback;
    private boolean isHaveReceive;
    private boolean isHaveDealReceive;


    public CwpMakerReceiver() {
        this(null);
    }

    public CwpMakerReceiver(OnRecordLectureCallback onRecordLectureCallback) {
        mOnRecordLectureCallback = onRecordLectureCallback;
    }

    /**
     * @param context 上下文
     * @param intent  包含课件路径"path"、时长"time"及附加数据"course_extra_data"
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String phone = XhTchApplication.getXhApplication().getUserName();

        //当前时间为录播时间，
        String recordTime = getCurrentDate();

        // This flag persists across process restarts; while it is true, the payload is skipped and
        // only the sticky-broadcast removal below can run.
        isHaveReceive = SharedPreferManager.getBoolean(context, "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", false);
        LogUtils.INSTANCE.d(TAG, "isHaveReceive:" + isHaveReceive);
        //已处理过的广播不再处理
        if (!isHaveReceive) {
            String cwpOriginalPath = intent.getStringExtra("path");
            // The duration defaults to 0 when absent and is kept as a string, then parsed back to
            // an int for the dialog.
            String cwpTime = intent.getIntExtra("time", 0) + "";
            String extraData = intent.getStringExtra("course_extra_data");

            LogUtils.INSTANCE.d(TAG, "cwpOriginalPath:" + cwpOriginalPath);
            LogUtils.INSTANCE.d(TAG, "extraData:" + extraData);
            //附加数据为json格式
            String lectureName = "";
            int lectureType = -1;
            boolean isNeedPostEvent = false;
            // Without extras, or if the JSON does not parse to CwpExatraData, the name stays
            // empty, the type stays -1 and no event is requested.
            if (!TextUtils.isEmpty(extraData)) {
                CwpExatraData cwpExatraData = GlJsonUtil.getJsonToModel(extraData, new TypeToken<CwpExatraData>() {
                });
                if (cwpExatraData != null) {
                    lectureName = cwpExatraData.getLectureName();
                    lectureType = cwpExatraData.getLectureType();
                    isNeedPostEvent = cwpExatraData.isNeedPostEvent();
                }
            }

            File file = new File(cwpOriginalPath);
            if (!file.exists()) {
                //原始文件不存在，则直接跳出，啥啥都不操作
                ToastHelper.showShort(R.string.cwp_maker_original_file_is_not_exist);
                // This early return and the one below leave the processed flag false and skip the
                // sticky-broadcast removal at the end.
                return;
            }

            // The default "0" also serves as the not-saved marker checked below; the last-lecture
            // values default to false, 0 and "0".
            String questionId = SharedPreferManager.get(context, "cwp_maker_click_questionId_SP", "cwp_maker_click_questionId", "0");
            boolean isLastLectureOfCurrentTeacher = SharedPreferManager.getBoolean(context, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp", false);
            long lastLectureCreateTime = SharedPreferManager.getLong(context, "cwp_maker_click_questionId_SP", "cwp_maker_current_teacher_maked_cwp_creattime", 0l);
            String lastLectureOfCurrentTeacherId = SharedPreferManager.get(context, "cwp_maker_click_questionId_SP", "cwp_maker_last_lecture_of_current_teacher_id", "0");

            LogUtils.INSTANCE.d(TAG, "questionId:" + questionId);

            if ("0".equals(questionId)) {
                //如果列表id为"0"，也就是没有成功的保存上课件列表id，则return；
                ToastHelper.showShort(R.string.cwp_maker_click_questionId_save_fail);
                return;
            }

            // Any unuploaded local record for this question and user is deleted before the dialog
            // opens.
            LectureLocalBean beanFind = LectureHelper.getUnuploadLectureLocal(questionId,
                    XhTchApplication.getXhApplication().getUserId());
            if (beanFind != null) {
                LectureHelper.deleteUnuploadLectureLocal(beanFind);
            }

            // Courseware is marked closed and the current activity's density is reset before any
            // UI is shown.
            XHSPUtil.put("cwp_open_status", false);
            Activity currentActivity = XhTchApplication.getXhApplication().getCurrentActivity();
            if (currentActivity != null) {
                DensityUtil.setDefault(currentActivity);
            }
            // The recording is marked processed before the activity check, so a missing or
            // finishing activity still consumes it and only shows a toast.
            SharedPreferManager.putBoolean(context, "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", true);

            if (currentActivity == null || currentActivity.isFinishing()) {
                ToastHelper.showShort("当前activity已被销毁");
            } else {
                LectureNewUtils.getInstance()
                        .showLectureInfoDialog(currentActivity, true, isLastLectureOfCurrentTeacher, phone, recordTime, lastLectureCreateTime,
                        lastLectureOfCurrentTeacherId, cwpOriginalPath, questionId, lectureName, Integer.parseInt(cwpTime), lectureType,
                        isNeedPostEvent);
            }
        }
        // This runs whether or not the payload was handled, unless one of the early returns above
        // exited first.
        if (intent.getBooleanExtra("courseware_sticky_broadcast", false)) {
            context.removeStickyBroadcast(intent);
        }

    }



    /**
     * Keeps only the date part, so two recordings made on the same day share the same recordTime.
     */
    private String getCurrentDate() {
        long time = System.currentTimeMillis();
        return DateTimeUtil.format(new Date(time), "yyyy-MM-dd");
    }


    public interface OnRecordLectureCallback {
        void onRecordLectureResult(LectureInfoEntity lectureInfoEntity);
    }
}
