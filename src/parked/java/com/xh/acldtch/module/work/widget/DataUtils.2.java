package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ClassParams;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.RpGroupStudentDao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.module.work.CheckAllQuestionJudgeBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.v4.utils.QuestionStatisticsUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.component.base.utils.Task;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.IQuestionStatistics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校对页面上的关于题目相关的业务类
 */
public final class DataUtils {

    /**
     * 获取题目得自动批改内容,题干的批改内容
     *
     * @param question 客观题对象
     * @return 题干的批改内容
     */
    public static String getStemContent(QTQuestion question) {
        // Every exit calls AppMethodBeat.o with the same id as the matching i call. Any new early
        // return must keep that pairing.
        AppMethodBeat.i(20851);
        if (question == null) {
            AppMethodBeat.o(20851);
            return "";
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity_2();
        if (questionEntity == null) {
            AppMethodBeat.o(20851);
            return "";
        }
        QTResultEntity result = questionEntity.getStemData();
        if (result == null) {
            AppMethodBeat.o(20851);
            return "";
        }

        // This never returns null: every missing level and a null correction text all yield "".
        String content = result.getTchCorrect();
        if (content == null) {
            content = "";
        }
        AppMethodBeat.o(20851);
        return content;
    }

    /**
     * 标记题目全对，并写入全对得纸数据流
     *
     * @param question 题目数据
     * @param workId   作业得唯一标识
     */
    public static void setAllCorrect(QTQuestion question, String workId) {
        AppMethodBeat.i(20855);
        if (question == null) {
            AppMethodBeat.o(20855);
            return;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity_2();
        if (questionEntity == null) {
            AppMethodBeat.o(20855);
            return;
        }

        QTQuestionContent content = questionEntity.getQuestionContent_2();
        if (content == null) {
            AppMethodBeat.o(20855);
            return;
        }

        // If the work has no stored topic for this question, nothing is written and the question
        // is left as it was.
        TopicAllV1 allV1 = queryTopicAll(workId, content.getQuestionId());
        if (allV1 == null) {
            AppMethodBeat.o(20855);
            return;
        }

        // Stem data is created on demand so the text read from the topic's path can be stored even
        // when the question had none yet.
        QTResultEntity resultEntity = questionEntity.getStemData();
        if (resultEntity == null) {
            resultEntity = new QTResultEntity();
            questionEntity.setStemData(resultEntity);
        }

        String stem = DataPacketUtils.readString(allV1.getPath());

        resultEntity.setTchCorrect(stem);
        AppMethodBeat.o(20855);
    }

    /**
     * 按班级统计作业的提交人数、批改人数与得分，全部批改完毕时回调 null
     */
    public static void checkCorrectClass(List<WorkInfoClassBean> mListClass, Map<Integer, Integer> mapClassScores, String workId, RequestCallback<List<ClassParams>> callback) {
        AppMethodBeat.i(20858);
        // The callback is invoked only from inside this task, and the outer AppMethodBeat.o runs
        // as soon as the task has been handed to the executor.
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(21852);
            if (Utils.isListEmpty(mListClass)) {
                callback.callbackSuccess(null);
                AppMethodBeat.o(21852);
                return;
            }
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, true);
            if (Utils.isListEmpty(resourceBeen)) {
                callback.callbackSuccess(null);
                AppMethodBeat.o(21852);
                return;
            }

            List<StudentWorkV1> studentWorkV1s = DBUtils.queryStudentWorks(workId, 4);

            if (Utils.isListEmpty(studentWorkV1s)) {
                LogManager.Companion.getInstance().writeException("checkCorrectClass(),studentWorkV1s is empty or null");
                callback.callbackSuccess(null);
                AppMethodBeat.o(21852);
                return;
            }

            for (ResourceBean resourceBean : resourceBeen) {
                if (resourceBean.isTitle()) {
                    continue;
                }

                QuestionPoolContentInfo content = resourceBean.getmQuestionInfo();
                String number = content.getQuestionNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
            }

            List<String> sids = new ArrayList<>();
            Map<String, String> mSidWorkIds = new HashMap<>();
            for (StudentWorkV1 studentWorkV1 : studentWorkV1s) {
                sids.add(studentWorkV1.getStudentWorkId());
                // This is keyed by student id, so a student with several works keeps only the last
                // work id, although sids holds every work id.
                mSidWorkIds.put(studentWorkV1.getStudentId(), studentWorkV1.getStudentWorkId());
            }

            LogManager.Companion.getInstance().writeException("studentWorkIds----->" + sids.toString());
            List<ResultV1> resultV1s = CommonUtils.INSTANCE.queryList(sids, input -> DBUtil.getResultV1Service()
                    .queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(input), ResultV1Dao.Properties.Area.eq(2))
                    .list());

            List<IEmptyData> listEmpty = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(sids);
            // mergeProof runs on resultV1s before any teacherProof is read, so whatever it changes
            // is reflected in the proof counts below.
            MergeUtils.INSTANCE.mergeProof(resultV1s, listEmpty);

            Map<String, Boolean> sWorkProof = new HashMap<>();
            if (resultV1s != null) {
                LogManager.Companion.getInstance().writeException("resultV1s----->" + resultV1s.toString());
                for (ResultV1 resultV1 : resultV1s) {
                    // A work starts as proofread on its first result and turns false for good once
                    // any of its results has teacherProof 0. For example, results with proof 1, 0,
                    // 1 for the same work leave it false.
                    if (!sWorkProof.containsKey(resultV1.getStudentWorkId())) {
                        sWorkProof.put(resultV1.getStudentWorkId(), true);
                    }
                    if (resultV1.getTeacherProof() == 0) {
                        sWorkProof.put(resultV1.getStudentWorkId(), false);
                    }
                }
            }

            List<Long> classIds = new ArrayList<>();
            Map<Long, Integer> cids = new HashMap<>();
            for (WorkInfoClassBean info : mListClass) {
                classIds.add(info.getClassId());
                //班级总人数
                cids.put(info.getClassId(), info.getStudentCount());
            }
            List<RpGroupStudent> list = DBUtil.getRpGroupStudentService().queryBuilder()
                    .where(RpGroupStudentDao.Properties.Id.in(classIds))
                    .list();
            //班级参数
            List<ClassParams> params = new ArrayList<>();
            int done = 0;//已提交班级人数
            int isProofAllCount = 0;//已批改完成人数

            int totoaCount = 0;//全部班级人数
            int totoalScore = 0; //全部得分
            for (RpGroupStudent item : list) {
                List<RpStudent> students = DBUtil.getRpStudentService()
                        .queryBuilder()
                        .where(RpStudentDao.Properties.ClassId.eq(item.getId()))
                        .list();
                int count = 0;
                int proofCount = 0;
                for (RpStudent s : students) {
                    if (mSidWorkIds.containsKey(s.getUserId())) {
                        count++;//单个班级 提交总数
                        done++;//全部班级 提交总数

                        // A student work counts as proofread only when it has an entry in
                        // sWorkProof and that entry is true. Works with no result rows count as
                        // submitted but not proofread, so they keep the "all done" branch below
                        // from being taken.
                        if (sWorkProof.containsKey(mSidWorkIds.get(s.getUserId())) && sWorkProof.get(mSidWorkIds.get(s.getUserId()))) {
                            proofCount++;//单个班级 批改总数
                            isProofAllCount++;//全部班级 批改总数
                        }
                    }
                }
                //班级总参数
                totoaCount += cids.get(item.getId());
                int sumScore = 0;
                // Math.round turns the class id into an int so that it matches the Integer keys of
                // mapClassScores. A class with no entry in the map adds 0 to the total score.
                if (mapClassScores != null && mapClassScores.containsKey(Math.round(item.getId())) && mapClassScores.size() != 0) {
                    sumScore = mapClassScores.get(Math.round(item.getId()));
                }
                totoalScore += sumScore;
                params.add(new ClassParams(item.getName(), item.getId(), cids.get(item.getId()), count, proofCount, sumScore));
            }
            // This also holds when no listed student has submitted (0 == 0), so the callback gets
            // null rather than a list in that case too. The "all classes" summary row is inserted
            // at index 0 only when there are params to return.
            if (done == isProofAllCount) {
                callback.callbackSuccess(null);
            } else {
                params.add(0, new ClassParams("全部班级", -1, totoaCount, done, isProofAllCount, totoalScore));
                callback.callbackSuccess(params);
            }
            AppMethodBeat.o(21852);
        });
        AppMethodBeat.o(20858);
    }

    /**
     * 通过题目 id 查询作业中的该题目是否已经全部点评完毕，回调未批改学生的姓名
     */
    public static void checkCorrect(final String workId, final String topicId, RequestCallback<String> callback) {
        AppMethodBeat.i(20860);
        // The callback is invoked only from inside this task, and the outer AppMethodBeat.o runs
        // as soon as the task has been handed to the executor.
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(21850);
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, true);
            if (Utils.isListEmpty(resourceBeen)) {
                callback.callbackSuccess(null);
                AppMethodBeat.o(21850);
                return;
            }

            List<StudentWorkV1> studentWorkV1s = DBUtils.queryRelationStudentWorks(workId, 4);

            if (Utils.isListEmpty(studentWorkV1s)) {
                LogManager.Companion.getInstance().writeException("checkCorrect(),studentWorkV1s is empty or null");
                callback.callbackSuccess(null);
                AppMethodBeat.o(21850);
                return;
            }

            List<String> sids = new ArrayList<>();
            Map<String, String> mSidWorkIds = new HashMap<>();
            Map<String, String> mWorkIdNames = new HashMap<>();
            for (StudentWorkV1 studentWorkV1 : studentWorkV1s) {
                sids.add(studentWorkV1.getStudentWorkId());
                mSidWorkIds.put(studentWorkV1.getStudentId(), studentWorkV1.getStudentWorkId());
                mWorkIdNames.put(studentWorkV1.getStudentWorkId(), studentWorkV1.getStudentName());
            }

            LogManager.Companion.getInstance().writeException("studentWorkIds----->" + sids.toString());
            List<ResultV1> resultV1s = CommonUtils.INSTANCE.queryList(sids, it -> DBUtil.getResultV1Service()
                    .queryBuilder()
                    .where(
                            ResultV1Dao.Properties.StudentWorkId.in(it),
                            ResultV1Dao.Properties.TopicId.eq(topicId),
                            ResultV1Dao.Properties.Area.eq(2))
                    .list());
            // This exit comes before mergeProof, so a topic with no stored results reports null
            // without consulting the empty-answer data.
            if (Utils.isListEmpty(resultV1s)) {
                callback.callbackSuccess(null);
                AppMethodBeat.o(21850);
                return;
            }

            List<IEmptyData> listEmpty = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(sids, topicId);
            MergeUtils.INSTANCE.mergeProof(resultV1s, listEmpty);

            LogManager.Companion.getInstance().writeException("resultV1s----->" + resultV1s.toString());
            String siwt = "";
            // One name is added for each unproofread result, so a student with several such
            // results for this topic appears several times. A name is null when the work id was
            // not in studentWorkV1s.
            for (ResultV1 resultV1 : resultV1s) {
                if (resultV1.getTeacherProof() == 0) {
                    siwt += "，" + mWorkIdNames.get(resultV1.getStudentWorkId());
                }
            }
            // Each name is prefixed with a full-width comma, and the leading one is dropped. For
            // example, "，A，B" becomes "A，B". When nothing is left unproofread the result is "",
            // which is distinct from the null returned on the early exits.
            callback.callbackSuccess(siwt.length() > 1 ? siwt.substring(1) : siwt);
            AppMethodBeat.o(21850);
        });
        AppMethodBeat.o(20860);
    }

    /**
     * 查询班级内作业的所有题目是否已经全部批改完毕
     */
    public static void checkAllQuestionJudgeStateWithClass(final String workId, boolean isObjective, long classId, RequestCallback<CheckAllQuestionJudgeBean> callback) {
        AppMethodBeat.i(20862);
        // This is the same check as checkAllQuestionJudgeState, but student works are limited to
        // classId. The callback is invoked only from inside the task.
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(21848);
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, true);
            if (Utils.isListEmpty(resourceBeen)) {
                callback.callbackSuccess(new CheckAllQuestionJudgeBean(false, null));
                AppMethodBeat.o(21848);
                return;
            }

            // Objective and subjective checks look up student works in different submit states, 6
            // and 4 respectively.
            int submitState = isObjective ? 6 : 4;
            List<StudentWorkV1> studentWorkV1s = DBUtils.queryStudentWorksWithClassId(workId, classId, submitState);

            if (Utils.isListEmpty(studentWorkV1s)) {
                LogManager.Companion.getInstance().writeException("CheckAllQuestionJudgeState(),studentWorkV1s is empty or null");
                callback.callbackSuccess(new CheckAllQuestionJudgeBean(false, null));
                AppMethodBeat.o(21848);
                return;
            }
            boolean wrongQuestion = false;
            List<SelectQuestionBean> listSelects = new ArrayList<>();
            Map<String, Integer> questionScoreMap = new HashMap<>();
            for (ResourceBean resourceBean : resourceBeen) {
                if (resourceBean.isTitle()) {
                    continue;
                }

                QuestionPoolContentInfo content = resourceBean.getmQuestionInfo();
                String number = content.getQuestionNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }

                // Questions with an empty number were skipped above, so only numbered questions
                // get a score entry.
                int score = NumberUtil.toInt(number);
                questionScoreMap.put(content.getQuestionId(), score);
            }
            List<String> studentWorkIds = new ArrayList<>();
            for (StudentWorkV1 studentWorkV1 : studentWorkV1s) {
                studentWorkIds.add(studentWorkV1.getStudentWorkId());
            }

            LogManager.Companion.getInstance().writeException("studentWorkIds----->" + studentWorkIds.toString());
            List<ResultV1> resultV1s = CommonUtils.INSTANCE.queryList(studentWorkIds, it -> DBUtil.getResultV1Service()
                    .queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(it), ResultV1Dao.Properties.Area.eq(2))
                    .list());

            List<IEmptyData> listEmpty = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkIds);
            MergeUtils.INSTANCE.mergeProof(resultV1s, listEmpty);

            // When resultV1s is null the callback still gets a non-null, empty list, unlike the
            // early returns above, which pass null.
            if (resultV1s != null) {
                LogManager.Companion.getInstance().writeException("resultV1s----->" + resultV1s.toString());
                Map<String, Boolean> resultByTopicId = new HashMap<>();
                for (ResultV1 resultV1 : resultV1s) {
                    // A topic is marked 2 only if every result for it, across all the selected
                    // works, has a nonzero teacherProof. Any result with teacherProof 0 marks the
                    // topic 0 and sets wrongQuestion.
                    if (!resultByTopicId.containsKey(resultV1.getTopicId())) {
                        resultByTopicId.put(resultV1.getTopicId(), true);
                    }
                    if (resultV1.getTeacherProof() == 0) {
                        wrongQuestion = true;
                        resultByTopicId.put(resultV1.getTopicId(), false);
                    }
                }
                for (Map.Entry<String, Boolean> entry : resultByTopicId.entrySet()) {
                    try {
                        int isCorrect = entry.getValue() ? 2 : 0;
                        int score = 0;
                        String questionId = entry.getKey();
                        // A topic whose resource had an empty question number has no entry in
                        // questionScoreMap, so its score stays 0.
                        Integer scoreInt = questionScoreMap.get(questionId);
                        if (scoreInt != null) {
                            score = scoreInt;
                        }
                        SelectQuestionBean bean = new SelectQuestionBean(questionId, score, isCorrect);
                        bean.setSingleTotalScore(0);
                        listSelects.add(bean);
                    } catch (NumberFormatException e) {
                        LogManager.Companion.getInstance().write(workId, "实例化SelectQuestionBean 时转换异常,key---->" + entry.getKey() + ",value---->" + questionScoreMap.get(entry.getKey()));
                    }
                }
                // Topics are gathered from a HashMap in no fixed order, so this sort alone decides
                // the order of the returned list.
                Collections.sort(listSelects);
            }
            callback.callbackSuccess(new CheckAllQuestionJudgeBean(wrongQuestion, listSelects));
            AppMethodBeat.o(21848);
        });
        AppMethodBeat.o(20862);
    }

    /**
     * 查询作业的所有题目是否已经全部批改完毕
     */
    public static void checkAllQuestionJudgeState(String workId, boolean isObjective, RequestCallback<CheckAllQuestionJudgeBean> callback) {
        AppMethodBeat.i(20866);
        // The callback is invoked only from inside this task. Empty resources or no student works
        // yield (false, null).
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(21844);
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, true);
            if (Utils.isListEmpty(resourceBeen)) {
                callback.callbackSuccess(new CheckAllQuestionJudgeBean(false, null));
                AppMethodBeat.o(21844);
                return;
            }

            // Objective and subjective checks look up student works in different submit states, 6
            // and 4 respectively.
            int submitState = isObjective ? 6 : 4;
            List<StudentWorkV1> studentWorkV1s = DBUtils.queryStudentWorks(workId, submitState);

            if (Utils.isListEmpty(studentWorkV1s)) {
                LogManager.Companion.getInstance().writeException("CheckAllQuestionJudgeState(),studentWorkV1s is empty or null");
                callback.callbackSuccess(new CheckAllQuestionJudgeBean(false, null));
                AppMethodBeat.o(21844);
                return;
            }
            boolean wrongQuestion = false;
            List<SelectQuestionBean> listSelects = new ArrayList<>();
            Map<String, Integer> questionScoreMap = new HashMap<>();
            for (ResourceBean resourceBean : resourceBeen) {
                if (resourceBean.isTitle()) {
                    continue;
                }

                QuestionPoolContentInfo content = resourceBean.getmQuestionInfo();
                String number = content.getQuestionNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }

                // Questions with an empty number were skipped above, so only numbered questions
                // get a score entry.
                int score = NumberUtil.toInt(number);
                questionScoreMap.put(content.getQuestionId(), score);
            }
            List<String> studentWorkIds = new ArrayList<>();
            for (StudentWorkV1 studentWorkV1 : studentWorkV1s) {
                studentWorkIds.add(studentWorkV1.getStudentWorkId());
            }

            LogManager.Companion.getInstance().writeException("studentWorkIds----->" + studentWorkIds.toString());
            List<ResultV1> resultV1s = CommonUtils.INSTANCE.queryList(studentWorkIds, it -> DBUtil.getResultV1Service()
                    .queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(it), ResultV1Dao.Properties.Area.eq(2))
                    .list());

            List<IEmptyData> listEmpty = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkIds);
            MergeUtils.INSTANCE.mergeProof(resultV1s, listEmpty);

            if (resultV1s != null) {
                LogManager.Companion.getInstance().writeException("resultV1s----->" + resultV1s.toString());
                Map<String, Boolean> resultByTopicId = new HashMap<>();
                for (ResultV1 resultV1 : resultV1s) {
                    // A topic is marked 2 only if every result for it has a nonzero teacherProof.
                    // Any result with teacherProof 0 marks the topic 0 and sets wrongQuestion.
                    if (!resultByTopicId.containsKey(resultV1.getTopicId())) {
                        resultByTopicId.put(resultV1.getTopicId(), true);
                    }
                    if (resultV1.getTeacherProof() == 0) {
                        wrongQuestion = true;
                        resultByTopicId.put(resultV1.getTopicId(), false);
                    }
                }
                for (Map.Entry<String, Boolean> entry : resultByTopicId.entrySet()) {
                    try {
                        int isCorrect = entry.getValue() ? 2 : 0;
                        int score = 0;
                        String questionId = entry.getKey();
                        Integer scoreInt = questionScoreMap.get(questionId);
                        if (scoreInt != null) {
                            score = scoreInt;
                        }
                        SelectQuestionBean bean = new SelectQuestionBean(questionId, score, isCorrect);
                        bean.setSingleTotalScore(0);
                        listSelects.add(bean);
                    } catch (NumberFormatException e) {
                        LogManager.Companion.getInstance().write(workId, "实例化SelectQuestionBean 时转换异常,key---->" + entry.getKey() + ",value---->" + questionScoreMap.get(entry.getKey()));
                    }
                }
                // Topics are gathered from a HashMap in no fixed order, so this sort alone decides
                // the order of the returned list.
                Collections.sort(listSelects);
            }
            callback.callbackSuccess(new CheckAllQuestionJudgeBean(wrongQuestion, listSelects));
            AppMethodBeat.o(21844);
        });
        AppMethodBeat.o(20866);
    }

    /**
     * 通过数据库保存的标记，设置统计数据
     *
     * @param question         客观题
     * @param data             题目数据
     * @param workId           以 id 为键的映射，其键集合用于查询作答结果
     * @param ignoreDeleteClip 传给全对统计计算的开关
     */
    public static void setStatisticsByAllCorrect(final QTQuestion question,
                                                 final IQuestionInfo data,
                                                 Map<String/*id*/, Map<Integer, Integer>> workId,
                                                 boolean ignoreDeleteClip) {
        AppMethodBeat.i(20872);
        if (question == null) {
            AppMethodBeat.o(20872);
            return;
        }

        QTQuestionEntity questionEntity = question.getQTQuestionEntity_2();
        if (questionEntity == null) {
            AppMethodBeat.o(20872);
            return;
        }

        QTQuestionContent content = questionEntity.getQuestionContent_2();
        if (content == null) {
            AppMethodBeat.o(20872);
            return;
        }

        // Only the keys of the map are used for the result query. A null map passes null through.
        List<ResultV1> resultV1s = queryResultsByAnswer(content.getQuestionId(), workId == null ? null : workId.keySet());

        List<IQuestionStatistics> list = QuestionStatisticsUtils.INSTANCE.getAllCorrectStatistics(
                ignoreDeleteClip, data, workId, resultV1s, null);

        // A null or empty statistics list leaves the question's existing statistics untouched.
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                SparseArray<QTStatisticsEntity> array = new SparseArray<>();
                for (int i = 0; i < size; i++) {
                    IQuestionStatistics statistics = list.get(i);

                    QTStatisticsEntity statisticsEntity = new QTStatisticsEntity();
                    statisticsEntity.setTotalAnswerCount(statistics.getTotalCount());
                    statisticsEntity.setUnCorrectCount(statistics.getUnCorrectCount());
                    statisticsEntity.setRightAnswerCount(statistics.getRightCount());
                    statisticsEntity.setWrongAnswerCount(statistics.getErrorCount());
                    statisticsEntity.setNoReviseCount(statistics.getUnReviseCount());
                    statisticsEntity.setNoCorrectReviseCount(statistics.getUnCorrectReviseCount());
                    // Entries are keyed by list position 0..size-1, so the array order follows the
                    // order from getAllCorrectStatistics.
                    array.put(i, statisticsEntity);
                }
                questionEntity.setStatisticsDataSparse(array);
            }
        }
        AppMethodBeat.o(20872);
    }


    /**
     * This maps a result's num through the per-work index table. It falls back to the raw num when
     * there is no table at all or none for this work, and it yields -1 when the work's table has
     * no entry for that num.
     */
    private static Integer getRealIndex(Map<String, SparseIntArray> workRealIndexMapping, ResultV1 resultV1) {
        AppMethodBeat.i(20875);
        if (workRealIndexMapping == null) {
            Integer integer = resultV1.getNum();
            AppMethodBeat.o(20875);
            return integer;
        }
        SparseIntArray array = workRealIndexMapping.get(resultV1.getStudentWorkId());
        if (array != null) {
            Integer integer = array.get(resultV1.getNum(), -1);
            AppMethodBeat.o(20875);
            return integer;
        }
        Integer integer = resultV1.getNum();
        AppMethodBeat.o(20875);
        return integer;
    }
}
