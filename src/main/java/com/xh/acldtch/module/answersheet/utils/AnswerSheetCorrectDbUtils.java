/*
 * Reads and updates locally stored answer-sheet marking data through greenDAO DAOs from DBUtil:
 * stored sheet definitions, student work rows, per-question student answers (StuScanTopics) and
 * downloaded-file records. Most queries filter by work id and a corrected flag. When a positive
 * class id is given, several of them add a LIKE on ClassIds and then pass the rows through
 * studentWorksOfClass or topicsOfClass, which keep only rows whose ClassIds holds the id as a
 * whole number. getSheetWorkData auto-marks stored answers against reference answers read from a
 * SheetRecyclerView, builds one statistics row per sheet question and writes the marked answers
 * back. getStudentWork and updateLocalStatus run their database work on Task's executor; the other
 * methods run on the caller's thread.
 */
package com.xh.acldtch.module.answersheet.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.SheetHelper;
import com.xh.acldlib.sheet.SheetRecyclerView;
import com.xh.acldlib.sheet.SheetWorkData;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetStatisticsInfo;
import com.xh.acldlib.utils.SheetVersion;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.greendao.SheetStudentWorkDao;
import com.xh.acldtch.greendao.StuScanTopicsDao;
import com.xh.acldtch.greendao.StudentScanWorkBeanDao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.answersheet.common.AllCorrectType;
import com.xh.questiontype.factor.QTDoingFactor;
import com.pribelio.widget.question.utils.InputLatexHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds only static helpers and no fields, so no state is kept between calls; every method asks
 * DBUtil for its DAO service each time.
 */
public class AnswerSheetCorrectDbUtils {

    /**
     * 通过作业id获取本地保存的答题卡数据
     * @param workId
     * @return
     */
    public static WorkAnswerSheetBean getAnswerSheetBean(String workId) {
        // AppMethodBeat.i and AppMethodBeat.o mark method entry and exit for tracing; every return
        // path in this class calls o with the same id as its i, which is why the early returns
        // below repeat it.
        AppMethodBeat.i(17300);
        // Yields null when no sheet is stored for workId; greenDAO's unique() throws if more than
        // one row matches, unlike getSheetRequestBean, which takes the first of a list.
        WorkAnswerSheetBean answerSheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder().where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
        AppMethodBeat.o(17300);
        return answerSheetBean;
    }

    /**
     * 通过作业id以及扫描作业id获取本地保存的答题卡批改的数据
     * @param workId
     * @return
     */
    public static List<StudentScanWorkBean> getStudentScanWorkList(String workId,String scanWorkId){
        AppMethodBeat.i(17305);
        // The two conditions passed to where are joined with AND, so a row must match both the
        // work and the scan work; no match gives an empty list.
        List<StudentScanWorkBean> studentScanWorkBeans = DBUtil.getStudentScanWorkService().queryBuilder().where(StudentScanWorkBeanDao.Properties.WorkId.eq(workId)
                , StudentScanWorkBeanDao.Properties.ScanWorkId.eq(scanWorkId)).list();
        AppMethodBeat.o(17305);
        return studentScanWorkBeans;
    }


    /**
     * 获取班级学生提交作业数
     * @param isAllCorrect
     * @param workId
     * @param classId
     * @return
     */
    public static List<SheetStudentWork> getSheetStudentWork(boolean isAllCorrect, String workId, Long classId){
        AppMethodBeat.i(17313);
        List<SheetStudentWork> sheetStudentWorks = new ArrayList<>();
        // The class filter is a LIKE match on the ClassIds text, and its rows are then kept only
        // when ClassIds holds the id as a whole number.
        if(classId > 0){
            // State 6 is selected when isAllCorrect is true and 4 otherwise; updateLocalStatus
            // moves rows from 4 to 6 when it runs with NO_CORRECT, so both states are read here.
            sheetStudentWorks = studentWorksOfClass(DBUtil.getSheetStudentWorkService().queryBuilder().where(SheetStudentWorkDao.Properties.WorkId.eq(workId),SheetStudentWorkDao.Properties.State.eq(isAllCorrect?6:4),SheetStudentWorkDao.Properties.ClassIds.like("%"+classId+"%")).list(), classId);
        }else {
            sheetStudentWorks = DBUtil.getSheetStudentWorkService().queryBuilder().where(SheetStudentWorkDao.Properties.WorkId.eq(workId),SheetStudentWorkDao.Properties.State.eq(isAllCorrect?6:4)).list();
        }
        AppMethodBeat.o(17313);
        return sheetStudentWorks;
    }

