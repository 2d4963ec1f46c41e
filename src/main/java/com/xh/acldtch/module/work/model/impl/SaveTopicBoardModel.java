/*
 * Adds or removes one student's answer on a topic's show board on the server, then updates the
 * local copy and returns the topic's board map. Both methods build the path the same way: the v4
 * path when isV5 is true, otherwise a v3 path with the user id put into it. Both send the work,
 * student, teacher, branch and topic as parameters. On success each one changes the local store
 * only when workId is not empty, and then reads TopicShowBroadManager.getShowBoardMap(workId,
 * topicId) for the callback. On failure, errno, eclassUrl and error are passed on together with a
 * fixed message.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.manager.TopicShowBroadManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;

import java.util.Map;

//保存题目作业优展信息
public class SaveTopicBoardModel extends LibBaseRequestModel {


    public void saveShowBoards(String workId, boolean isV5, long studentId, int topicBranchNo, String topicId
            , String showBoardName, RequestCallback<Map<String, ShowBoardTopicBean>> callback) {
        long tchId = XhTchApplication.getXhApplication().getUserIdLong();
        // For example, with isV5 false and a user id string of "123" the path is
        // "/api/v3/pub/t/123/showBoards". The v4 path has no id in it, so there the teacher is
        // only identified by the teacherId parameter.
        String path = isV5 ? "/api/v4/pub/t/showBoards"
                : String.format("/api/v3/pub/t/%s/showBoards", XhTchApplication.getXhApplication().getUserIdStr());
        // The save is a POST with six parameters, and it is the only call that carries
        // showBoardName.
        getRequest(HttpRequestMethod.POST, path)
                .addParams("workId", workId)
                .addParams("studentId", studentId)
                .addParams("teacherId", tchId)
                .addParams("topicBranchNo", topicBranchNo)
                .addParams("topicId", topicId)
                .addParams("showBoardName", showBoardName)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty workId skips the local save, but the map is still read and
                        // passed to the callback.
                        if (!TextUtils.isEmpty(workId)) {
                            // One timestamp fills both addTime and updateTime, so a newly saved
                            // record has equal times.
                            long time = System.currentTimeMillis();
                            ShowBoardTopicBean showBoardTopicBean = new ShowBoardTopicBean();
                            showBoardTopicBean.setWorkId(workId);
                            showBoardTopicBean.setTopicBranchNo(topicBranchNo);
                            showBoardTopicBean.setTopicId(topicId);
                            showBoardTopicBean.setUpdateTime(time);
                            showBoardTopicBean.setAddTime(time);
                            showBoardTopicBean.setShowBoardName(showBoardName);
                            showBoardTopicBean.setStudentId(studentId);
                            DataUtils.saveShowBoard(showBoardTopicBean);
                        }
                        //获取该题所有展板信息
                        Map<String, ShowBoardTopicBean> map = TopicShowBroadManager.getShowBoardMap(workId, topicId);
                        callback.callbackSuccess(map);
                    }

                    @Override
                    public void onFailure(int errno, String error, String eclassUrl) {
                        callback.callbackFail(errno, eclassUrl, error, "保存作业优展失败");
                    }
                });
    }

    /**
     * Same path and parameters as saveShowBoards except for the board name, sent with DELETE.
     */
    public void delShowBoards(String workId, boolean isV5, long studentId, int topicBranchNo, String topicId
            , RequestCallback<Map<String, ShowBoardTopicBean>> callback) {
        long tchId = XhTchApplication.getXhApplication().getUserIdLong();
        String path = isV5 ? "/api/v4/pub/t/showBoards"
                : String.format("/api/v3/pub/t/%s/showBoards", XhTchApplication.getXhApplication().getUserIdStr());

        getRequest(HttpRequestMethod.DELETE, path)
                .addParams("workId", workId)
                .addParams("studentId", studentId)
                .addParams("teacherId", tchId)
                .addParams("topicBranchNo", topicBranchNo)
                .addParams("topicId", topicId)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(workId)) {
                            // The local record is removed by work, topic, branch number and
                            // student.
                            DataUtils.delShowBoardByTopic(workId, topicId, topicBranchNo, studentId);
                        }
                        //获取该题所有展板信息
                        Map<String, ShowBoardTopicBean> map = TopicShowBroadManager.getShowBoardMap(workId, topicId);
                        callback.callbackSuccess(map);
                    }

                    @Override
                    public void onFailure(int errno, String error, String eclassUrl) {
                        // Only the last argument differs from the save failure, naming the delete.
                        callback.callbackFail(errno, eclassUrl, error, "删除作业优展失败");
                    }
                });
    }
}
