/*
 * Sends a teacher's new correct answer for a choice question to the server and, on success,
 * mirrors the change locally. Input is checked first, so an empty work id, topic id or answer list
 * fails through the callback without any request. After the server accepts, it saves the answer
 * record, re-marks the stored results of each student who is not in the helped set, and posts a
 * ChangeChoiceAnswerEvent. Only after that does it report success. Any server failure is reported
 * with one fixed message.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.RequestTopicAnswerChange;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.ChangeChoiceAnswerEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.widget.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ChangeChoiceAnswerModel implements IChangeChoiceAnswerModel {

    @Override
    public void requestChangeChoiceAnswer(int workMode, Long score, int index, String workId, String topicId
            , List<String> answers, int systemQuestionType, RequestCallback<String> callback) {
        // The checks run in this order, and the first one that fails ends the method, so a request
        // with both ids empty reports only the work id error.
        if (TextUtils.isEmpty(workId)) {
            callback.callbackFail("作业id不能为空");
            return;
        }
        if (TextUtils.isEmpty(topicId)) {
            callback.callbackFail("题目id不能为空");
            return;
        }
        if (Utils.isListEmpty(answers)) {
            callback.callbackFail("正确答案不能为空");
            return;
        }

        // The teacher id comes from the application's logged-in user and is sent as teacherId.
        long tchId = XhTchApplication.getXhApplication().getUserIdLong();

        // The answers are joined with commas, so ["A","C"] is sent as "A,C".
        String StuAnswer = TextUtils.join(",", answers);
        RequestTopicAnswerChange changeAnswerBody = new RequestTopicAnswerChange();
        changeAnswerBody.setTeacherId(tchId);
        changeAnswerBody.setWorkFlag(1);
        changeAnswerBody.setWorkId(workId);
        changeAnswerBody.setWorkMode(workMode);
        RequestTopicAnswerChange.AnswerDTO answerDTO = new RequestTopicAnswerChange.AnswerDTO();
        answerDTO.setAnswer(StuAnswer);
        answerDTO.setIndex(index);
        answerDTO.setScore(score);
        answerDTO.setSystemType(systemQuestionType);
        answerDTO.setTopicId(topicId);
        changeAnswerBody.setTopicAnswerDTO(answerDTO);

        // The body built above goes to this endpoint as a POST.
        String path = "/api/v5/pub/t/work/topic/correct";
        HTTPRequest.Companion.of(path, HTTPRequest.RequestMethod.POST)
                .setParams(changeAnswerBody)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        // All local updates sit inside this check, so with a null callback the
                        // server is changed but the database and the event are left as they were.
                        if (callback != null) {
                            String answersStr = TextUtils.join(",", answers);
                            //更新数据库
                            ChoiceAnswerRecordBean record = new ChoiceAnswerRecordBean();
                            record.setWorkId(workId);
                            record.setTopicId(topicId);
                            record.setAnswers(answersStr);
                            record.setType(systemQuestionType);
                            // The comma-joined answer string is written for this work and topic
                            // with insertOrUpdate.
                            DBUtil.getChoiceAnswerFunction().insertOrUpdate(record);

                            // Three lookups drive the re-marking: the student work ids of this
                            // work, each one's results for this topic, and the ids marked as
                            // helped for this topic.
                            Set<String> stuWorkIds = DataUtils.queryStudentWorkIds(workId);
                            Map<String, List<ResultV1>> resultV1Map = DataUtils.getResultV1ByTopicIdAndStudentIds(topicId, stuWorkIds);
                            Set<String> helpedSet = DataUtils.queryStudentWorkIdByHelped(topicId, stuWorkIds);
                            List<ResultV1> changeResultV1s = new ArrayList<>();

                            // Results are only rewritten when there are student work ids and a
                            // result map, but the answer record above and the event below are
                            // still handled.
                            if (!Utils.isListEmpty(stuWorkIds) && resultV1Map != null) {
                                for (String stuWorkId : stuWorkIds) {
                                    // Students in the helped set are skipped, so their
                                    // teacherProof stays as it was.
                                    if (helpedSet != null && helpedSet.contains(stuWorkId)) {
                                        continue;
                                    }

                                    List<ResultV1> r1s = resultV1Map.get(stuWorkId);
                                    if (!Utils.isListEmpty(r1s)) {
                                        for (ResultV1 result1 : r1s) {
                                            //更新教师对错判断
                                            String stuDoing = result1.getStuDoing();
                                            // This join uses no separator, so ["A","C"] becomes
                                            // "AC". The student's stuDoing is checked against it
                                            // with Utils.isContainsIn, and teacherProof is set to
                                            // 1 when that returns true and 2 otherwise.
                                            String teacherCorrectStr = TextUtils.join("", answers);
                                            boolean correct = Utils.isContainsIn(teacherCorrectStr, stuDoing);
                                            result1.setTeacherProof(correct ? 1 : 2);
                                            changeResultV1s.add(result1);
                                        }
                                    }
                                }
                                // Every re-marked result is written in one insertOrUpdate call,
                                // and this runs even when the list ended up empty.
                                DBUtil.getResultV1Service().insertOrUpdate(changeResultV1s);
                            }

                            // The event is posted after both database writes and before success is
                            // reported with an empty string.
                            EventBus.getDefault().post(new ChangeChoiceAnswerEvent(topicId, answers));
                            callback.callbackSuccess("");
                        }
                    }

                    @Override
                    public void onFailed(int code, String error, String eClassUrl) {
                        if (callback != null) {
                            // The server's code and error text are dropped, and the caller only
                            // gets this fixed message.
                            callback.callbackFail("修改选择题答案接口失败");
                        }
                    }
                });
    }

}
