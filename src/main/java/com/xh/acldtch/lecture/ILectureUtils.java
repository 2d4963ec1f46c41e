/*
 * Declares the lecture operations the app relies on: opening the lecture-making screen, keeping
 * local lecture records (save or update, delete by question ids, existence check), and network
 * calls whose results come back through a RequestCallback (batch query by question ids, upload,
 * play link, delete by id), plus sharing and an info dialog. Only signatures are fixed here, so
 * each implementation decides how storage, requests and screens work.
 */
package com.xh.acldtch.lecture;

import android.content.Context;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.LectureBean;

import java.util.Collection;
import java.util.List;

/**
 * goCwpMaker and goCwpmaker differ only in letter case, and Java treats them as separate method
 * names, so callers must use the spelling of the overload they mean. The network methods return
 * nothing and deliver results only through their callbacks.
 */
public interface ILectureUtils {

    //前往授课制作页面
    void goCwpMaker(Context context, String questionId);

    //前往指定类型的授课制作页面
    void goCwpMaker(Context context, String questionId, String pageFrom);

    //前往授课制作页面，同时设置授课行为
    void goCwpmaker(Context context, String questionId, String action, String jobId);

    //前往指定类型的授课制作页面，同时设置页面标识和授课行为
    void goCwpmaker(Context context, String questionId, String action, String jobId,
                    String pageFrom);

    //删除本地题目授课
    void deleteLocalLecture(Collection<String> questionId);

    //存储 或 修改本地题目授课
    void saveLocalLecture(Integer lectureScope, String name, int lectureType,
                          String questionId, String schoolId);

    //检查本地是否有该题目的授课
    boolean hasLectureExists(int lectureForType, String questionId);

    //批量获取回调中获取题目授课
    void getLectureByQuestionIds(Collection<String> questionId, long scope, String lectureType,
                                 int layoutType, int scapeType,
                                 RequestCallback<List<LectureBean>> callback);

    //授课上传接口
    void uploadLecture(String fileName, String filePath, Long lectureScope, String title,
                       String description, String questionId, boolean canShare, RequestCallback<String> callback);

    //获取授课播放链接
    void playLecture(Context context, String questionId, String lectureId, String title,
                     String url,
                     int layoutType, RequestCallback<String> callback);

    //分享授课
    void shareLecture(Context context, String url, String path, String cover, String extended,
                      String text,
                      String title, String description, int layoutType, Long opertator, int auth);

    //查看授课资料
    void showLectureInfoDialog(Context context, boolean needEdit, boolean showShare, String url,
                               String title, long position,
                               String subjectName, String activityLabel,
                               String from, String tip, int duraction);

    //查看授课资料
    void showLectureInfoDialog(Context context, boolean needEdit, boolean showShare, String url,
                               String title, long position,
                               String subjectName, String activityLabel,
                               String from, String tip, int duraction, int auth, boolean needTip);

    //根据ID删除服务器授课
    void deleteLectureByIdForNet(Long id, String subjectEnName, String subjectName,
                                 String activityLabel, String from
            , RequestCallback<String> callback);
}
