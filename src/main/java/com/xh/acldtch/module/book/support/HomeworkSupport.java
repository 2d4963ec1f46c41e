/*
 * Turns a locally stored question pool into homework packages: one flat, ordered list of title
 * rows and question rows, plus every answer with its own score and scoring-rule JSON.
 * getWorkPackages does the shared work. It reads pool rows, questions, optional flags and pool
 * scores through DBUtils, prunes and scores answers in loadChildQuestion, emits rows through
 * loadQuestionInfo and getQuestion, then numbers them with setNumber. The public get* entry points
 * run inside Task's executor and report only through RequestCallback; two of them read questions
 * cached as JSON under the MMKV key "questions_params". convertScoreAndRules and its twin split a
 * question score over its answers, and saveFile writes a package as JSON into the temp directory.
 */
package com.xh.acldtch.module.book.support;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.bean.roll.WorkTopicDataBean;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.score.CalcRules;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.FileUtils;
import com.xh.acldlib.utils.NumberCovert;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.WorkRollContentBean;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.manager.WorkRollPackageManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionOptional;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * <p>
 * 作业支撑公共类
 */
public class HomeworkSupport {

    /**
     * 获取题目数量，同时把每个标题下题目的总分写入标题
     *
     * @param contentInfoList 题目内容列表
     * @return 题目数量
     */
    public static int getTotalQuestionCount(List<QuestionPoolContentInfo> contentInfoList) {
        // Walks the list from the end so that each title row, which comes before its questions,
        // receives the sum of the scores seen since the previous title. For [T1, q1=5000, q2=3000,
        // T2, q3=4000], T2 gets 4000 and the sum resets, then T1 gets 8000. Types 7 and 9 add
        // nothing to a title's total.
        int quantity = 0;
        if (contentInfoList != null) {
            // Keyed by the parent id for child rows and by the own id for top-level rows, so a
            // parent and its children share one set of distinct ids, and the count is the sum of
            // the set sizes.
            Map<String, Set<String>> questionParentIds = new LinkedHashMap<>();
            long totalScores = 0L;
            for (int i = contentInfoList.size() - 1; i >= 0; i--) {
                QuestionPoolContentInfo t = contentInfoList.get(i);
                if (t.getIsTitle() == 1) {
                    t.setTotalScores(totalScores);
                    totalScores = 0L;
                    continue;
                }
                String questionId = t.getQuestionId();
                String parentQuestionId = t.getParentQuestionId();
                // 处理有父级的
                if (TopicUtils.haveParentId(parentQuestionId)) {
                    Set<String> parentQuestionIds = questionParentIds.get(parentQuestionId);
                    if (parentQuestionIds == null) {
                        parentQuestionIds = new HashSet<String>();
                    }
                    if (TopicUtils.isChildQuestionLayout(t.getQuestionLayoutType())) {
                        parentQuestionIds.add(parentQuestionId);
                    } else {
                        parentQuestionIds.add(questionId);
                    }
                    questionParentIds.put(parentQuestionId, parentQuestionIds);
                } else {
                    // Uses the same key a child would use for this question as its parent, so an
                    // entry already created by a child later in the list is extended rather than
                    // replaced.
                    Set<String> parentQuestionIds = questionParentIds.get(questionId);
                    if (parentQuestionIds == null) {
                        parentQuestionIds = new HashSet<String>();
                    }
                    if (TopicUtils.isChildQuestionLayout(t.getQuestionLayoutType())) {
                        parentQuestionIds.add(questionId);
                    } else {
                        // A top-level question of type 7 or 9 outside the child layout does not
                        // count itself. Only its children count: a type-7 parent with children c1
                        // and c2 gives the set {c1, c2}, which is 2.
                        if (t.getQuestionSystemType() != 7 && t.getQuestionSystemType() != 9) {
                            parentQuestionIds.add(questionId);
                        }
                    }

                    questionParentIds.put(questionId, parentQuestionIds);

                }
                if (t.getQuestionSystemType() != 7 && t.getQuestionSystemType() != 9) {
                    //类型7、9的题不计入统计总分
                    totalScores += t.getTotalScores();
                }

            }
            // Example: a child-layout parent P with three children gives {P}, which is 1. A plain
            // top-level question gives {q}, which is 1, so the total here is 2.
            Iterator<Set<String>> iterator = questionParentIds.values().iterator();
            while (iterator.hasNext()) {
                Set<String> val = iterator.next();
                quantity += val.size();
            }
        }
        return quantity;
    }

    /**
     * 从题目答案List里获取题目分数
     *
     * @param questionNewPlate 为1时只取序号为0的答案分数
     * @param answerList       题目答案List
     * @return 返回分数
     */
    public static long getTopicScore(int questionNewPlate, ArrayList<QuestionAnswer> answerList) {
        // With questionNewPlate 1 only the first answer whose index is 0 counts. For answers
        // (index 0, 2000) and (index 1, 3000) the result is 2000; in any other mode it is 5000. An
        // empty or null list gives 0.
        long score = 0;
        if (!Utils.isListEmpty(answerList)) {
            if (questionNewPlate == 1) {
                for (QuestionAnswer answer : answerList) {
                    if (answer.getIndex() == 0) {
                        score += answer.getScore();
                        break;
                    }
                }
            } else {
                for (QuestionAnswer answer : answerList) {
                    score += answer.getScore();
                }
            }
        }
        return score;
    }

