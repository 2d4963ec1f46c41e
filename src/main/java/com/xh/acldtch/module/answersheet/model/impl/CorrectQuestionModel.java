/*
 * Serves the teacher's answer-sheet correcting screens from the local database and a few server
 * endpoints. Most read methods load scanned student answers, student work records and the stored
 * sheet JSON on a Task executor thread. They join these by student-work id and by question key,
 * then hand the result to a RequestCallback. The saving methods upsert the same tables. The
 * show-board methods call the server first and change local show-board records only on success,
 * then return the refreshed map. compare sends only the answers that have no stored comparison and
 * stores what comes back. Each method of the outer class is bracketed by AppMethodBeat entry and
 * exit markers.
 */
package com.xh.acldtch.module.answersheet.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.utils.SheetVersion;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.greendao.AnswerSheetBeanDao;
import com.xh.acldtch.greendao.SheetStudentWorkDao;
import com.xh.acldtch.greendao.StuScanTopicsDao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.answersheet.model.ICorrectQuestionModel;
import com.xh.acldtch.module.answersheet.utils.AnswerSheetCorrectDbUtils;
import com.xh.acldtch.module.answersheet.utils.SheetBeanDbUtils;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.work.bean.ComparisonResult;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own. Requests go through the getRequest builder inherited from
 * LibBaseRequestModel, and every lookup re-reads the database, so the methods can be called in any
 * order.
 */
