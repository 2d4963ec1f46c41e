/*
 * Reads and updates stored correction data for choice questions. Each DB read runs in a Runnable
 * handed to Task's executor and reports through callbackSuccess only. getCurrentTopicAnswerList
 * loads the per-student scan rows for one question. getSheetIndexMap parses the saved answer-sheet
 * JSON to find the run of consecutive choice questions around a topic. requestChangeAnswer builds
 * a RequestTopicAnswerChange from the matching sheet entry and POSTs it.
 */
package com.xh.acldtch.module.answersheet.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.RequestTopicAnswerChange;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.StuScanTopicsDao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.answersheet.common.AllCorrectType;
import com.xh.acldtch.module.answersheet.model.IChoiceDetailModel;
import com.xh.acldtch.module.answersheet.utils.AnswerSheetCorrectDbUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChoiceDetailModel implements IChoiceDetailModel {

    @Override
    public void getCurrentTopicAnswerList(final String workId, final int topicNo, final int sonQuestionIndex, final int threeIndex, final int fourIndex, final int correctType, final int classId, final RequestCallback<List<StuScanTopics>> callback) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // Any correctType other than HAVE_CORRECT's value, including unknown ones, selects
                // the uncorrected rows.
                boolean isCorrected = correctType == AllCorrectType.HAVE_CORRECT.getValue();
                List<StuScanTopics> list;
                // A classId of 0 or less means no class filter. ClassIds is matched as a
                // substring, then only the rows whose ClassIds holds the id itself are kept.
                if (classId > 0) {
                    list = AnswerSheetCorrectDbUtils.topicsOfClass(DBUtil.getStudentScanTopicsService().queryBuilder()
                            .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                                    StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                    StuScanTopicsDao.Properties.Index.eq(sonQuestionIndex),
                                    StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                                    StuScanTopicsDao.Properties.FourIndex.eq(fourIndex),
                                    StuScanTopicsDao.Properties.IsCorrected.eq(isCorrected),
                                    StuScanTopicsDao.Properties.ClassIds.like("%" + classId + "%"))
                            .list(), classId);
                } else {
                    list = DBUtil.getStudentScanTopicsService().queryBuilder()
                            .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                                    StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                    StuScanTopicsDao.Properties.Index.eq(sonQuestionIndex),
                                    StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                                    StuScanTopicsDao.Properties.FourIndex.eq(fourIndex),
                                    StuScanTopicsDao.Properties.IsCorrected.eq(isCorrected))
                            .list();
                }
                // There is no failure path. An empty match list is passed to callbackSuccess like
                // any other result.
                callback.callbackSuccess(list);
            }
        });
    }

    @Override
    public void getSheetIndexMap(final String workId, final int currentTopicNo, final RequestCallback<CorrectSheetIndexBean> callback) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                CorrectSheetIndexBean indexBean = new CorrectSheetIndexBean();
                // LinkedHashMap keeps keys in insertion order. Keys are therefore ascending
                // positions in the sorted list.
                Map<Integer, String> indexMap = new LinkedHashMap<>();
                WorkAnswerSheetBean bean = DBUtil.getWorkAnswerSheetService()
                        .queryBuilder()
                        .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId))
                        .unique();
                // With no stored sheet for workId, or no scan topics, an empty map is returned and
                // the min and max indexes are left at the bean's defaults.
                if (bean != null) {
                    String json = bean.getSheetJson();
                    SheetRequestBean sheetRequestBean = new Gson().fromJson(json, new TypeToken<SheetRequestBean>() {
                    }.getType());
                    if (sheetRequestBean != null && sheetRequestBean.getScanTopics() != null && !sheetRequestBean.getScanTopics().isEmpty()) {
                        List<ScanTopicsRequestBean> answerList = sheetRequestBean.getScanTopics();
                        // This sorts the list held by sheetRequestBean in place, using
                        // ScanTopicsRequestBean's own ordering. The map keys are positions in this
                        // sorted order.
                        Collections.sort(answerList);
                        // last non-choice topic before the current topic
                        int index = -1;
                        if (answerList != null) {
                            // The loop scans from the end, so it finds the nearest non-choice
                            // topic numbered below the current one, not the first.
                            for (int i = answerList.size() - 1; i >= 0; i--) {
                                ScanTopicsRequestBean requestBean = answerList.get(i);
                                boolean choice = requestBean.getQuestionType() == SheetQuestionType.CHOICE_SINGLE
                                        || requestBean.getQuestionType() == SheetQuestionType.CHOICE_MULTI;
                                if (requestBean.getTopicNo() < currentTopicNo && !choice) {
                                    index = i;
                                    break;
                                }
                            }
                        }

                        // If no such topic exists, index stays -1 and the block starts at the
                        // first sorted entry.
                        int currentMinIndex = answerList.get(index + 1).getSheetQuestionIndex();
                        indexBean.setCurrentMinIndex(currentMinIndex);
                        if (answerList != null) {
                            for (int i = 0; i < answerList.size(); i++) {
                                ScanTopicsRequestBean requestBean = answerList.get(i);
                                // Null entries, and entries whose sheetQuestionIndex lies below
                                // the block start, are skipped without ending the loop.
                                if (requestBean != null && requestBean.getSheetQuestionIndex() >= currentMinIndex) {
                                    boolean choice = requestBean.getQuestionType() == SheetQuestionType.CHOICE_SINGLE
                                            || requestBean.getQuestionType() == SheetQuestionType.CHOICE_MULTI;
                                    if (choice) {
                                        String topicNo = requestBean.getKey();
                                        indexMap.put(i, topicNo);
                                        indexBean.setCurrentMaxIndex(i);
                                    } else {
                                        // The first non-choice entry at or after the block start
                                        // closes the block.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                indexBean.setCurrntIndexMap(indexMap);
                callback.callbackSuccess(indexBean);
            }
        });
    }

    @Override
    public void requestChangeAnswer(List<ScanTopicsRequestBean> answerList, int sheetQuestionIndex, int sonQuestionIndex,
                                    int threeQuestionIndex, int fourQuestionIndex, String answer, String workId, RequestCallback requestCallback) {
        if (answerList == null) return;
        ScanTopicsRequestBean requestBean = null;
        for (ScanTopicsRequestBean bean : answerList) {
            int tempIndex = bean.getSheetQuestionIndex();
            int sonIndex = bean.getSonQuestionIndex();
            int threeIndex = bean.getThreeQuestionIndex();
            int fourIndex = bean.getFourQuestionIndex();
            if (tempIndex == sheetQuestionIndex && sonIndex == sonQuestionIndex && threeIndex == threeQuestionIndex && fourIndex == fourQuestionIndex) {
                requestBean = bean;
                break;
            }
        }
        if (requestBean == null) return;
        if (TextUtils.isEmpty(workId)) return;
        // The cached homework entry for workId decides the workMode sent below.
        HomeWorkListBean workListBean = DBUtil.getHomeWorkListBeanService().query(workId);

        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        RequestTopicAnswerChange change = new RequestTopicAnswerChange();
        change.setTeacherId(userId);
        change.setWorkFlag(4);
        change.setWorkId(workId);
        // Exams are sent as workMode 2 and all other work as 1.
        change.setWorkMode(workListBean.isExam() ? 2 : 1);
        RequestTopicAnswerChange.AnswerDTO dto = new RequestTopicAnswerChange.AnswerDTO();
        dto.setAnswer(answer);
        dto.setIndex(0);
        dto.setCheckScore(requestBean.getCheckScore());
        dto.setScore(requestBean.getScore());
        dto.setSystemType(requestBean.getSystemType());
        // topicNo carries the sheet question index. The index set just before is replaced by
        // sonQuestionIndex, so that is the value sent.
        dto.setTopicNo(sheetQuestionIndex);
        dto.setIndex(sonQuestionIndex);
        change.setScanTopicDTO(dto);
        HTTPRequest.Companion.of("/api/v5/pub/t/work/topic/correct", HTTPRequest.RequestMethod.POST).setParams(change)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                    }
                });
    }

}