    /**
     * 获取题目中学生作答所有结果数据
     * @param isAllCorrect
     * @param workId
     * @param userId
     * @return
     */
    public static List<StuScanTopics> getStuScantopicList(boolean isAllCorrect,String workId,Long userId,Long classId){
        // classId is unboxed for the comparison, so it must not be null.
        AppMethodBeat.i(17316);
        List<StuScanTopics> stuScanTopicsList = new ArrayList<>();
        if(classId > 0){
            // Only this branch applies isAllCorrect; the rows come straight from the LIKE match
            // and are not narrowed by topicsOfClass.
            stuScanTopicsList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId),StuScanTopicsDao.Properties.UserId.eq(userId),StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect),StuScanTopicsDao.Properties.ClassIds.like("%"+classId+"%")).list();
        }else {
            // With a class id of zero or less, isAllCorrect plays no part and every row of the
            // user for this work is returned.
            stuScanTopicsList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId),StuScanTopicsDao.Properties.UserId.eq(userId)).list();
        }
        AppMethodBeat.o(17316);
        return stuScanTopicsList;
    }

    /**
     * Same selection as the single-user overload, but for several users at once through an IN
     * condition.
     */
    public static List<StuScanTopics> getStuScantopicList(boolean isAllCorrect,String workId,List<Long> userIds,Long classId){
        AppMethodBeat.i(17318);
        // Stays null, not an empty list, when userIds is null or empty, so callers must check for
        // null.
        List<StuScanTopics> stuScanTopicsList = null;
        if(userIds != null && !userIds.isEmpty()){
            if(classId > 0){
                stuScanTopicsList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId),StuScanTopicsDao.Properties.UserId.in(userIds),StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect),StuScanTopicsDao.Properties.ClassIds.like("%"+classId+"%")).list();
            }else {
                stuScanTopicsList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId),StuScanTopicsDao.Properties.UserId.in(userIds)).list();
            }
        }
        AppMethodBeat.o(17318);
        return stuScanTopicsList;

    }

    /**
     * 批改作业需要的数据方法
     * @param isAllCorrect
     * @param workId
     * @param userId
     * @return
     */
    public static List<StuScanTopics> getAllStuScantopicList(boolean isAllCorrect,String workId,Long userId,Long classId){
        AppMethodBeat.i(17322);
        List<StuScanTopics> stuScanTopicsList = new ArrayList<>();
        if(classId > 0){
            // Same as the single-user getStuScantopicList with a class id.
            stuScanTopicsList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId),StuScanTopicsDao.Properties.UserId.eq(userId),StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect),StuScanTopicsDao.Properties.ClassIds.like("%"+classId+"%")).list();
        }else {
            // Unlike getStuScantopicList, this branch still filters on IsCorrected, so only rows
            // in the requested corrected state are returned for every class.
            stuScanTopicsList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId),StuScanTopicsDao.Properties.UserId.eq(userId),StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect)).list();
        }
        AppMethodBeat.o(17322);
        return stuScanTopicsList;
    }


    /**
     * 获取老师批改的图片
     * @param workId
     * @param isAllCorrect
     * @param classId
     * @return
     */
    public static List<StuScanTopics> getAllStuScantopicList(String workId,boolean isAllCorrect, Long classId){
        AppMethodBeat.i(17326);
        List<StuScanTopics> stuScanTopicsList = new ArrayList<>();
        if(classId > 0){
            // isAllCorrect is handed to the IsCorrected condition as 1 or 0 rather than as a
            // boolean.
            stuScanTopicsList = topicsOfClass(DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId),StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect?1:0),StuScanTopicsDao.Properties.ClassIds.like("%"+classId+"%")).list(), classId);
        }else {
            stuScanTopicsList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId),StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect?1:0)).list();
        }
        AppMethodBeat.o(17326);
        return stuScanTopicsList;
    }
    public static ArrayList<String> getTeacherCorretUrls(String workId, boolean allCorrected, long currentClassId) {
        AppMethodBeat.i(17330);
        ArrayList<String> teacherUrls = new ArrayList<>();
        List<StuScanTopics> stuScanTopicsList;
        // -1 alone selects every class; any other value, 0 included, goes through the LIKE match
        // and the whole-number check in topicsOfClass.
        if (-1 == currentClassId) {
            stuScanTopicsList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId), StuScanTopicsDao.Properties.IsCorrected.eq(allCorrected)).list();
        } else {
            stuScanTopicsList = topicsOfClass(DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId), StuScanTopicsDao.Properties.IsCorrected.eq(allCorrected), StuScanTopicsDao.Properties.ClassIds.like("%" + currentClassId + "%")).list(), currentClassId);
        }
        for (int i = 0; i < stuScanTopicsList.size(); i++) {
            StuScanTopics topics =  stuScanTopicsList.get(i);
            String teacherCorect = topics.getTeaCorrect();
            if (!TextUtils.isEmpty(teacherCorect)) {
                // Values without an http or https prefix are taken to be local paths already and
                // are added without a lookup.
                if (!teacherCorect.startsWith("http://") && !teacherCorect.startsWith("https://")) {
                    teacherUrls.add(teacherCorect);
                } else {
                    // A URL is turned into a path only when a download record exists for it; URLs
                    // not downloaded yet are left out, so the result can be shorter than the
                    // number of marked rows.
                    DownloadFileBean downloadFileBean = DBUtil.getDownloadFileBeanService().query(teacherCorect);
                    if (downloadFileBean != null){
                        teacherUrls.add(downloadFileBean.getPath());
                    }
                }
            }
        }

        AppMethodBeat.o(17330);
        return teacherUrls;
    }


    /**
     * Marks stored answers automatically, then returns one StuScanTopics per sheet question that
     * carries only its position and a SheetStatisticsInfo. Marking happens in three passes over
     * the sheet's scanTopics: per-type judging, empty-answer handling for structured questions,
     * and counting. The proofs set here are saved before returning. The result is empty when no
     * sheet row exists, the JSON parses to null, or it has no scanTopics.
     */
    public static List<SheetWorkData> getSheetWorkData(SheetRecyclerView sheetRecyclerView, String workId , String userId, Long classId, AllCorrectType isAllCorrect, boolean isNeedCorrectRight){
        AppMethodBeat.i(17348);
        // Looked up with unique(), so several sheet rows for one work make greenDAO throw.
        WorkAnswerSheetBean work = DBUtil.getWorkAnswerSheetService().queryBuilder().where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
        List<StuScanTopics> stuScanTopicList = new ArrayList<>();
        if(classId > 0){
            // Student answers are selected by IsCorrected matching whether isAllCorrect has value
            // 3; with a class id they are narrowed to rows whose ClassIds holds it exactly.
            stuScanTopicList = topicsOfClass(DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId)
                    , StuScanTopicsDao.Properties.ClassIds.like("%"+classId+"%")
                    , StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect.getValue() == 3)).list(), classId);
        }else {
            stuScanTopicList = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId)
                    , StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect.getValue() == 3)).list();
        }

        List<SheetWorkData> list = new ArrayList<>();
        if(work != null){
            String sheetJson = work.getSheetJson();
            // Gson gives null for a null sheetJson, and then no marking or counting happens.
            SheetRequestBean sheetRequestBean= new Gson().fromJson(sheetJson, new TypeToken<SheetRequestBean>(){}.getType());
            if(sheetRequestBean != null){
                // Groups the answers of structured (ARTS) questions by topic number and then by
                // student work id, so the second pass can check one student's sub-answers
                // together.
                Map<Integer, Map<String, List<StuScanTopics>>> artsQuestionDoAndResultMap = new HashMap<>();
                List<ScanTopicsRequestBean> scanTopicsRequestBeanList = sheetRequestBean.getScanTopics();
                if(scanTopicsRequestBeanList != null){
                    //区别结构化主键
                    for (int i = 0, l = scanTopicsRequestBeanList.size(); i < l; i++) {
                        ScanTopicsRequestBean topics = scanTopicsRequestBeanList.get(i);
                        int topicNo = topics.getTopicNo();
                        int index = topics.getIndex();
                        int threeIndex = topics.getThreeIndex();
                        int fourIndex = topics.getFourIndex();

                        //填空题键盘输入
                        if(topics.getQuestionType() == SheetQuestionType.COMPLETION_KEYBOARD){
                            // Reference answers are read from the sheet view at this question's
                            // four-level position; null means no answer is set, which the else
                            // branch below handles.
                            List<String> answers = SheetHelper.INSTANCE.getAnswerList(sheetRecyclerView,topicNo, index, threeIndex,fourIndex);
                            for (int j = 0; j < stuScanTopicList.size(); j++) {
                                StuScanTopics stuScanTopics = stuScanTopicList.get(j);
                                // Keyboard fill-in answers are matched on the full key, while the
                                // choice and handwritten branches match only topic number and
                                // index.
                                if(!stuScanTopics.getKey().equals(topics.getKey())){
                                    continue;
                                }
                                if(answers != null) {

                                    // Only rows still unmarked are judged, so a proof set earlier,
                                    // by a teacher or an earlier pass, is kept.
                                    if (JudgeResult.NONE.getValue() == stuScanTopics.getProof()) {
                                        if(TextUtils.isEmpty(stuScanTopics.getStuAnswer())){
                                            setEmptyProof(stuScanTopics);
                                        }else if (isContain(isNeedCorrectRight, answers, stuScanTopics.getStuAnswer())) {
                                            stuScanTopics.setProof(JudgeResult.RIGHT.getValue());
                                        } else {
                                            // A wrong keyboard answer becomes ERROR only when the
                                            // row asks for wrong answers to be re-marked;
                                            // otherwise it stays NONE and is counted as
                                            // uncorrected below.
                                            if(stuScanTopics.isNeedReCorrectWrong()){
                                                stuScanTopics.setProof(JudgeResult.ERROR.getValue());
                                            }

                                        }
                                    }
                                }else {
                                    // Without reference answers, only empty answers get a proof;
                                    // non-empty ones stay as they were.
                                    if(TextUtils.isEmpty(stuScanTopics.getStuAnswer())){
                                        setEmptyProof(stuScanTopics);
                                    }
                                }
                            }
                        }
                        //选项题
                        else if(topics.getQuestionType() == SheetQuestionType.CHOICE_SINGLE
                                || topics.getQuestionType() == SheetQuestionType.CHOICE_MULTI
                                || topics.getQuestionType() == SheetQuestionType.JUDGE_RESULT){
                            // Judge questions take their reference answer from getAnswerByJudge
                            // and choice questions from getAnswerByChoice; both are compared as
                            // strings of option characters.
                            String answers;
                            if(topics.getQuestionType() == SheetQuestionType.JUDGE_RESULT){
                                answers = SheetHelper.INSTANCE.getAnswerByJudge(sheetRecyclerView,topicNo, index, threeIndex,fourIndex);
                            }else{
                                answers = SheetHelper.INSTANCE.getAnswerByChoice(sheetRecyclerView,topicNo, index, threeIndex,fourIndex);
                            }
                            for (int j = 0; j < stuScanTopicList.size(); j++) {
                                StuScanTopics stuScanTopics = stuScanTopicList.get(j);
                                String userAnswers = stuScanTopics.getStuReply();
                                //相同题目编号以及第几小题才去对比
                                if(stuScanTopics.getTopicNo() == topicNo && stuScanTopics.getIndex() == index){
                                    if(answers != null){

                                        if(TextUtils.isEmpty(userAnswers)){
                                            //学生没有回答 一定是错误
                                            stuScanTopics.setProof(JudgeResult.ERROR.getValue());
                                        }
                                        else if(TextUtils.equals(userAnswers,answers)){
                                            //答案全对
                                            stuScanTopics.setProof(JudgeResult.RIGHT.getValue());
                                        }else {//对比中包含全对的答案,或者包含属于答案的ABCD以及TF
                                            // Every character of the reply must appear in the
                                            // reference answer for a HALF result, and rightCount
                                            // counts those characters. Example: answer "AB", reply
                                            // "A" gives HALF with count 1; reply "AC" stops at C
                                            // and gives ERROR with count 0.
                                            boolean isHalf = true;

                                            int rightCount = 0;
                                            if(userAnswers != null){
                                                for (int k = 0, len = userAnswers.length(); k < len; k++) {
                                                    char c = userAnswers.charAt(k);
                                                    //不符合选择题规则的直接不用往下对比了
                                                    if(!TextUtils.isEmpty(answers) && answers.indexOf(c) == -1){
                                                        isHalf = false;
                                                        rightCount = 0;
                                                        break;
                                                    }
                                                    rightCount++;
                                                }
                                            }
                                            // The count is saved on the row even when the result
                                            // is ERROR, in which case it is 0.
                                            stuScanTopics.setChoiceRightCount(rightCount);
                                            stuScanTopics.setProof(isHalf?JudgeResult.HALF.getValue():JudgeResult.ERROR.getValue());
                                        }
                                    }else {
                                        //题目没有设置答案
                                        if(TextUtils.isEmpty(stuScanTopics.getStuAnswer())){
                                            stuScanTopics.setProof(JudgeResult.ERROR.getValue());
                                        }
                                    }
                                }
                            }
                        }else if(topics.getQuestionType() == SheetQuestionType.COMPLETION_WRITE){//填空题手写
                            // Handwritten fill-in answers are never judged for correctness here;
                            // only empty, still unmarked replies become ERROR, and the rest are
                            // left for manual marking.
                            List<StuScanTopics> students = stuScanTopicList;
                            for (int j = 0, len = students.size(); j < len; j++) {
                                StuScanTopics stuScanTopics = students.get(j);
                                String userAnswers = stuScanTopics.getStuReply();
                                if(stuScanTopics.getTopicNo() == topicNo
                                        && stuScanTopics.getIndex() == index
                                        && TextUtils.isEmpty(userAnswers)
                                        && stuScanTopics.getProof() == JudgeResult.NONE.getValue()){
                                    stuScanTopics.setProof(JudgeResult.ERROR.getValue());
                                }
                            }
                        }
                        //结构化问答题
                        else {
                            // Every other question type is only grouped here; it is marked in the
                            // pass below, and only rows whose system type is ARTS are gathered.
                            List<StuScanTopics> students = stuScanTopicList;
                            for (int j = 0, len = students.size(); j < len; j++) {
                                StuScanTopics stuScanTopics = students.get(j);
                                if(stuScanTopics.getTopicNo() == topicNo && stuScanTopics.getIndex() == index
                                        && stuScanTopics.getSystemType() == SheetQuestionType.ARTS.getValue()){
                                    // The inner map and list are created when missing and put back
                                    // each time, so the first row for a topic or student creates
                                    // the entry and later rows add to it.
                                    Map<String, List<StuScanTopics>> map = artsQuestionDoAndResultMap.get(stuScanTopics.getTopicNo());
                                    if(map == null){
                                        map = new HashMap<>();
                                    }
                                    List<StuScanTopics> stuScanTopicsList = map.get(stuScanTopics.getStudentWorkId());
                                    if(stuScanTopicsList == null){
                                        stuScanTopicsList = new ArrayList<>();
                                    }
                                    stuScanTopicsList.add(stuScanTopics);
                                    map.put(stuScanTopics.getStudentWorkId(),stuScanTopicsList);
                                    artsQuestionDoAndResultMap.put(stuScanTopics.getTopicNo(),map);
                                }
                            }
                        }

                    }

                    //结构化问答题数据计算


                    Set<Integer> mainSets = artsQuestionDoAndResultMap.keySet();

                    // Second pass: for each structured topic and student, the sub-answers are
                    // marked as empty only when none of them has a text reply or a photo reply.
                    if(!Utils.isListEmpty(mainSets)){
                        for (Integer mainTopicNo :
                                mainSets) {
                            Map<String, List<StuScanTopics>> map = artsQuestionDoAndResultMap.get(mainTopicNo);
                            if(map == null) {
                                continue;
                            }
                            Set<String> studentWorkIds = map.keySet();
                            if(Utils.isListEmpty(studentWorkIds)){
                                continue;
                            }
                            for (String studentWorkId :
                                    studentWorkIds) {
                                List<StuScanTopics> stuScanTopicsList = map.get(studentWorkId);
                                if(Utils.isListEmpty(mainSets)){
                                    continue;
                                }
                                // One non-empty sub-answer is enough to leave every sub-answer of
                                // that student as it is.
                                boolean isAllEmpty = true;
                                for (StuScanTopics topics :
                                        stuScanTopicsList) {
                                    if(!TextUtils.isEmpty(topics.getStuReply())
                                            || !Utils.isListEmpty(topics.getStuPhotoReply())){
                                        isAllEmpty = false;
                                        break;
                                    }
                                }

                                //所有的子题目都空作答
                                if(isAllEmpty){
                                    for (StuScanTopics topics :
                                            stuScanTopicsList) {
                                        // Each empty sub-answer gets its proof from setEmptyProof,
                                        // which can also overwrite a proof set earlier.
                                        setEmptyProof(topics);
                                    }
                                }
                            }
                        }
                    }

                    // Third pass: builds the returned rows in sheet order, one per scanTopics
                    // entry, counting over every stored answer with the same key.
                    for (int i = 0, l = scanTopicsRequestBeanList.size(); i < l; i++) {
                        ScanTopicsRequestBean topics = scanTopicsRequestBeanList.get(i);
                        int topicNo = topics.getTopicNo();
                        int index = topics.getIndex();
                        int threeIndex = topics.getThreeIndex();
                        int fourIndex = topics.getFourIndex();
                        // A fresh, unsaved object that carries only the position and the
                        // statistics; it is not part of the list that is saved below.
                        StuScanTopics stuScanTopics = new StuScanTopics();
                        stuScanTopics.setTopicNo(topicNo);
                        stuScanTopics.setIndex(index);
                        stuScanTopics.setThreeIndex(threeIndex);
                        stuScanTopics.setFourIndex(fourIndex);
                        boolean isUnCorrect = false;
                        int errorCount = 0;

                        for (int j = 0, l1 = stuScanTopicList.size(); j < l1; j++) {
                            StuScanTopics topics1 = stuScanTopicList.get(j);
                            if(topics1.getKey().equals(topics.getKey())){
                                // When the sheet's scan version supports small-topic marking,
                                // every matching row counts; otherwise rows flagged
                                // isArtsOtherTopic are skipped.
                                if(SheetVersion.supportCorrectionSmallTopic(sheetRequestBean.getScanVersion())
                                        || !topics1.isArtsOtherTopic()){//包括大题目和未被批改的交互式结构化的题目
                                    if(topics1.getProof() == JudgeResult.NONE.getValue()){
                                        isUnCorrect = true;
                                    }
                                    // HALF counts as an error. Example: three answers for one key
                                    // with proofs RIGHT, HALF and NONE give errorCount 1 and
                                    // uncorrected true.
                                    if(topics1.getProof() == JudgeResult.ERROR.getValue() ||
                                            topics1.getProof() == JudgeResult.HALF.getValue()){
                                        errorCount++;
                                    }
                                }

                            }
                        }

                        SheetStatisticsInfo statisticsInfo = new SheetStatisticsInfo();
                        statisticsInfo.setErrorCount(errorCount);
                        statisticsInfo.setUncorrected(isUnCorrect);
                        stuScanTopics.setSheetStatisticsInfo(statisticsInfo);
                        list.add(stuScanTopics);
                    }

                }
            }
            //保存题目的批改结果
            DBUtil.getStudentScanTopicsService().insertOrUpdate(stuScanTopicList);
        }

        AppMethodBeat.o(17348);
        return list;
    }

    /**
     * Splits ClassIds on runs of non-digits and compares each piece with the id as text. Example:
     * "5,112;12" gives 5, 112 and 12, so 12 matches but 11 does not. An empty ClassIds never
     * matches, and a leading separator yields an empty first piece that never equals a number.
     */
    private static boolean hasClassId(String classIds, long classId) {
        if (TextUtils.isEmpty(classIds)) {
            return false;
        }
        String id = String.valueOf(classId);
        for (String part : classIds.split("\\D+")) {
            if (id.equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the rows whose ClassIds holds classId as a whole number: the LIKE filter on ClassIds
     * also takes the rows of a class whose id contains its digits (112 for 12).
     */
    public static List<SheetStudentWork> studentWorksOfClass(List<SheetStudentWork> works, long classId) {
        // Removes rows from the given list in place and returns that same list.
        for (Iterator<SheetStudentWork> it = works.iterator(); it.hasNext(); ) {
            if (!hasClassId(it.next().getClassIds(), classId)) {
                it.remove();
            }
        }
        return works;
    }

    /**
     * Same in-place narrowing as studentWorksOfClass, for answer rows; getStuAnswers relies on the
     * in-place removal and ignores the return value.
     */
    public static List<StuScanTopics> topicsOfClass(List<StuScanTopics> topics, long classId) {
        for (Iterator<StuScanTopics> it = topics.iterator(); it.hasNext(); ) {
            if (!hasClassId(it.next().getClassIds(), classId)) {
                it.remove();
            }
        }
        return topics;
    }

    /***
     * 设置无作答
     *
     * @param topics
     */

    private static void setEmptyProof(StuScanTopics topics){
        AppMethodBeat.i(17349);
        // When NoStuAnswerProof is NONE, the proof falls back to 2; otherwise the proof is copied
        // from EmptyStuReplyProof.
        if(topics.getNoStuAnswerProof() == JudgeResult.NONE.getValue()){
            topics.setProof(2);
        }else {
            topics.setProof(topics.getEmptyStuReplyProof());
        }
        AppMethodBeat.o(17349);
    }

    /**
     * 获取批改处理人的数据
     * @param workId
     * @param callback
     */
    public static void getStudentWork(String workId, RequestCallback<StudentScanWorkBean> callback){
        // Returns at once; the query and the callback run later on Task's executor thread, so the
        // callback is not on the caller's thread.
        AppMethodBeat.i(17352);
        Task.getInstance().executor(()->{
            AppMethodBeat.i(17373);
            // The callback receives null when no student work is stored for workId.
            StudentScanWorkBean studentWork = DBUtil.getStudentScanWorkService().queryBuilder().where(StudentScanWorkBeanDao.Properties.WorkId.eq(workId)).unique();
            callback.callbackSuccess(studentWork);
            AppMethodBeat.o(17373);
        });
        AppMethodBeat.o(17352);
    }


    /**
     * 更新本地答题卡数据
     * @param workId
     */
    public static void updateLocalStatus(String workId, int classId, AllCorrectType isAllCorrect){
        // The updates are done on Task's executor, so they may not be finished when this method
        // returns.
        AppMethodBeat.i(17355);
        Task.getInstance().executor(()->{
            AppMethodBeat.i(17371);
            // Only a NO_CORRECT pass updates student works: each row in state 4 becomes 6 and the
            // rows are saved, which makes them match getSheetStudentWork with isAllCorrect true.
            if(isAllCorrect == AllCorrectType.NO_CORRECT){
                List<SheetStudentWork> list = new ArrayList<>();
                if(classId > 0){
                    list = studentWorksOfClass(DBUtil.getSheetStudentWorkService().queryBuilder().where(SheetStudentWorkDao.Properties.WorkId.eq(workId),SheetStudentWorkDao.Properties.ClassIds.like("%"+classId+"%")).list(), classId);
                }else {
                    list = DBUtil.getSheetStudentWorkService().queryBuilder().where(SheetStudentWorkDao.Properties.WorkId.eq(workId)).list();
                }
                if(list != null){
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i).getState() == 4){
                            list.get(i).setState(6);
                        }
                    }
                    DBUtil.getSheetStudentWorkService().insertOrUpdate(list);
                }
            }

            List<StuScanTopics> list = new ArrayList<>();
            if(classId > 0){
                // The answer rows are selected the same way as in getSheetWorkData, so the rows
                // marked there are the ones flagged here.
                list = topicsOfClass(DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId)
                        ,StuScanTopicsDao.Properties.ClassIds.like("%"+classId+"%")
                        , StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect.getValue() == 3)).list(), classId);
            }else{
                list = DBUtil.getStudentScanTopicsService().queryBuilder().where(StuScanTopicsDao.Properties.WorkId.eq(workId)
                        , StuScanTopicsDao.Properties.IsCorrected.eq(isAllCorrect.getValue() == 3)).list();
            }

            if(list != null){
                for(int j = 0; j < list.size(); j++){
                    // Every selected row is flagged as corrected and saved, whatever proof it
                    // holds.
                    list.get(j).setIsCorrected(true);
                }
                DBUtil.getStudentScanTopicsService().insertOrUpdate(list);
            }
            AppMethodBeat.o(17371);
        });
        AppMethodBeat.o(17355);
    }


    /***
     * 判断批改结果
     * @param isNeedCorrectRight
     * @param stuAnswer
     * @param answers
     * @return
     */
    public static boolean isContain(boolean isNeedCorrectRight,List<String> answers, String stuAnswer){
        // Both texts are normalised by getComPareText before the comparison; an empty answers list
        // returns false.
        AppMethodBeat.i(17358);
        String compareText = InputLatexHelper.getComPareText(stuAnswer);
        for (int i = 0; i < answers.size(); i++) {
            // The first reference answer that QTDoingFactor accepts ends the loop with true; the
            // third argument is the negation of isNeedCorrectRight.
            if (QTDoingFactor.autoProofreadResult(InputLatexHelper.getComPareText(answers.get(i)), compareText,!isNeedCorrectRight)) {
                AppMethodBeat.o(17358);
                return true;
            }
        }
        AppMethodBeat.o(17358);
        return false;
    }

    /**
     * 根据url获取本地下载后的地址
     * @param url
     * @return
     */
    public static String getLocalTchData(String url){
        // Returns a local path for a downloaded URL, or an empty string for an empty URL or a URL
        // with no download record.
        AppMethodBeat.i(17360);
        if(TextUtils.isEmpty(url)){
            AppMethodBeat.o(17360);
            return "";
        }
        DownloadFileBean downloadFileBean = DBUtil.getDownloadFileBeanService().query(url);
        if(downloadFileBean != null){
            String path = downloadFileBean.getPath();
            AppMethodBeat.o(17360);
            return path;
        }
        AppMethodBeat.o(17360);
        return "";
    }

    public static List<StuScanTopics> getStuAnswers(boolean isAllC,String workid,int topicNo,int index,int classid){
        AppMethodBeat.i(17364);
        QueryBuilder<StuScanTopics> topicsQueryBuilder = DBUtil.getStudentScanTopicsService().queryBuilder();
        // Conditions given to where are ANDed, and the LIKE below is added to them when a class id
        // is given.
        topicsQueryBuilder.where(StuScanTopicsDao.Properties.WorkId.eq(workid), StuScanTopicsDao.Properties.TopicNo.eq(topicNo), StuScanTopicsDao.Properties.IsCorrected.eq(isAllC));
        if(classid > 0){
            topicsQueryBuilder.where(StuScanTopicsDao.Properties.ClassIds.like("%"+classid+"%"));
        }
        List<StuScanTopics> stuScanTopicsList = topicsQueryBuilder.list();
        if(classid > 0){
            // Narrows the list in place, so the list returned below already excludes classes that
            // merely contain the id's digits.
            topicsOfClass(stuScanTopicsList, classid);
        }
        AppMethodBeat.o(17364);
        return stuScanTopicsList;
    }

    /**
     * 获取保存的作业答题卡json
     *  @param workId
     */
    public static WorkAnswerSheetBean getSheetRequestBean(String workId){
        AppMethodBeat.i(17367);
        // Reads a list and returns its first row, so duplicates do not throw here and no match
        // gives null.
        List<WorkAnswerSheetBean> list = DBUtil.getWorkAnswerSheetService().queryBuilder().where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).list();

        if(!Utils.isListEmpty(list)){
            WorkAnswerSheetBean work = list.get(0);
            AppMethodBeat.o(17367);
            return work;
        }
        AppMethodBeat.o(17367);
        return null;
    }

}