    /**
     * 是否全部是客观题
     *
     * @param questionIds 题目idlist
     * @return true:全部客观 false：不全是客观题
     */
    public static boolean isAllObjective(Set<String> questionIds, boolean checkCompletionRule) {
        //主观题：解答题、填空题
        //客观题：选择题、判断题、多项选择、不定项选择
        List<QuestionBean> questionBeans = DBUtils.queryQuestion(questionIds);
        // A null result from the database counts as not objective. An empty list returns true
        // because the loop never runs.
        if (questionBeans == null) {
            return false;
        }
        for (QuestionBean bean : questionBeans) {
            if (!isObjective(bean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否是客观题
     *
     * @param questionBean
     * @return true:该题目为客观题 false:该题目为主观题
     */
    public static boolean isObjective(QuestionBean questionBean) {
        //主观题：解答题、填空题
        //客观题：选择题、判断题、多项选择、不定项选择
        boolean isObjective = true;
        // Types 1, 2 and 4 are objective. Type 3 is objective only when the cached completion
        // permission is on, the question has answers, and none of them is an image. Every other
        // type, 7 and 9 included, is subjective here.
        switch (questionBean.getSystemType()) {
            case 1:
            case 2:
            case 4:
                break;
            case 3:
                if (!MMKVCacheManager.getBoolean("CONFIG_COMPLETION_PERMISSION", false)) {
                    isObjective = false;
                } else {
                    List<QuestionAnswerBean> answers = questionBean.getAnswers();

                    if (Utils.isListEmpty(answers)) {
                        isObjective = false;
                    } else {
                        for (QuestionAnswerBean answer : answers) {
                            if (answer.getIsImageUrl()) {
                                isObjective = false;
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                isObjective = false;
                break;
        }

        return isObjective;
    }


    /**
     * 是否是客观题
     *
     * @param poolBean    题目
     * @param answersList 答案列表
     * @return true:该题目为客观题 false:该题目为主观题
     */
    public static boolean isObjectiveQuestion(QuestionPoolContentInfo poolBean, List<QuestionAnswer> answersList) {
        // A null row is treated as subjective rather than throwing.
        if (poolBean == null) {
            return false;
        }
        boolean isObjective = true;
        // Unlike isObjective(QuestionBean), types 7 and 9 are objective here. A type-3 answer
        // whose content FileUtil.checkIsUrl accepts as a URL makes the question subjective.
        switch (poolBean.getQuestionSystemType()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 9:
                break;
            case 3:
                if (!MMKVCacheManager.getBoolean("CONFIG_COMPLETION_PERMISSION", false)) {
                    isObjective = false;
                } else {
                    if (Utils.isListEmpty(answersList)) {
                        isObjective = false;
                    } else {
                        for (QuestionAnswer answer : answersList) {
                            if (FileUtil.checkIsUrl(answer.getAnswerContent())) {
                                isObjective = false;
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                isObjective = false;
                break;
        }
        return isObjective;
    }

    /**
     * 是否是客观题
     *
     * @param questionType 题目类型
     * @param answersList  答案列表
     * @return true:该题目为客观题 false:该题目为主观题
     */
    public static boolean isObjective(int questionType, List<QuestionAnswer> answersList) {
        // Same rules as isObjectiveQuestion but without the completion-permission check, so type 3
        // depends only on its answers: none means subjective, and any URL content means
        // subjective.
        boolean isObjective = true;
        switch (questionType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 9:
                break;
            case 3:
                if (Utils.isListEmpty(answersList)) {
                    isObjective = false;
                } else {
                    for (QuestionAnswer answer : answersList) {
                        if (FileUtil.checkIsUrl(answer.getAnswerContent())) {
                            isObjective = false;
                            break;
                        }
                    }
                }
                break;
            default:
                isObjective = false;
                break;
        }
        return isObjective;
    }


    /**
     * getWorkPackages already calls callbackFail on every failure and returns null, so a null
     * result here just ends the task. callbackSuccess is reached only with a built package, from
     * inside the task given to Task's executor.
     */
    public static void getArrangeWorkRollPack(Set<String> questionIds, boolean showTitle, boolean forceCustomScore, int isWrongQuestion, boolean isBook, RequestCallback<WorkRollPackBean> callback) {

        Task.getInstance().executor(() -> {
            WorkRollPackBean packBean = getWorkPackages(questionIds, showTitle, forceCustomScore, isWrongQuestion, isBook, callback);
            if (packBean == null) return;
            callback.callbackSuccess(packBean);
        });

    }
    /**
     * Sums getScore over the questions cached as JSON under "questions_params" and reports the sum
     * as a Long. When nothing is cached the callback gets success with null, not a failure.
     */
    public static void getArrangeAiListener(RequestCallback<Long> callback) {

        Task.getInstance().executor(() -> {
            long totalTime;
            String questionList = MMKVCacheManager.getString("questions_params", "");
            if (TextUtils.isEmpty(questionList)) {
                callback.callbackSuccess(null);
                return;
            }

            List<QuestionBean> questionBeans = JsonUtil.parseToList(questionList, new TypeToken<List<QuestionBean>>() {
            }.getType());
            totalTime = 0L;
            for (QuestionBean item : questionBeans) {
                totalTime += item.getScore();
            }

            callback.callbackSuccess(totalTime);
        });

    }

    /**
     * A subjectId of zero or less falls back to the application's current subject. The copy into
     * finalSubject is needed because the lambda below may only capture effectively final locals.
     */
    public static void getQuestionIdsWorkRoll(int subjectId, Set<String> questionIds, JoinSourceBean joinSourceBean, RequestCallback<WorkRollContentBean> callback) {
        int subject = subjectId;
        if (subject <= 0) {
            subject = XhTchApplication.getXhApplication().getSubjectId();
        }
        int finalSubject = subject;


        Task.getInstance().executor(() -> {

            List<QuestionBean> list = loadQuestion(questionIds);
            if (list == null || list.isEmpty()) {
                callback.callbackSuccess(null);
                return;
            }

            // Counts a question with children as the number of its children and a question without
            // children as one. One parent with 3 children plus one plain question gives 4.
            int describeNumber = 0;
            for (QuestionBean t : list) {
                List<QuestionBean> children = t.getChild();
                if (!Utils.isListEmpty(children)) {
                    describeNumber += children.size();
                } else {
                    describeNumber += 1;
                }
            }

            //封装加入来源
            if (joinSourceBean == null) {
                // Without a given join source the content is tagged with
                // JoinSourceBean.newSubtitleQuestion(); otherwise the caller's source is passed
                // through unchanged.
                callback.callbackSuccess(WorkRollPackageManager.INSTANCE.convertWorkRollContent(finalSubject, describeNumber, list, JoinSourceBean.newSubtitleQuestion()));

            } else {
                callback.callbackSuccess(WorkRollPackageManager.INSTANCE.convertWorkRollContent(finalSubject, describeNumber, list, joinSourceBean));

            }

        });

    }

    /**
     * Loads the questions from the local store and reports the sum of their getScore values. A
     * null or empty load reports success with null.
     */
    public static void getArrangeByQuestionIdsScore(Set<String> questionIds, RequestCallback<Long> callback) {
        Task.getInstance().executor(() -> {
            long totalTime;
            List<QuestionBean> questionBeans = loadQuestion(questionIds);
            if (questionBeans == null || questionBeans.isEmpty()) {
                callback.callbackSuccess(null);
                return;
            }
            totalTime = 0L;
            for (QuestionBean item : questionBeans) {
                totalTime += item.getScore();
            }

            callback.callbackSuccess(totalTime);
        });

    }


    /**
     * Single point through which this class reads questions from the local store via CommonModel.
     */
    private static List<QuestionBean> loadQuestion(Set<String> questionIds) {
        //从本地题库加载题目
        return CommonModel.loadQuestionByLocal(questionIds);
    }

    /**
     * Builds the package first, then counts it with getTotalQuestionCount. That call also writes
     * each title's score total into the title rows before they are converted.
     */
    public static void getPoolTopicData(Set<String> questionIds, boolean showTitle, boolean forceCustomScore, int subjectId, int isWrongQuestion, boolean isBook, RequestCallback<WorkRollContentBean> callback) {
        int subject = subjectId;
        if (subject <= 0) {
            subject = XhTchApplication.getXhApplication().getSubjectId();
        }
        int finalSubject = subject;

        Task.getInstance().executor(() -> {

            WorkRollPackBean contentBean = getWorkPackages(questionIds, showTitle, forceCustomScore, isWrongQuestion, isBook, callback);
            if (contentBean == null) return;
            int describeNumber = getTotalQuestionCount(contentBean.getQuestionPoolContentInfos());
            callback.callbackSuccess(WorkRollPackageManager.INSTANCE.convertWorkRollContent(finalSubject, describeNumber, contentBean));

        });

    }

    /**
     * Same flow as getQuestionIdsWorkRoll, but the questions come from the "questions_params"
     * cache instead of the database and the source is always JoinSourceBean.newAiListening().
     */
    public static void getAiListenerTopicData(int subjectId, RequestCallback<WorkRollContentBean> callback) {
        int subject = subjectId;
        if (subject <= 0) {
            subject = XhTchApplication.getXhApplication().getSubjectId();
        }
        int finalSubject = subject;
        Task.getInstance().executor(() -> {


            String questionList = MMKVCacheManager.getString("questions_params", "");
            if (TextUtils.isEmpty(questionList)) {
                callback.callbackSuccess(null);
                return;
            }
            List<QuestionBean> list = JsonUtil.parseToList(questionList, new TypeToken<List<QuestionBean>>() {
            }.getType());
            int describeNumber = 0;
            for (QuestionBean t : list) {
                List<QuestionBean> children = t.getChild();
                if (!Utils.isListEmpty(children)) {
                    describeNumber += children.size();
                } else {
                    describeNumber += 1;
                }
            }

            callback.callbackSuccess(WorkRollPackageManager.INSTANCE.convertWorkRollContent(finalSubject, describeNumber, list, JoinSourceBean.newAiListening()));
        });
    }

    /**
     * Returns null after calling callbackFail when no ids are given, when the pool is empty, or
     * when any selected id is missing from the question table. The missing-id case is detected
     * only by comparing sizes. questionIds must be non-null.
     */
    private static WorkRollPackBean getWorkPackages(Set<String> questionIds, boolean showTitle, boolean forceCustomScore, int isWrongQuestion, boolean isBook, RequestCallback<?> callback) {
        if (questionIds.isEmpty()) {
            callback.callbackFail("请选择题池中的题目");
            return null;
        }

        // Reads the whole pool, not just the selected ids. The order of these rows decides the
        // order of the rows in the result.
        List<QuestionPoolBean> poolBeanList = DBUtils.queryQuestionPoolAll(isBook);

        if (poolBeanList == null || poolBeanList.size() <= 0) {
            callback.callbackFail("题池是空的");

            return null;
        }

        List<QuestionBean> questionBeanList = DBUtils.queryQuestion(questionIds);
        if (questionBeanList == null) {
            callback.callbackFail("题池中所有的题目在本地题目表中不存在");
            return null;
        } else if (questionBeanList.size() < questionIds.size()) {
            callback.callbackFail("题池中有部分题目在本地题目表中不存在");
            return null;
        }

        //可选题信息
        List<QuestionOptional> optionalList = DBUtils.queryAllQuestionOptional(isBook);
        // Maps question id to its optional-question record. When a question id repeats, the last
        // record wins.
        int len = optionalList != null ? optionalList.size() : 0;
        Map<String, QuestionOptional> questionOptionalMap = new LinkedHashMap<>(len);
        if (optionalList != null) {
            for (QuestionOptional optional : optionalList) {
                questionOptionalMap.put(optional.getQuestionId(), optional);
            }
        }

        //所有的母题ID
        Set<String> parentQuestionIdsAll = new HashSet<String>();
        Map<String, String> topicIdByCatalog = new HashMap<>();

        // Type-1 rows are questions whose tag is the question id. Their tag and child ids form the
        // set of children allowed to stay in the package, and the tag is also mapped to the row's
        // catalog id.
        for (QuestionPoolBean item : poolBeanList) {
            if (item.getType() == 1) {
                parentQuestionIdsAll.add(item.getTag());
                topicIdByCatalog.put(item.getTag(), item.getCatalogId());

                List<String> childAllDoList = item.getChildList();
                if (childAllDoList != null && childAllDoList.size() > 0) {
                    parentQuestionIdsAll.addAll(childAllDoList);
                }
            }
        }

        Map<String, QuestionBean> questionIdBeanMap = new HashMap<>();
        ArrayList<QuestionAnswer> answerList = new ArrayList<>();
        //任一题目或其子题设置了自定义分数，就认为使用自定义分数
        boolean haveCustomScore = false;
        // Stops searching once any question or any of its children has a positive custom score.
        // modifyScore still runs for every question, with the catalog of its pool row, or null
        // when the question has no type-1 row.
        for (QuestionBean item : questionBeanList) {
            questionIdBeanMap.put(item.getQuestionId(), item);
            if (!haveCustomScore && item.getCustomScore(isBook) > 0) {
                haveCustomScore = true;
            }

            if (!haveCustomScore) {
                List<QuestionBean> childQuestionList = item.getChild(TopicUtils.getQuestionPoolChild(item, poolBeanList));
                if (childQuestionList != null && !childQuestionList.isEmpty()) {
                    for (QuestionBean child : childQuestionList) {
                        if (child.getCustomScore(isBook) > 0) {
                            haveCustomScore = true;
                            break;
                        }
                    }
                }
            }

            item.modifyScore(topicIdByCatalog.get(item.getQuestionId()), null);
        }

        // forceCustomScore only ever turns custom scoring on; it can never turn it off.
        if (forceCustomScore || haveCustomScore) {
            haveCustomScore = true;
        }

        //过滤不属于母题的子题
        loadChildQuestion(questionBeanList, answerList, parentQuestionIdsAll, getPoolScoreMap(isBook));

        List<QuestionPoolContentInfo> contentInfoList = new ArrayList<>();
        //用于生成题目的排序编号
        int titleNumber = 0;
        for (QuestionPoolBean pollBean : poolBeanList) {
            String bookId = pollBean.getBookId();
            int subject = pollBean.getSubject();
            String catalogId = pollBean.getCatalogId();
            int bookResType = pollBean.getSourceType();
            String synSystemCatalogId = pollBean.getSynSystemCatalogId();
            int layoutType = pollBean.getLayoutType();

            QuestionPoolContentInfo contentInfo = null;

            // Type 2 creates a title row whose stem is the pool tag. Type 1 appends the question
            // and its children directly to contentInfoList, so contentInfo stays null for it and
            // only titles reach the shared setters below.
            switch (pollBean.getType()) {
                case 2:
                    //标题
                    contentInfo = new QuestionPoolContentInfo();
                    contentInfo.setIsTitle(1);
                    contentInfo.setStemContent(pollBean.getTag());
                    titleNumber++;
                    String value = String.valueOf(titleNumber);
                    contentInfo.setQuestionId(value);
                    contentInfo.setTitleId(value);
                    contentInfo.setQuestionLayoutType(layoutType);
                    break;
                case 1:

                    // A row counts as all-do when its flag is 1 or it lists all-do child ids. In
                    // that case the parent's own id is appended to that list, so getQuestion marks
                    // the parent row as well as the listed children.
                    List<String> childAllDoList = pollBean.getChildAllDoList();
                    //有母题全做标记或有全做题id都视为全做题
                    boolean isAllDo = pollBean.getIsAllDoFlag() == 1 ||
                            (!Utils.isListEmpty(pollBean.getChildAllDoList()) && pollBean.getChildAllDoList().size() > 0);
                    if (isAllDo) {
                        childAllDoList.add(pollBean.getTag());
                    }
                    // A pool row whose question was not loaded is skipped silently.
                    QuestionBean questionBean = questionIdBeanMap.get(pollBean.getTag());
                    if (questionBean != null) {
                        loadQuestionInfo(haveCustomScore, bookId, catalogId, subject, questionBean, isWrongQuestion, contentInfoList, layoutType, childAllDoList, bookResType, synSystemCatalogId, questionOptionalMap, isBook);
                    }
                    break;
            }

            // Title rows copy book, subject, catalog, all-do flag and layout from their pool row
            // here. Question rows get these values inside getQuestion.
            if (contentInfo != null) {
                contentInfo.setBookId(bookId);
                contentInfo.setSubject(subject);
                contentInfo.setCatalogId(catalogId);
                contentInfo.setIsAllDoFlag(pollBean.getIsAllDoFlag());
                contentInfo.setQuestionLayoutType(layoutType);
                contentInfoList.add(contentInfo);
            }
        }

        // When titles are hidden, walks backwards counting question rows since the last title seen
        // and drops a title that has none after it. [T1, T2, q1] becomes [T2, q1], and a trailing
        // title is always dropped.
        if (!showTitle) {
            //不显示没有子题的title
            for (int i = contentInfoList.size() - 1, count = 0; i >= 0; i--) {
                QuestionPoolContentInfo info = contentInfoList.get(i);
                if (info.getIsTitle() == 1) {
                    //title
                    if (count == 0) {
                        contentInfoList.remove(i);
                    }
                    count = 0;
                } else if (info.getIsTitle() == 0) {
                    //子题
                    count++;
                }
            }
        }

        // Numbering runs after the title filter so that the numbers follow the rows actually kept.
        setNumber(contentInfoList);

        WorkRollPackBean contentBean = new WorkRollPackBean();
        contentBean.setQuestionPoolContentInfos(contentInfoList);
        contentBean.setQuestionAnswers(answerList);
        // Lecture and property lists start empty. The custom-score flag records whether answer
        // scores came from custom values, and the join source is derived from the full pool.
        contentBean.setLectureInfoList(new ArrayList<>());//口播列表
        contentBean.setQuestionProperties(new ArrayList<>());//题目属性列表
        contentBean.setCustomScore(haveCustomScore);
        contentBean.initJoinSourceByPoll(poolBeanList);
        return contentBean;

    }

    public static List<QuestionBean> getQuestionBeans(Set<String> questionIds) {
        return DBUtils.queryQuestion(questionIds);
    }

    /**
     * 加载子题
     *
     * @param questionBeanList
     * @param answerList
     * @param pollQuestionIdList
     * @param questionPoolScoreBeans
     */
    private static void loadChildQuestion(List<QuestionBean> questionBeanList, List<QuestionAnswer> answerList, Set<String> pollQuestionIdList, Map<String, QuestionPoolScoreBean> questionPoolScoreBeans) {
        // Depth-first over the question tree. Each question's answers are scored with its pool
        // score record and appended before those of its children, so answerList follows the same
        // order as the rows.
        for (QuestionBean item : questionBeanList) {
            QuestionPoolScoreBean scoreBean = questionPoolScoreBeans.get(item.getQuestionId());
            List<QuestionAnswer> answers = getAnswers(item.getSystemType(), scoreBean, item.getAnswers());
            if (answers != null && answers.size() > 0) {
                answerList.addAll(answers);
            }
            List<QuestionBean> childList = item.getChild();
            if (childList != null && childList.size() > 0) {
                // Iterates from the end so that removing a child does not shift the indices still
                // to be visited.
                for (int i = childList.size() - 1; i >= 0; i--) {
                    QuestionBean child = childList.get(i);
                    //不存在的子题不加到子题列表
                    if (!pollQuestionIdList.contains(child.getQuestionId())) {
                        childList.remove(child);
                    }
                }
                // Recurses only into the children that survived the filter, so answers of removed
                // children are never collected.
                loadChildQuestion(childList, answerList, pollQuestionIdList, questionPoolScoreBeans);
            }
        }
    }

    /**
     * Indexes all pool score records by question id. A missing table yields an empty map, so
     * lookups simply return null.
     */
    private static Map<String, QuestionPoolScoreBean> getPoolScoreMap(boolean isBook) {
        Map<String, QuestionPoolScoreBean> map = new HashMap<>();

        List<QuestionPoolScoreBean> poolScoreBeanList = DBUtils.queryAllQuestionPoolScore(isBook);
        if (poolScoreBeanList != null) {
            for (QuestionPoolScoreBean item : poolScoreBeanList) {
                map.put(item.getQuestionId(), item);
            }
        }

        return map;

    }


    /**
     * Emits the question row, then each child row recursively in list order. Every row reuses the
     * parent pool row's book, catalog, layout and all-do list. isOptional stays false when the
     * question has no optional record.
     */
    private static void loadQuestionInfo(boolean hasChildScore, String bookId, String calalogId, int subject, QuestionBean questionBean, int isWrongQuestion,
                                         List<QuestionPoolContentInfo> contentInfoList, int layoutType, List<String> allDoList, int bookResType,
                                         String synSystemCatalogId, Map<String, QuestionOptional> questionOptionalMap, boolean isBook) {
        String questionId = questionBean.getQuestionId();
        boolean isOptional = false;
        if (questionOptionalMap.containsKey(questionId)) {
            QuestionOptional optional = questionOptionalMap.get(questionId);
            if (optional != null) {
                isOptional = optional.getOptional();
            }
        }

        contentInfoList.add(getQuestion(hasChildScore, bookId, calalogId, subject, questionBean, isWrongQuestion, layoutType, allDoList, bookResType, synSystemCatalogId, isOptional, isBook));
        List<QuestionBean> child = questionBean.getChild();
        if (child != null) {
            for (QuestionBean childQuestion : child) {
                loadQuestionInfo(hasChildScore, bookId, calalogId, subject, childQuestion, isWrongQuestion, contentInfoList, layoutType, allDoList, bookResType, synSystemCatalogId, questionOptionalMap, isBook);
            }
        }
    }

    /**
     * The row score is the custom total when custom scoring is on for the package, otherwise the
     * question's default score. Content types use 1 for image and 2 for anything else.
     */
    private static QuestionPoolContentInfo getQuestion(boolean isCustomScore, String bookId, String catalogId, int subject, QuestionBean item, int isWrongQuestion,
                                                       int layoutType, List<String> allDoList, int bookResType, String synSystemCatalogId, boolean isOptional, boolean isBook) {
        QuestionPoolContentInfo contentInfo = new QuestionPoolContentInfo();
        contentInfo.setQuestionId(item.getQuestionId());
        contentInfo.setDrawingUrl(item.getAnswerUrl());
        contentInfo.setDifficulty(item.getDifficulty());
        contentInfo.setErrorRate(item.getErrorRate());
        contentInfo.setExplainContent(item.getExplainContent());
        contentInfo.setExplainContentType(item.getIsImageUrlByExplain() ? 1 : 2);
        contentInfo.setStemContentType(item.getIsImageUrlByStem() ? 1 : 2);
        contentInfo.setListeningUrl(item.getListeningUrl());
        contentInfo.setParentQuestionId(item.getParentId());
        contentInfo.setTotalScores(isCustomScore ? item.getTotalCustomScore(isBook) : item.getScore());
        contentInfo.setStemContent(item.getStemContent());
        contentInfo.setQuestionSystemType(item.getSystemType());
        contentInfo.setQuestionUserType(item.getUserType());
        contentInfo.setIsTitle(0);
        contentInfo.setBookId(bookId);
        contentInfo.setSubject(subject);
        contentInfo.setCatalogId(catalogId);
        contentInfo.setIsWrongQuestion(isWrongQuestion);
        contentInfo.setSourceType(bookResType);
        contentInfo.setSynSystemCatalogId(synSystemCatalogId);
        contentInfo.setOptional(isOptional);
        //判断是不是全做题
        if (!Utils.isListEmpty(allDoList) && allDoList.contains(item.getQuestionId())) {
            contentInfo.setIsAllDoFlag(1);
        } else {
            contentInfo.setIsAllDoFlag(0);
        }
        contentInfo.setQuestionLayoutType(layoutType);
        contentInfo.setOtherFieldStr(item.getOtherFieldStr());
        return contentInfo;
    }

    /**
     * The question's system type is passed as typeByScore, so a type-1 question gives every answer
     * the full pool score and any other type splits it. Returns null when there are no answers.
     */
    private static List<QuestionAnswer> getAnswers(int questionType, QuestionPoolScoreBean poolScoreBean, List<QuestionAnswerBean> answers) {
        if (answers != null && answers.size() > 0) {

            if (poolScoreBean != null) {
                //把分数取出来了，转换一下
                convertScoreAndRules(questionType, poolScoreBean.getScore(), poolScoreBean.getCalcRulesJson(), answers);
            }

            List<QuestionAnswer> list = new ArrayList<>();
            // Answer-level rules become the original rules as they are. Without them, the pool's
            // rule JSON is used. When both are absent, the original rules field is left as it was.
            for (QuestionAnswerBean item : answers) {
                //判断一下，如果有答案级配置的，直接使用答案级配置
                if (item.getCalcRulesJson() == null && poolScoreBean != null) {
                    item.setOrgCalcRulesJson(poolScoreBean.getCalcRulesJson());
                } else if (item.getCalcRulesJson() != null) {
                    item.setOrgCalcRulesJson(item.getCalcRulesJson());
                }
                list.add(getAnswer(item));
            }
            return list;
        }

        return null;
    }

    /**
     * Copies the bean into the package answer, including the score and both rule JSON strings that
     * convertScoreAndRules may have rewritten.
     */
    private static QuestionAnswer getAnswer(QuestionAnswerBean item) {
        QuestionAnswer answer = new QuestionAnswer();
        answer.setQuestionId(item.getQuestionId());
        answer.setAnswerContent(item.getContent());
        answer.setAnswerContentType(item.getAnswerContentReallyType());
        answer.setIndex(item.getPosition());
        answer.setInputType(item.getInputType());
        answer.setOptionNum(item.getOptionNum());
        answer.setScore(item.getScore());
        answer.setCalcRulesJson(item.getCalcRulesJson());
        answer.setOrgCalcRulesJson(item.getOrgCalcRulesJson());
        answer.setKeyboardType(item.getKeyboardType());
        return answer;
    }

    /**
     * Numbers titles and questions separately, and question numbers do not restart under a new
     * title. [T, q, q, T, q] gives the title numbers 1 and 2 (converted by
     * NumberCovert.numberToChinese, each followed by "、") and the question numbers 1, 2, 3.
     */
    private static void setNumber(List<QuestionPoolContentInfo> items) {
        if (items == null || items.size() <= 0) return;


        int questionIndex = 0;
        int titleIndex = 0;
        for (QuestionPoolContentInfo t : items) {
            //处理大题题号
            if (t.getIsTitle() == 1) {
                titleIndex += 1;
                t.setQuestionNumber(NumberCovert.numberToChinese(titleIndex) + "、");
            } else {
                questionIndex += 1;
                t.setQuestionNumber(String.valueOf(questionIndex));
            }

        }
    }

    /**
     * 题目 保存到本地
     *
     * @param item     〈题型列表类〉
     * @param callback 〈保存到本地回调〉
     * @return 〈保存后的文件结果，出错返回null〉
     */
    public static String saveFile(WorkRollPackBean item, RequestCallback<?> callback) {

        // Pretty-printed, with HTML escaping off, so characters such as < and = are written
        // literally. An empty JSON string is reported through callbackFail and gives null.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        Type listType = new TypeToken<WorkRollPackBean>() {
        }.getType();

        String jsonString = gson.toJson(item, listType);
        if (TextUtils.isEmpty(jsonString)) {
            callback.callbackFail("题目包对象(WorkRollPackBean)转换成JSON字符串后内容是空的");
            return null;
        }
        return saveFile(jsonString, callback);

    }

    /**
     * 题目 保存到本地
     *
     * @param workRollBean 〈题型列表类〉
     * @param callback     〈保存到本地回调〉
     * @return 〈保存后的文件结果，出错返回null〉
     */
    public static String saveFile(WorkTopicDataBean workRollBean, RequestCallback<?> callback) {

        // Same serialisation as the WorkRollPackBean overload, used for the shared library's topic
        // data type.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        Type listType = new TypeToken<WorkTopicDataBean>() {
        }.getType();

        String jsonString = gson.toJson(workRollBean, listType);
        if (TextUtils.isEmpty(jsonString)) {
            callback.callbackFail("题目包对象(WorkTopicDataBean)转换成JSON字符串后内容是空的");
            return null;
        }
        return saveFile(jsonString, callback);

    }

    /**
     * 题目 保存到本地
     *
     * @param jsonString 〈题目JSON字符串〉
     * @param callback   〈保存到本地回调〉
     * @return 〈保存后的文件结果，出错返回null〉
     */
    private static String saveFile(String jsonString, RequestCallback<?> callback) {
        if (TextUtils.isEmpty(jsonString)) {
            callback.callbackFail("saveFile JSON字符串后内容是空的");
            return null;
        }
        // The name combines the current time in milliseconds modulo 100000000 with a random number
        // below 100000000. The path is plain concatenation, so the temp directory string must
        // already end with a separator. The result is whatever writeString returns.
        String fileRootPath = FileUtil.getTempFileDir();
        String fileName = (System.currentTimeMillis() % 100000000) + "_" + new Random().nextInt(100000000) + ".txt";
        String filePath = fileRootPath + fileName;

        return FileUtils.INSTANCE.writeString(jsonString, filePath);

    }


    /**
     * 按题目分数拆分答案级分数和评分规则
     *
     * @param typeByScore     为1时每个答案都使用整题分数，否则按答案数平均拆分
     * @param customTypeScore 题目分数
     * @param typeByRules     评分规则json
     * @param answers         答案列表
     */
    public static void convertScoreAndRules(int typeByScore, long customTypeScore, String typeByRules, List<QuestionAnswerBean> answers) {
        // A score of zero or less, or no answers, leaves the answers untouched. The score is
        // normalised with Convert.format before use.
        long orgScore = customTypeScore;
        if (orgScore <= 0 || answers == null || answers.size() <= 0) {
            //没有分数或者没有答案都不调整
            return;
        }
        orgScore = Convert.INSTANCE.format(orgScore);

        // The first answer's parsed rules decide whether the rule JSON is rebuilt for the new
        // score; see getNewCalRulesJsonString.
        typeByRules = getNewCalRulesJsonString(orgScore, typeByRules, answers.get(0).getCalcRules());
        // Mode 1 gives every answer the whole question score and the same rule JSON, without
        // splitting.
        if (typeByScore == 1) {
            for (QuestionAnswerBean answer : answers) {
                answer.setScore(orgScore);
                answer.setCalcRulesJson(typeByRules);
                answer.setOrgCalcRulesJson(typeByRules);//保存答案级的原始数据，用于后续调整分数的时候重置答案级的分数
            }
            return;
        }
        int answerSize = answers.size();

        //拆分多个答案，拆除评分规则

        Gson gson = new Gson();
        // Half and error rule codes and the check score are always carried over from the parsed
        // rules. The right, half, none and error scores are split only in the branch below.
        CalcRules orgRulesBean;
        Integer halfRules = null;
        Integer errorRules = null;
        Long checkScore = null;

        Long rightScore = null;
        Long halfScore = null;
        Long noneScore = null;
        Long errorScore = null;

        Long rightAvgScore = null;
        Long halfAvgScore = null;
        Long noneAvgScore = null;
        Long errorAvgScore = null;
        Long checkAvgScore = null;

        if (typeByRules != null && (orgRulesBean = gson.fromJson(typeByRules, CalcRules.class)) != null) {

            halfRules = orgRulesBean.getHalfRules();
            errorRules = orgRulesBean.getErrorRules();

            checkScore = orgRulesBean.getCheckScore();

            long orgRuleScore = orgRulesBean.getScore();

            // Per-outcome scores are split only when the rule's own score is positive and equal to
            // the question score. On a mismatch they stay null after logging, so each answer's
            // rules then carry no per-outcome scores.
            if (orgRuleScore > 0) { //计算平均分

                // Any exception while splitting ends the method before the loop, so no answer is
                // rescored.
                try {
                    if (orgRuleScore == orgScore) { //分数相同，按照比例分配，否则不分配
                        rightScore = orgRulesBean.getRightScore();
                        rightAvgScore = rightScore != null ? average(rightScore, answerSize) : null;

                        halfScore = orgRulesBean.getHalfScore();
                        halfAvgScore = halfScore != null ? average(halfScore, answerSize) : null;

                        noneScore = orgRulesBean.getNoneScore();
                        noneAvgScore = noneScore != null ? average(noneScore, answerSize) : null;

                        errorScore = orgRulesBean.getErrorScore();
                        errorAvgScore = errorScore != null ? average(errorScore, answerSize) : null;

                        checkAvgScore = checkScore != null ? average(checkScore, answerSize) : null;
                    } else {
                        LogUtils.INSTANCE.e(HomeworkSupport.class, "自定义给分规则异常，规则中的分数与题目分数不等，请检查数据！！！");
                    }

                } catch (Exception e) {
                    return;
                }
            }


        }
        // Example: if Convert.format leaves 5000 as it is, three answers give 5000 / 3 = 1666,
        // floored to 1000. The answers then get 1000, 1000 and 5000 − 2000 = 3000.
        long avgScore = average(orgScore, answerSize);

        int lastIndex = answerSize - 1;
        for (int i = 0; i < answerSize; i++) {
            long newScore;
            Long newRightScore = rightAvgScore;
            Long newHalfScore = halfAvgScore;
            Long newNoneScore = noneAvgScore;
            Long newErrorScore = errorAvgScore;

            // The last answer takes the remainder of the score and of each split outcome score, so
            // the per-answer values add back up to the question totals.
            if (i == lastIndex) { //最后一个答案
                newScore = orgScore - (avgScore * i);
                newRightScore = rightScore != null ? rightScore - (rightAvgScore * i) : null;
                newHalfScore = halfScore != null ? halfScore - (halfAvgScore * i) : null;
                newNoneScore = noneScore != null ? noneScore - (noneAvgScore * i) : null;
                newErrorScore = errorScore != null ? errorScore - (errorAvgScore * i) : null;
            } else {
                newScore = avgScore;
            }
            //重新setScore
            answers.get(i).setScore(newScore);
            CalcRules answerRules = new CalcRules(newScore);
            answerRules.setRightScore(newRightScore);
            answerRules.setHalfScore(newHalfScore);
            answerRules.setNoneScore(newNoneScore);
            answerRules.setErrorScore(newErrorScore);
            answerRules.setHalfRules(halfRules);
            answerRules.setErrorRules(errorRules);
            // Each answer, the last one included, gets the averaged check score when one was
            // computed, otherwise the undivided check score from the rules.
            if (checkAvgScore != null) {
                answerRules.setCheckScore(checkAvgScore);
            } else {
                answerRules.setCheckScore(checkScore);
            }
            // The same JSON is stored as both current and original rules, so a later score change
            // can reset the answer from the original.
            String calcRulesJson = gson.toJson(answerRules);
            answers.get(i).setCalcRulesJson(calcRulesJson);
            answers.get(i).setOrgCalcRulesJson(calcRulesJson);//保存答案级的原始数据，用于后续调整分数的时候重置答案级的分数
        }
    }

    /**
     * 按题目分数拆分答案级分数和评分规则
     *
     * @param typeByScore     为1时每个答案都使用整题分数，否则按答案数平均拆分
     * @param customTypeScore 题目分数
     * @param typeByRules     评分规则json
     * @param answers         答案列表
     */
    public static void convertScoreAndRulesAnswers(int typeByScore, long customTypeScore, String typeByRules, List<QuestionAnswer> answers) {
        // Same splitting as convertScoreAndRules, applied to package answers instead of database
        // answer beans.
        long orgScore = customTypeScore;
        if (orgScore <= 0 || answers == null || answers.size() <= 0) {
            //没有分数或者没有答案都不调整
            return;
        }
        orgScore = Convert.INSTANCE.format(orgScore);

        QuestionAnswer orgAnswer = answers.get(0);
        typeByRules = getNewCalRulesJsonString(orgScore, typeByRules, orgAnswer.getCalcRules());

        // The first answer's parsed rules object is cleared once it has been read for the rebuild
        // above.
        orgAnswer.setCalcRules(null);
        if (typeByScore == 1) {
            for (QuestionAnswer answer : answers) {
                answer.setScore(orgScore);
                answer.setCalcRulesJson(typeByRules);
                answer.setOrgCalcRulesJson(typeByRules);//保存答案级的原始数据，用于后续调整分数的时候重置答案级的分数
            }
            return;
        }
        int answerSize = answers.size();

        //拆分多个答案，拆除评分规则

        Gson gson = new Gson();
        CalcRules orgRulesBean;
        Integer halfRules = null;
        Integer errorRules = null;
        Long checkScore = null;

        Long rightScore = null;
        Long halfScore = null;
        Long noneScore = null;
        Long errorScore = null;

        Long rightAvgScore = null;
        Long halfAvgScore = null;
        Long noneAvgScore = null;
        Long errorAvgScore = null;

        if (typeByRules != null && (orgRulesBean = gson.fromJson(typeByRules, CalcRules.class)) != null) {

            halfRules = orgRulesBean.getHalfRules();
            errorRules = orgRulesBean.getErrorRules();
            checkScore = orgRulesBean.getCheckScore();

            long orgRuleScore = orgRulesBean.getScore();

            // As in convertScoreAndRules, the outcome scores are split only when the rule score
            // equals the question score. No check score is averaged here.
            if (orgRuleScore > 0) { //计算平均分

                try {
                    if (orgRuleScore == orgScore) { //分数相同，按照比例分配，否则不分配
                        rightScore = orgRulesBean.getRightScore();
                        rightAvgScore = rightScore != null ? average(rightScore, answerSize) : null;

                        halfScore = orgRulesBean.getHalfScore();
                        halfAvgScore = halfScore != null ? average(halfScore, answerSize) : null;

                        noneScore = orgRulesBean.getNoneScore();
                        noneAvgScore = noneScore != null ? average(noneScore, answerSize) : null;

                        errorScore = orgRulesBean.getErrorScore();
                        errorAvgScore = errorScore != null ? average(errorScore, answerSize) : null;
                    } else {
                        LogUtils.INSTANCE.e(HomeworkSupport.class, "自定义给分规则异常，规则中的分数与题目分数不等，请检查数据！！！");
                    }

                } catch (Exception e) {
                    return;
                }
            }


        }
        // Floored average per answer; the remainder goes to the last answer in the loop below.
        long avgScore = average(orgScore, answerSize);

        int lastIndex = answerSize - 1;
        for (int i = 0; i < answerSize; i++) {
            long newScore;
            Long newRightScore = rightAvgScore;
            Long newHalfScore = halfAvgScore;
            Long newNoneScore = noneAvgScore;
            Long newErrorScore = errorAvgScore;

            if (i == lastIndex) { //最后一个答案
                newScore = orgScore - (avgScore * i);
                newRightScore = rightScore != null ? rightScore - (rightAvgScore * i) : null;
                newHalfScore = halfScore != null ? halfScore - (halfAvgScore * i) : null;
                newNoneScore = noneScore != null ? noneScore - (noneAvgScore * i) : null;
                newErrorScore = errorScore != null ? errorScore - (errorAvgScore * i) : null;
            } else {
                newScore = avgScore;
            }
            //重新setScore
            answers.get(i).setScore(newScore);
            CalcRules answerRules = new CalcRules(newScore);
            answerRules.setRightScore(newRightScore);
            answerRules.setHalfScore(newHalfScore);
            answerRules.setNoneScore(newNoneScore);
            answerRules.setErrorScore(newErrorScore);
            answerRules.setHalfRules(halfRules);
            answerRules.setErrorRules(errorRules);
            // Unlike convertScoreAndRules, every answer gets the undivided check score.
            answerRules.setCheckScore(checkScore);
            String calcRulesJson = gson.toJson(answerRules);
            answers.get(i).setCalcRulesJson(calcRulesJson);
            answers.get(i).setOrgCalcRulesJson(calcRulesJson);//保存答案级的原始数据，用于后续调整分数的时候重置答案级的分数
        }
    }


    /**
     * 按新分数重新生成评分规则，规则中的checkScore按新分数与原规则总分的比例换算
     *
     * @param orgScore  新分数
     * @param rulesJson 原始得分规则json
     * @param rulesBean 得分规则 Bean
     * @return 新的得分规则json，没有新的半对规则时返回原json
     */
    private static String getNewCalRulesJsonString(long orgScore, String rulesJson, CalcRules rulesBean) {
        // Rebuilds the JSON only when the given rules use the new half rule. The new score
        // replaces the parsed score, or seeds a fresh CalcRules when the JSON does not parse, and
        // the half and error codes come from rulesBean.
        if (rulesBean.hasNewHalfRule()) {
            CalcRules calcRules = JsonUtil.parseObject(rulesJson, CalcRules.class);
            long ruleScore = rulesBean.getScore();

            if (calcRules == null) {
                calcRules = new CalcRules(orgScore);
            } else {
                calcRules.setScore(orgScore);
            }
            calcRules.setHalfRules(rulesBean.getHalfRules());
            calcRules.setErrorRules(rulesBean.getErrorRules());
            // Scales the check score by new score over old rule score. A check of 4000 on a rule
            // score of 10000, rescored to 5000, gives 2000.
            long checkScore = rulesBean.getCheckScore() * orgScore / ruleScore;
            calcRules.setCheckScore(checkScore);

            rulesJson = JsonUtil.toJsonString(calcRules);
        }
        return rulesJson;
    }


    /**
     * Returns null unless the JSON parses and uses the new half rule. The check score is copied
     * without scaling, unlike getNewCalRulesJsonString.
     */
    public static String getCalRulesJsonString(long orgScore, String rulesJson) {
        String json = null;
        CalcRules rulesBean = JsonUtil.parseObject(rulesJson, CalcRules.class);
        if (rulesBean != null && rulesBean.hasNewHalfRule()) {
            CalcRules calcRules = new CalcRules(orgScore);
            calcRules.setHalfRules(rulesBean.getHalfRules());
            calcRules.setErrorRules(rulesBean.getErrorRules());
            calcRules.setCheckScore(rulesBean.getCheckScore());

            json = JsonUtil.toJsonString(calcRules);
        }
        return json;
    }

    /**
     * 求平均分，结果向下取整到1000的倍数
     */
    private static long average(long aveScore, int aveMount) {
        // Guards the division. The splitting callers catch this exception and leave the answers
        // unchanged.
        if (aveMount == 0) {
            throw new NumberFormatException("求取平均数的时候，分母不能为0");
        }
        aveScore = Convert.INSTANCE.format(aveScore);
        // Formats first, then divides and floors to a multiple of 1000. For example, 7000 over 2
        // gives 3500, which becomes 3000, assuming format leaves 7000 unchanged.
        return (aveScore / aveMount / 1000) * 1000;
    }


}