public class CorrectQuestionModel extends LibBaseRequestModel implements ICorrectQuestionModel {
    /**
     * 获取对应题型批改的作答数据
     */
    @Override
    public void getStudentAnswerOfIndex(int questionType,String workId, int topicNo, int index, int threeIndex, int fourIndex, int isCorrected, boolean isExam,
                                        Long classId, RequestCallback<List<SheetStudentWork>> callback) {
        // The exit marker below comes right after the task is queued, not after it runs, so the
        // callback arrives later on the executor thread.
        AppMethodBeat.i(17449);
        // The queries and the join run off the caller's thread, and callbackSuccess is invoked on
        // the executor thread.
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(17497);
            List<StuScanTopics> stuScanTopics;
            // The six queries differ only in the filters they add. In each, isCorrected 3 maps to
            // the stored flag 1 and every other value maps to 0, so passing 1 returns the rows
            // whose flag is 0.
            if (!isExam) {
                // Arts answers outside exams are fetched for the whole topic, ignoring index,
                // threeIndex and fourIndex, so every sub-question of topicNo comes back.
                if (questionType == SheetQuestionType.ARTS.getValue()) {
                    // ClassIds is stored as text, and the LIKE pattern selects rows whose text
                    // contains the digits of classId anywhere; topicsOfClass below keeps only
                    // the class's own.
                    if (classId > 0) {
                        stuScanTopics = DBUtil.getStudentScanTopicsService().queryBuilder()
                                .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                                        StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                        StuScanTopicsDao.Properties.IsCorrected.eq(isCorrected == 3 ? 1 : 0),
                                        StuScanTopicsDao.Properties.ClassIds.like("%" + classId + "%")).list();
                    } else {
                        stuScanTopics = DBUtil.getStudentScanTopicsService().queryBuilder()
                                .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                                        StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                        StuScanTopicsDao.Properties.IsCorrected.eq(isCorrected == 3 ? 1 : 0)).list();
                    }
                } else {
                    // Non-arts types outside exams narrow to the exact sub-question position given
                    // by index, threeIndex and fourIndex.
                    if (classId > 0) {
                        stuScanTopics = DBUtil.getStudentScanTopicsService().queryBuilder()
                                .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                                        StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                        StuScanTopicsDao.Properties.Index.eq(index),
                                        StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                                        StuScanTopicsDao.Properties.FourIndex.eq(fourIndex),
                                        StuScanTopicsDao.Properties.IsCorrected.eq(isCorrected == 3 ? 1 : 0),
                                        StuScanTopicsDao.Properties.ClassIds.like("%" + classId + "%")).list();
                    } else {
                        stuScanTopics = DBUtil.getStudentScanTopicsService().queryBuilder()
                                .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                                        StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                        StuScanTopicsDao.Properties.Index.eq(index),
                                        StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                                        StuScanTopicsDao.Properties.FourIndex.eq(fourIndex),
                                        StuScanTopicsDao.Properties.IsCorrected.eq(isCorrected == 3 ? 1 : 0)).list();
                    }
                }
            } else {

                // Exam answers always use the exact position, whatever the question type, so an
                // arts topic in an exam returns only the given sub-question.
                if (classId > 0) {
                    stuScanTopics = DBUtil.getStudentScanTopicsService().queryBuilder()
                            .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                                    StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                    StuScanTopicsDao.Properties.Index.eq(index),
                                    StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                                    StuScanTopicsDao.Properties.FourIndex.eq(fourIndex),
                                    StuScanTopicsDao.Properties.IsCorrected.eq(isCorrected == 3 ? 1 : 0),
                                    StuScanTopicsDao.Properties.ClassIds.like("%" + classId + "%")).list();
                } else {
                    stuScanTopics = DBUtil.getStudentScanTopicsService().queryBuilder()
                            .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                                    StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                    StuScanTopicsDao.Properties.Index.eq(index),
                                    StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                                    StuScanTopicsDao.Properties.FourIndex.eq(fourIndex),
                                    StuScanTopicsDao.Properties.IsCorrected.eq(isCorrected == 3 ? 1 : 0)).list();
                }
            }
            // Runs only when the LIKE filter was applied. Nothing is assigned from the call, so
            // its filtering has to act on the stuScanTopics list itself.
            if (classId > 0) {
                AnswerSheetCorrectDbUtils.topicsOfClass(stuScanTopics, classId);
            }
            // Student works with State 2 are left out of this map, so their scan rows are dropped
            // in the loop below and only logged.
            Map<String, SheetStudentWork> studentWorkMap = getStudentWorkMapById(workId);
            // Null when the stored sheet or its topic list is missing. In that case no row gets a
            // SheetQuestionBean or handwriting paths.
            Map<String, SheetQuestionBean> sheetQuestionBeanByKey = getSheetQuestionBeanByKey(workId, topicNo);
            // Keyed by DataUtils.getSheetShowBoardTopicKey, which the loop rebuilds per row to
            // find that student's exhibited answer.
            Map<String, SheetShowBoardTopicBean> expositionMap = DataUtils.querySheetShowBoardMap(workId, isExam);
            List<SheetStudentWork> sheetStudentWorks = new ArrayList<>();
            // Each scan row becomes its own SheetStudentWork holding just that row. A student with
            // two matching rows, such as two arts sub-questions of one topic, therefore appears
            // twice in the result.
            for (int i = 0; i < stuScanTopics.size(); i++) {
                StuScanTopics stuScanTopics1 = stuScanTopics.get(i);
                // Reset before the show-board lookup, so the flag ends true only when this
                // student's position has an entry in the map.
                stuScanTopics1.setExhibition(false);
                if (null != sheetQuestionBeanByKey) {
                    // The key is built from the same four indices that getSheetQuestionBeanByKey
                    // sets on each bean, so a row finds the template for its exact sub-question.
                    SheetQuestionBean sheetQuestionBean1 = sheetQuestionBeanByKey.get(SheetQuestionBean.getKey(stuScanTopics1.getSheetQuestionIndex(), stuScanTopics1.getSonQuestionIndex(), stuScanTopics1.getThreeQuestionIndex(), stuScanTopics1.getFourQuestionIndex()));
                    if (null != sheetQuestionBean1) {
                        // Later rows with the same key look up this map entry again. The student's
                        // score, correction and judge result are therefore set on the clone rather
                        // than on the entry.
                        SheetQuestionBean sheetQuestionBean = sheetQuestionBean1.clone();
                        sheetQuestionBean.setWriteScore(stuScanTopics1.getWriteScore());
                        sheetQuestionBean.setWriteCorrect(stuScanTopics1.getWriteCorrect());
                        sheetQuestionBean.setJudgeResult(stuScanTopics1.getJudgeResult());
                        stuScanTopics1.setSheetQuestionBean(sheetQuestionBean);
                        // Handwriting paths are filled only for rows that found a question bean.
                        // Rows without one keep whatever tchHw and stuHw they already had.
                        loadHw(stuScanTopics1);
                    }
                }
                if (null != expositionMap && !expositionMap.isEmpty()) {
                    // The key includes userId and isExam, so one student's exhibited answer marks
                    // only that student's row.
                    SheetShowBoardTopicBean sheetShowBoardTopicBean = expositionMap.get(DataUtils.getSheetShowBoardTopicKey(workId, stuScanTopics1.getTopicNo(), stuScanTopics1.getIndex(), stuScanTopics1.getThreeIndex(), stuScanTopics1.getFourIndex(), stuScanTopics1.getUserId(), isExam));
                    if (sheetShowBoardTopicBean != null) {
                        stuScanTopics1.setExhibition(true);
                        stuScanTopics1.setShowBoardName(sheetShowBoardTopicBean.getShowBoardName());
                    }
                }

                SheetStudentWork mSheetStudentWork = studentWorkMap.get(stuScanTopics1.getStudentWorkId());

                if (mSheetStudentWork != null) {
                    // One student work can own several rows. Each clone gets its own single-row
                    // list instead of overwriting the list on the shared map entry.
                    SheetStudentWork sheetStudentWork = mSheetStudentWork.clone();

                    if (sheetStudentWork != null) {
                        List<StuScanTopics> stuScanTopicsList = new ArrayList<>();
                        stuScanTopicsList.add(stuScanTopics1);
                        LogManager.Companion.getInstance().write(sheetStudentWork.getWorkId(), "获取批改，题目id：" + stuScanTopics1.getKey() + sheetStudentWork.getStudentName() + "-----" + stuScanTopics1.getWriteCorrect());
                        sheetStudentWork.setStudentScanWorkBeanList(stuScanTopicsList);
                        sheetStudentWorks.add(sheetStudentWork);
                    }
                } else {
                    // Rows whose student work is missing or excluded by state are not returned;
                    // only this log line records them.
                    LogManager.Companion.getInstance().write(workId, "stuScanTopics.getStudentWorkId() == " + stuScanTopics1.getStudentWorkId() + "此时map里面对应该key的值为空");
                }
            }
            // Called once even when nothing matched, in which case the list is empty.
            callback.callbackSuccess(sheetStudentWorks);
            AppMethodBeat.o(17497);
        });
        AppMethodBeat.o(17449);
    }

    /**
     * Fills the teacher and student handwriting paths on an arts or recording row; other types
     * return untouched. A teacher comment that is not a URL is resolved as a local file, and a URL
     * goes through getHandPathOfFile.
     */
    public void loadHw(StuScanTopics stuScanTopic) {
        AppMethodBeat.i(17451);
        if (stuScanTopic.getQuestionType() != SheetQuestionType.ARTS && stuScanTopic.getQuestionType() != SheetQuestionType.RECORDING) {
            // 暂时只有美术和录音有手写评语，录音当特殊美术处理
            AppMethodBeat.o(17451);
            return;
        }
        String originHandWork = null;
        if (!TextUtils.isEmpty(stuScanTopic.getTeaCorrect())) {
            if (!FileUtil.checkIsUrl(stuScanTopic.getTeaCorrect())) {
                // 本地手写评语
                originHandWork = CommonUtil.getHandPathFromLocalFile(stuScanTopic.getTeaCorrect());
            } else {
                //http手写评语
                originHandWork = CommonUtil.getHandPathOfFile(stuScanTopic.getTeaCorrect());
            }
        }
        // Set unconditionally, so an empty teaCorrect clears tchHw to null.
        stuScanTopic.setTchHw(originHandWork);

        // Unlike the teacher path, stuAnswer gets no emptiness or URL check before it is resolved.
        String studentHandWork = CommonUtil.getHandPathOfFile(stuScanTopic.getStuAnswer());
        stuScanTopic.setStuHw(studentHandWork);
        AppMethodBeat.o(17451);
    }

    /**
     * Runs synchronously on the caller's thread. mMassId is matched against StudentId, and
     * unique() yields null when the student has no work row for workId.
     */
    @Override
    public SheetStudentWork getStudentInfo(String workId, Long mMassId) {
        AppMethodBeat.i(17454);
        SheetStudentWork tagSheetStudentWork = DBUtil.getSheetStudentWorkService().queryBuilder()
                .where(SheetStudentWorkDao.Properties.WorkId.eq(workId),
                        SheetStudentWorkDao.Properties.StudentId.eq(mMassId)).unique();
        AppMethodBeat.o(17454);
        return tagSheetStudentWork;
    }

    /**
     * 获取作业下所有学生ID
     */
    private Map<String, SheetStudentWork> getStudentWorkMapById(String workId) {
        // Keys are student-work ids, and a later row with the same id replaces an earlier one. The
        // result is never null: an empty query gives an empty map.
        AppMethodBeat.i(17455);
        List<SheetStudentWork> list = DBUtil.getSheetStudentWorkService().queryBuilder()
                .where(SheetStudentWorkDao.Properties.WorkId.eq(workId),
                        SheetStudentWorkDao.Properties.State.notEq(2)).list();
        Map<String, SheetStudentWork> map = new HashMap<>();
        if (!Utils.isListEmpty(list)) {
            for (SheetStudentWork sheetStudentWork : list) {
                map.put(sheetStudentWork.getStudentWorkId(), sheetStudentWork);
            }
        }
        AppMethodBeat.o(17455);
        return map;
    }

    /**
     * 获取整个作业---对应题下面所有的具体信息(满分，等级等)
     */
    private Map<String, SheetQuestionBean> getSheetQuestionBeanByKey(String workId, int questionIndex) {
        // Keeps only the scan topics whose sheet question index equals questionIndex; callers pass
        // topicNo here. Each kept topic becomes a fresh bean with score, level, system type and
        // doNot copied, keyed by its four indices. For example, topic 5 with sub-questions 0 and 1
        // yields two entries.
        AppMethodBeat.i(17456);
        SheetRequestBean sheetRequestBean = SheetBeanDbUtils.getWorkAnswerSheetData(workId);
        if (null == sheetRequestBean) {
            AppMethodBeat.o(17456);
            return null;
        }
        List<ScanTopicsRequestBean> scanTopicsRequestBeans = sheetRequestBean.getScanTopics();
        if (Utils.isListEmpty(scanTopicsRequestBeans)) {
            AppMethodBeat.o(17456);
            return null;
        }
        Map<String, SheetQuestionBean> map = new HashMap<>();
        for (ScanTopicsRequestBean scanTopicsRequestBean : scanTopicsRequestBeans) {
            if (scanTopicsRequestBean.getSheetQuestionIndex() == questionIndex) {
                SheetQuestionBean sheetQuestionBean = new SheetQuestionBean();
                sheetQuestionBean.setScore(scanTopicsRequestBean.getScore());
                sheetQuestionBean.setQuestionIndex(questionIndex);
                sheetQuestionBean.setSonIndex(scanTopicsRequestBean.getSonQuestionIndex());
                sheetQuestionBean.setThreeIndex(scanTopicsRequestBean.getThreeQuestionIndex());
                sheetQuestionBean.setFourIndex(scanTopicsRequestBean.getFourQuestionIndex());
                sheetQuestionBean.setLevel(scanTopicsRequestBean.getQuestionLevel());
                sheetQuestionBean.setSystemType(scanTopicsRequestBean.getSystemType());
                sheetQuestionBean.setDoNot(scanTopicsRequestBean.getDoNot());

                map.put(sheetQuestionBean.getKey(), sheetQuestionBean);
            }
        }
        AppMethodBeat.o(17456);
        return map;
    }

    /**
     * 获取当前的题目类型
     */
    @Override
    public void getCurrentTopicType(SheetRequestBean sheetRequestBean, String workId, int topicNo, int sonIndex, int threeIndex, int fourIndex,
                                    RequestCallback<ScanTopicsRequestBean> callback) {
        // When the caller supplies a parsed sheet, the stored sheet is not read; otherwise the
        // sheet JSON for workId is loaded and parsed with Gson. Either way the result is the first
        // scan topic that matches topicNo and all three sub-indices. On each shown path
        // callbackSuccess is called once, with null for an empty workId, a missing row, empty
        // JSON, no topic list or no match.
        AppMethodBeat.i(17457);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(17484);
            if (sheetRequestBean == null) {
                if (TextUtils.isEmpty(workId)) {
                    callback.callbackSuccess(null);
                } else {
                    WorkAnswerSheetBean workAnswerSheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder()
                            .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
                    if (workAnswerSheetBean != null) {
                        String sheetJson = workAnswerSheetBean.getSheetJson();
                        if (!TextUtils.isEmpty(sheetJson)) {
                            Gson gson = new Gson();
                            SheetRequestBean sheetRequestBeans = gson.fromJson(sheetJson, new TypeToken<SheetRequestBean>() {
                            }.getType());
                            List<ScanTopicsRequestBean> scanTopicsRequestBeans = sheetRequestBeans.getScanTopics();
                            if (scanTopicsRequestBeans != null) {
                                ScanTopicsRequestBean matchedTopic = null;
                                // Stops at the first match, so later topics with the same four
                                // values are ignored.
                                for (int i = 0; i < scanTopicsRequestBeans.size(); i++) {
                                    ScanTopicsRequestBean scanTopicsRequestBean1 = scanTopicsRequestBeans.get(i);
                                    if (topicNo == scanTopicsRequestBean1.getTopicNo()
                                            && sonIndex == scanTopicsRequestBean1.getSonQuestionIndex()
                                            && threeIndex == scanTopicsRequestBean1.getThreeQuestionIndex()
                                            && fourIndex == scanTopicsRequestBean1.getFourQuestionIndex()) {
                                        matchedTopic = scanTopicsRequestBean1;
                                        break;
                                    }
                                }
                                callback.callbackSuccess(matchedTopic);
                            } else {
                                callback.callbackSuccess(null);
                            }
                        } else {
                            callback.callbackSuccess(null);
                        }
                    } else {
                        callback.callbackSuccess(null);
                    }
                }
            } else {
                // The same first-match search, run over the sheet the caller passed in.
                List<ScanTopicsRequestBean> scanTopicsRequestBeans = sheetRequestBean.getScanTopics();
                if (scanTopicsRequestBeans != null) {
                    ScanTopicsRequestBean matchedTopic = null;
                    for (int j = 0; j < scanTopicsRequestBeans.size(); j++) {
                        ScanTopicsRequestBean scanTopicsRequestBean1 = scanTopicsRequestBeans.get(j);
                        if (topicNo == scanTopicsRequestBean1.getTopicNo()
                                && sonIndex == scanTopicsRequestBean1.getSonQuestionIndex()
                                && threeIndex == scanTopicsRequestBean1.getThreeQuestionIndex()
                                && fourIndex == scanTopicsRequestBean1.getFourQuestionIndex()) {
                            matchedTopic = scanTopicsRequestBean1;
                            break;
                        }
                    }
                    callback.callbackSuccess(matchedTopic);
                } else {
                    callback.callbackSuccess(null);
                }
            }
            AppMethodBeat.o(17484);
        });
        AppMethodBeat.o(17457);
    }

    @Override
    public void getCurrentTopicType(String workId, int topicNo, int sonIndex, int threeIndex, int fourIndex, RequestCallback<SheetQuestionType> callback) {
        // Does the same lookup against the stored sheet only, but answers with the matched topic's
        // question type. SheetQuestionType.NONE stands in for null on every miss, so callers need
        // no null check.
        AppMethodBeat.i(17458);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(17480);
            WorkAnswerSheetBean workAnswerSheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder()
                    .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
            if (workAnswerSheetBean != null) {
                String sheetJson = workAnswerSheetBean.getSheetJson();
                if (!TextUtils.isEmpty(sheetJson)) {
                    Gson gson = new Gson();
                    SheetRequestBean sheetRequestBeans = gson.fromJson(sheetJson, new TypeToken<SheetRequestBean>() {
                    }.getType());
                    List<ScanTopicsRequestBean> scanTopicsRequestBeans = sheetRequestBeans.getScanTopics();
                    if (scanTopicsRequestBeans != null) {
                        SheetQuestionType matchedType = SheetQuestionType.NONE;
                        for (int i = 0; i < scanTopicsRequestBeans.size(); i++) {
                            ScanTopicsRequestBean scanTopicsRequestBean1 = scanTopicsRequestBeans.get(i);
                            if (topicNo == scanTopicsRequestBean1.getTopicNo()
                                    && sonIndex == scanTopicsRequestBean1.getSonQuestionIndex()
                                    && threeIndex == scanTopicsRequestBean1.getThreeQuestionIndex()
                                    && fourIndex == scanTopicsRequestBean1.getFourQuestionIndex()) {
                                matchedType = scanTopicsRequestBean1.getQuestionType();
                                break;
                            }
                        }
                        callback.callbackSuccess(matchedType);
                    } else {
                        callback.callbackSuccess(SheetQuestionType.NONE);
                    }
                } else {
                    callback.callbackSuccess(SheetQuestionType.NONE);
                }
            } else {
                callback.callbackSuccess(SheetQuestionType.NONE);
            }
            AppMethodBeat.o(17480);
        });
        AppMethodBeat.o(17458);
    }

    /**
     * 获取作业下所有学生对应某个题目的具体答题信息
     */
    @Override
    public void getStudentCurrentTopic(String workId, int topicNo, int sonIndex, int threeIndex, int fourIndex,
                                       RequestCallback<List<SheetStudentWork>> callback) {
        // Unlike getStudentAnswerOfIndex, no State filter is applied, so every student work of
        // workId is returned. For each one, a query loads all of that student's scan rows in the
        // work, and the loop keeps those at the requested position. That is one scan-row query per
        // student. The lists are set on the queried entities themselves.
        AppMethodBeat.i(17459);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(17475);

            List<SheetStudentWork> sheetStudentWorks = DBUtil.getSheetStudentWorkService().queryBuilder()
                    .where(SheetStudentWorkDao.Properties.WorkId.eq(workId)).list();

            if (sheetStudentWorks != null) {
                for (int i = 0; i < sheetStudentWorks.size(); i++) {
                    List<StuScanTopics> stuScanTopicsList1 = new ArrayList<>();
                    SheetStudentWork mSheetStudentWork = sheetStudentWorks.get(i);
                    List<StuScanTopics> stuScanTopics = DBUtil.getStudentScanTopicsService()
                            .queryBuilder()
                            .where(StuScanTopicsDao.Properties.UserId.eq(mSheetStudentWork.getStudentId()),
                                    StuScanTopicsDao.Properties.WorkId.eq(mSheetStudentWork.getWorkId())).list();
                    if (stuScanTopics != null) {
                        for (StuScanTopics scanTopicsRequestBean : stuScanTopics) {
                            if (scanTopicsRequestBean.getTopicNo() == topicNo
                                    && scanTopicsRequestBean.getSonQuestionIndex() == sonIndex
                                    && scanTopicsRequestBean.getThreeQuestionIndex() == threeIndex
                                    && scanTopicsRequestBean.getFourQuestionIndex() == fourIndex) {
                                stuScanTopicsList1.add(scanTopicsRequestBean);
                            }
                        }
                    }
                    // A student with no matching row still gets an empty list, not null.
                    mSheetStudentWork.setStudentScanWorkBeanList(stuScanTopicsList1);
                }
                callback.callbackSuccess(sheetStudentWorks);
            } else {
                // An empty list, not null, when the query yields nothing.
                callback.callbackSuccess(new ArrayList<>());
            }

            AppMethodBeat.o(17475);
        });
        AppMethodBeat.o(17459);
    }

    /**
     * 保存学生作业及作答数据到数据库中
     */
    @Override
    public void onSaveData(List<SheetStudentWork> sheetStudentWorks) {
        // Returns no result and takes no callback; the writes happen later on the executor. Works
        // are upserted first, then each work's scan rows, and a null entry in the list is skipped.
        AppMethodBeat.i(17461);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(17473);
            DBUtil.getSheetStudentWorkService().insertOrUpdate(sheetStudentWorks);

            for (int i = 0; i < sheetStudentWorks.size(); i++) {
                SheetStudentWork mSheetWorkScan = sheetStudentWorks.get(i);
                if (mSheetWorkScan != null) {
                    List<StuScanTopics> stuScanTopicsList = mSheetWorkScan.getStudentScanWorkBeanList();

                    DBUtil.getStudentScanTopicsService().insertOrUpdate(stuScanTopicsList);
                }
            }
            AppMethodBeat.o(17473);
        });
        AppMethodBeat.o(17461);
    }

    /**
     * 保存批改信息
     */
    @Override
    public void onSaveCorrectData(String mWorkId, int sheetQuestionIndex, int sonIndex, int threeIndex, int fourIndex, String answer) {
        // Runs on the caller's thread. Among the sheet records whose SheetId equals mWorkId, only
        // the one chosen by SheetBeanDbUtils.getMaxAnswerSheetBean is changed.
        AppMethodBeat.i(17463);
        List<AnswerSheetBean> answerSheetBeans = DBUtil.getAnswerSheetBeanService()
                .queryBuilder().where(AnswerSheetBeanDao.Properties.SheetId.eq(mWorkId)).list();
        AnswerSheetBean maxAnswerSheetBean = SheetBeanDbUtils.getMaxAnswerSheetBean(answerSheetBeans);
        if (null != maxAnswerSheetBean) {
            String SheetJson = maxAnswerSheetBean.getSheetJson();
            Gson gson = new Gson();
            SheetRequestBean sheetRequestBean = gson.fromJson(SheetJson, new TypeToken<SheetRequestBean>() {
            }.getType());

            if (null != sheetRequestBean) {
                List<ScanTopicsRequestBean> scanTopicsRequestBeans = sheetRequestBean.getScanTopics();
                if (null != scanTopicsRequestBeans) {
                    // Built the same way as each topic's own key, so the equals test below selects
                    // the topic at these four indices.
                    String key = SheetQuestionBean.getKey(sheetQuestionIndex, sonIndex, threeIndex, fourIndex);
                    for (ScanTopicsRequestBean bean : scanTopicsRequestBeans) {
                        // The loop does not break, so every topic sharing the key receives the
                        // answer.
                        if (bean.getKey().equals(key)) {
                            bean.setAnswer(answer);
                        }
                    }
                }

                // Written back whenever parsing gave a sheet, so the stored JSON is rewritten even
                // when no topic list or no matching key was found.
                maxAnswerSheetBean.setSheetJson(gson.toJson(sheetRequestBean, new TypeToken<SheetRequestBean>() {
                }.getType()));
                DBUtil.getAnswerSheetBeanService().insertOrUpdate(maxAnswerSheetBean);
            }
        }
        AppMethodBeat.o(17463);
    }

    private boolean isSupportCorrectionSmallTopic(int scanVersion) {
        // Only getSheetIndexMap calls this, once per sheet, with the sheet's scan version.
        AppMethodBeat.i(17465);
        boolean supportCorrectionSmallTopic = SheetVersion.supportCorrectionSmallTopic(scanVersion);
        AppMethodBeat.o(17465);
        return supportCorrectionSmallTopic;
    }

    @Override
    public void getSheetIndexMap(String workId, int clickTopicNo, int clickIndex, int threeIndex, int fourIndex, RequestCallback<CorrectSheetIndexBean> callback) {
        // Builds the swipe order for correcting: a position-to-key map over the subjective
        // questions of the stored sheet, plus the first and last kept sheet question index. An
        // empty workId fails. A missing sheet row still succeeds, with an empty map and min and
        // max left unset.
        AppMethodBeat.i(17466);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(17472);
            if (TextUtils.isEmpty(workId)) {
                callback.callbackFail("作业Id不能为空");
                AppMethodBeat.o(17472);
                return;
            }

            CorrectSheetIndexBean sheetIndexBean = new CorrectSheetIndexBean();
            Map<Integer, String> currntIndexMap = new LinkedHashMap<>();
            WorkAnswerSheetBean workAnswerSheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder()
                    .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
            if (workAnswerSheetBean != null) {
                String sheetJson = workAnswerSheetBean.getSheetJson();
                Gson gson = new Gson();
                // Parsed without an emptiness check on sheetJson; the null check below covers a
                // parse that gives nothing.
                SheetRequestBean sheetRequestBeans = gson.fromJson(sheetJson, new TypeToken<SheetRequestBean>() {
                }.getType());

                if (null != sheetRequestBeans) {
                    List<ScanTopicsRequestBean> scanTopics = sheetRequestBeans.getScanTopics();
                    if (null != scanTopics) {
                        // Sorts the parsed list in place using ScanTopicsRequestBean's own
                        // ordering, so map positions follow that order.
                        Collections.sort(scanTopics);
                        int min = -1;
                        int max = -1;
                        int currentMinIndex = 0; //记录滑动列表的下标
                        // Decided once from the sheet's scan version. For versions that lack
                        // support, the arts sub-questions are skipped below.
                        boolean supportCorrectionSmallTopic = isSupportCorrectionSmallTopic(sheetRequestBeans.getScanVersion());
                        for (int i = 0; i < scanTopics.size(); i++) {
                            ScanTopicsRequestBean scanTopicsRequestBean = scanTopics.get(i);
                            if (null == scanTopicsRequestBean || scanTopicsRequestBean.getDoNot()) { //去掉免扫描的题
                                continue;
                            }
                            //去掉客观题
                            if (scanTopicsRequestBean.getQuestionType() ==
                                    SheetQuestionType.CHOICE_MULTI
                                    || scanTopicsRequestBean.getQuestionType() ==
                                    SheetQuestionType.CHOICE_SINGLE
                                    || scanTopicsRequestBean.getQuestionType() ==
                                    SheetQuestionType.JUDGE_RESULT) {
                                continue;
                            }

                            //当移动端不支持批改小题，大题下的美术小题（美术小题下标不为0的小题）不能处理
                            if (!supportCorrectionSmallTopic && scanTopicsRequestBean.getQuestionType() == SheetQuestionType.ARTS && scanTopicsRequestBean.getSonQuestionIndex() != 0) {
                                continue;
                            }

                            // min is taken only from the first kept topic. currentMinIndex is
                            // already 0 at that point, so the reset does not change numbering.
                            if (min == -1) {
                                min = scanTopicsRequestBean.getSheetQuestionIndex();
                                sheetIndexBean.setCurrentMinIndex(min);
                                currentMinIndex = 0;
                            }
                            // max ends as the index of the last kept topic. For example, kept
                            // topics at sheet question indices 2, 3 and 3 get positions 0, 1 and
                            // 2, min 2 and max 3.
                            max = scanTopicsRequestBean.getSheetQuestionIndex();
                            String key = scanTopicsRequestBean.getKey();
                            currntIndexMap.put(currentMinIndex, key);
                            currentMinIndex = currentMinIndex + 1;
                        }
                        // Left unset when every topic was skipped, so the bean keeps its default
                        // maximum.
                        if (-1 != max) {
                            sheetIndexBean.setCurrentMaxIndex(max);
                        }
                    }
                }
            }
            // An empty map is passed when nothing was kept or the sheet is missing.
            sheetIndexBean.setCurrntIndexMap(currntIndexMap);

            callback.callbackSuccess(sheetIndexBean);
            AppMethodBeat.o(17472);
        });
        AppMethodBeat.o(17466);
    }

    @Override
    public void saveShowBoards(boolean isExam, int topicNo, int index, int threeIndex, int fourIndex,
                               long studentId, String workId, long teacherId, boolean isSupportSmallTopic, String showBoardName, RequestCallback<Map<String, SheetShowBoardTopicBean>> callback) {
        AppMethodBeat.i(17467);
        // Exam and homework use different paths. Both send the position, the student, the teacher,
        // the work and the show-board name.
        String uri = isExam ? "/api/v4/pub/t/exam/scan/showBoard" : "/api/v4/pub/t/scan/showBoard";
        getRequest(HttpRequestMethod.POST, uri)
                .addParams("topicNo", topicNo)
                .addParams("index", index)
                .addParams("threeIndex", threeIndex)
                .addParams("fourIndex", fourIndex)
                .addParams("studentId", studentId)
                .addParams("teacherId", teacherId)
                .addParams("workId", workId)
                .addParams("showBoardName", showBoardName)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        AppMethodBeat.i(17389);
                        // The local record is written only in this success handler and only for a
                        // non-empty workId. One currentTimeMillis reading serves both timestamps,
                        // so addTime equals updateTime.
                        if (!TextUtils.isEmpty(workId)) {
                            long currentTime = System.currentTimeMillis();
                            SheetShowBoardTopicBean sheetShowBoardTopicBean = new SheetShowBoardTopicBean();
                            sheetShowBoardTopicBean.setWorkId(workId);
                            sheetShowBoardTopicBean.setTopicNo(topicNo);
                            sheetShowBoardTopicBean.setIndex(index);
                            sheetShowBoardTopicBean.setThreeIndex(threeIndex);
                            sheetShowBoardTopicBean.setFourIndex(fourIndex);
                            sheetShowBoardTopicBean.setUpdateTime(currentTime);
                            sheetShowBoardTopicBean.setAddTime(currentTime);
                            sheetShowBoardTopicBean.setShowBoardName(showBoardName);
                            sheetShowBoardTopicBean.setStudentId(studentId);
                            DataUtils.saveSheetShowBoard(sheetShowBoardTopicBean);
                        }
                        // The refreshed map is returned even when no local save happened.
                        callback.callbackSuccess(DataUtils.querySheetShowBoardMap(workId, isSupportSmallTopic));
                        AppMethodBeat.o(17389);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String requestUrl) {
                        AppMethodBeat.i(17390);
                        // On failure the local show-board records stay as they were.
                        callback.callbackFail(errorCode, requestUrl, errorMsg, "保存答题卡优展失败");
                        AppMethodBeat.o(17390);
                    }
                });
        AppMethodBeat.o(17467);
    }

    @Override
    public void delShowBoards(boolean isExam, int topicNo, int index, int threeIndex, int fourIndex, long studentId, String workId, boolean isSupportSmallTopic, RequestCallback<Map<String, SheetShowBoardTopicBean>> callback) {
        AppMethodBeat.i(17468);
        // The homework path embeds the current user id string through String.format, unlike the
        // exam path and unlike saveShowBoards. No teacherId parameter is sent.
        String uri = isExam ? "/api/v4/pub/t/exam/scan/showBoard" : String.format("/api/v5/pub/t/%s/scan/showBoard", XhTchApplication.getXhApplication().getUserIdStr());
        getRequest(HttpRequestMethod.DELETE, uri)
                .addParams("topicNo", topicNo)
                .addParams("index", index)
                .addParams("threeIndex", threeIndex)
                .addParams("fourIndex", fourIndex)
                .addParams("studentId", studentId)
                .addParams("workId", workId)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        AppMethodBeat.i(17268);
                        // Mirrors saveShowBoards: the local row for this student and position is
                        // removed only after the server call succeeds.
                        if (!TextUtils.isEmpty(workId)) {
                            DataUtils.delSheetShowBoardByTopic(workId, topicNo, index, threeIndex, fourIndex, studentId);
                        }
                        callback.callbackSuccess(DataUtils.querySheetShowBoardMap(workId, isSupportSmallTopic));
                        AppMethodBeat.o(17268);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String requestUrl) {
                        AppMethodBeat.i(17270);
                        callback.callbackFail(errorCode, requestUrl, errorMsg, "删除答题卡优展失败");
                        AppMethodBeat.o(17270);
                    }
                });
        AppMethodBeat.o(17468);
    }

    @Override
    public void compare(String standardAnswer, List<String> studentAnswerList, RequestCallback<String> callback) {

        AppMethodBeat.i(17470);
        // A null or empty standard answer, or no student answers, ends at once with an empty
        // success and no request.
        if (null == standardAnswer || standardAnswer.equals("") || Utils.isListEmpty(studentAnswerList)) {
            callback.callbackSuccess("");
            AppMethodBeat.o(17470);
            return;
        }

        // Only the answers that DBUtils.getNotInDbAnswers returns for this standard answer are
        // sent. When it returns none, no request is made.
        List<String> notInDbAnswers = DBUtils.getNotInDbAnswers(standardAnswer, studentAnswerList);

        if (Utils.isListEmpty(notInDbAnswers)) {
            callback.callbackSuccess("");
            AppMethodBeat.o(17470);
            return;
        }

        List<TextComparatorStudentDto> textComparatorStudentDtos = new ArrayList<>();
        // One DTO per answer, each repeating the same standard answer.
        for (String studentAnswer : notInDbAnswers) {
            TextComparatorStudentDto textComparatorStudentDto = new TextComparatorStudentDto();
            textComparatorStudentDto.setStandardAnswer(standardAnswer);
            textComparatorStudentDto.setStudentAnswer(studentAnswer);
            textComparatorStudentDtos.add(textComparatorStudentDto);
        }

        TextComparatorRequest textComparatorRequest = new TextComparatorRequest();
        textComparatorRequest.setTextComparatorDtos(textComparatorStudentDtos);
        // The result arrives through onSuccessData as raw JSON; onSuccess below is left empty.
        getRequest(HttpRequestMethod.POST, "/api/v1/t/work/comparator")
                .setParams(textComparatorRequest)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onSuccessData(String jsonData) {
                        AppMethodBeat.i(17272);
                        List<ComparisonResult> comparisonResults = JsonUtil.parseToList(jsonData,
                                new TypeToken<List<ComparisonResult>>() {
                                }.getType());
                        // The parsed results are stored, and the callback carries only an empty
                        // string, so the comparison data exists only in what
                        // insertOrUpdateComparisonResults writes.
                        DBUtils.insertOrUpdateComparisonResults(comparisonResults);
                        callback.callbackSuccess("");
                        AppMethodBeat.o(17272);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String requestUrl) {
                        AppMethodBeat.i(17273);
                        // Failure passes the code, URL and message through, along with a fixed
                        // description.
                        callback.callbackFail(errorCode, requestUrl, errorMsg, "获取文档对比数据失败");
                        AppMethodBeat.o(17273);
                    }
                });
        AppMethodBeat.o(17470);
    }

    /**
     * Request body for the comparison call. Its one list holds an entry per answer to compare.
     */
    class TextComparatorRequest {
        private List<TextComparatorStudentDto> textComparatorDtos;

        public List<TextComparatorStudentDto> getTextComparatorDtos() {
            return textComparatorDtos;
        }

        public void setTextComparatorDtos(List<TextComparatorStudentDto> textComparatorDtos) {
            this.textComparatorDtos = textComparatorDtos;
        }
    }

    /**
     * Pairs the standard answer with one student answer for the comparison request.
     */
    class TextComparatorStudentDto {
        private String standardAnswer;
        private String studentAnswer;

        public String getStandardAnswer() {
            return standardAnswer;
        }

        public void setStandardAnswer(String standardAnswer) {
            this.standardAnswer = standardAnswer;
        }

        public String getStudentAnswer() {
            return studentAnswer;
        }

        public void setStudentAnswer(String studentAnswer) {
            this.studentAnswer = studentAnswer;
        }
    }

}
