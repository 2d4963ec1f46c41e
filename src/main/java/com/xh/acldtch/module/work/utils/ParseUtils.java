/*
 * Turns server JSON for a work into local beans, and builds the JSON bodies sent back when a
 * teacher submits or re-marks a student's correction. The parse methods fill TopicAllV1,
 * show-board, statistic, TopicV1 and StudentWorkV1 objects. Some of them also write to the
 * choice-answer table, or to the per-topic rate and statistic caches held by the application
 * object. The toJson methods walk a student work's topics in resource-list order and register
 * scoring rules and results with a Calc or CalcScore instance, reading the total only after every
 * topic is registered. parseTopicResult or parseTopicResultV5 creates the TopicV1 map that
 * parseTopicByAnswers then enriches, because parseTopicByAnswers only touches topics already
 * present. The put helpers drop zero, negative, empty and null values, so in the output many keys
 * are absent rather than zero.
 */
package com.xh.acldtch.module.work.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.xh.acldlib.score.CalcScore;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.http.res.ClassWorkStatics;
import com.xh.acldtch.http.res.QuestionStatics;
import com.xh.acldtch.http.res.StudentState;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkQuestionStatistic;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.helper.WorkScoreHelper;
import com.xh.acldtch.module.work.v4.bean.CalcRuleBean;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.bean.PhotoResultBean;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.ScoreConvertUtil;
import com.pribelio.lib.score_calc.Calc;
import com.pribelio.widget.question.bean.AiJsonBean;
import com.pribelio.widget.question.bean.LabelOrderBean;
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl;
import com.pribelio.widget.question.factory.AutoProofreadRule;
import com.pribelio.widget.question.utils.FileToHwUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 json
 */
public class ParseUtils {
    /**
     * Builds one TopicAllV1 per entry, keyed by topicId, so a repeated topicId keeps only the last
     * entry. Returns null when the array is null or empty or workId is empty, and in that case
     * touches neither the database nor the rate cache. Otherwise the map is returned even if no
     * choice records were collected.
     */
    public static Map<String, TopicAllV1> parseTopicAll(JSONArray topicAll, String workId) {
        if (topicAll == null || topicAll.length() <= 0 || TextUtils.isEmpty(workId))
            return null;
        Map<String, TopicAllV1> map = new HashMap<String, TopicAllV1>();
        List<ChoiceAnswerRecordBean> alAnswerRecord = new ArrayList<ChoiceAnswerRecordBean>();
        int len = topicAll.length();
        for (int i = 0; i < len; ++i) {
            JSONObject o = topicAll.optJSONObject(i);
            String topicId = o.optString("topicId");
            TopicAllV1 topicAllV1 = new TopicAllV1();
            topicAllV1.setTopicId(topicId);
            topicAllV1.setWorkId(workId);
            // The isNull guard keeps a JSON null as a Java null. Reading it with optString alone
            // would give the text null instead.
            topicAllV1.setUrl(o.isNull("topicTraceUrl") ? null : o.optString("topicTraceUrl"));
            topicAllV1.setWrongCount(o.optInt("wrongStatistical"));
            topicAllV1.setNoReviseCount(o.optInt("unEmendStatistical"));
            topicAllV1.setNoCorrectReviseCount(o.optInt("emendStatistical"));
            map.put(topicId, topicAllV1);
            String answer = o.isNull("answer") ? null : o.optString("answer");
            int topicType = o.optInt("type");
            // Only entries of type 1 that have a non-empty answer are recorded. Each one becomes a
            // ChoiceAnswerRecordBean tied to this work and topic.
            if (!TextUtils.isEmpty(answer) && 1 == topicType) {
                ChoiceAnswerRecordBean bean = new ChoiceAnswerRecordBean();
                bean.setWorkId(workId);
                bean.setTopicId(topicId);
                bean.setType(topicType);
                bean.setAnswers(answer);
                alAnswerRecord.add(bean);
            }
            // The rate is cached only when the key is present. optDouble gives NaN for a JSON null
            // or non-numeric value, and that NaN is turned into null before caching. For example,
            // relativeScore: null stores a null rate for the topic rather than NaN.
            if (o.has("relativeScore")) {
                Double relativeScore = o.optDouble("relativeScore");
                if (relativeScore.isNaN()){
                    relativeScore = null;
                }
                XhTchApplication.getXhApplication().putRateValue(topicId, relativeScore);
            }
        }
        // All collected choice answers go to the database in a single insertOrUpdate call after
        // the loop. The call is skipped when no type-1 answers were found.
        if (!Utils.isListEmpty(alAnswerRecord)) {
            //入库
            DBUtil.getChoiceAnswerFunction().insertOrUpdate(alAnswerRecord);
        }
        return map;
    }

    /**
     * Flattens board entries into one ShowBoardTopicBean per listed student, copying the entry's
     * topicId, topicBranchNo and updateTime into each bean. Entries with no studentSet array add
     * nothing, so the result can be an empty list. null is returned only for a null or empty
     * input. Missing or null fields fall back to an empty string or zero.
     */
    public static List<ShowBoardTopicBean> parseShowBoards(String workId, JSONArray showBoard) {
        if (showBoard == null || showBoard.length() <= 0)
            return null;
        List<ShowBoardTopicBean> list = new ArrayList<>();
        int len = showBoard.length();
        for (int i = 0; i < len; i++) {
            JSONObject o = showBoard.optJSONObject(i);
            String topicId = o.isNull("topicId") ? "" : o.optString("topicId", "");
            int topicBranchNo = o.isNull("topicBranchNo") ? 0 : o.optInt("topicBranchNo");
            long updateTime = o.isNull("updateTime") ? 0L : o.optLong("updateTime");
            JSONArray studentSets = o.optJSONArray("studentSet");
            if (studentSets == null)
                continue;
            int studentSetLen = studentSets.length();
            for (int j = 0; j < studentSetLen; j++) {
                JSONObject key = studentSets.optJSONObject(j);
                long addTime = key.isNull("addTime") ? 0L : key.optLong("addTime");
                long studentId = key.isNull("studentId") ? 0L : key.optLong("studentId");
                // isNull is also true for an absent key, so both a missing and a null
                // showBoardName get the default label.
                String showBoardName = key.isNull("showBoardName") ? "优秀回答" :
                        key.optString("showBoardName");
                ShowBoardTopicBean bean = new ShowBoardTopicBean();
                bean.setWorkId(workId);
                bean.setTopicId(topicId);
                bean.setTopicBranchNo(topicBranchNo);
                bean.setUpdateTime(updateTime);
                bean.setAddTime(addTime);
                bean.setStudentId(studentId);
                bean.setShowBoardName(showBoardName);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Treats null, the string 0 and the empty string as no parent. Any other id counts as a parent
     * id.
     */
    private static boolean hasParent(String parentId) {
        return parentId != null && !parentId.equals("0") && !parentId.equals("");
    }

    /**
     * Converts per-question statistics into WorkQuestionStatistic items in input order, and also
     * caches one QuestionStatics per questionId in the application object. beans must be non-null,
     * because isEmpty is called on it before any check. Returns null for a null or empty
     * statistics array.
     */
    public static List<WorkQuestionStatistic> parseStatistics(List<ResourceBean> beans, JSONArray topicStatistics) {
        if (topicStatistics == null || topicStatistics.length() <= 0)
            return null;
        Map<String, Double> statisticsScoreRate = new HashMap<>();
        Map<String, Integer> statisticsScoreRateNum = new HashMap<>();
        Map<String, String> childToParent = new HashMap<>();
        // Child-to-parent links come from two directions: a bean's own parentId, and a parent
        // bean's childQuestionIds. When both describe the same child with different parents, the
        // later write in the bean list wins.
        if (!beans.isEmpty()) {
            for (ResourceBean b : beans) {
                String parentId = b.getParentId();
                if (hasParent(parentId))
                    childToParent.put(b.getQuestionId(), parentId);
                Set<String> childs = b.getChildQuestionIds();
                if (childs == null || childs.size() == 0)
                    continue;
                for (String s : childs) {
                    childToParent.put(s, b.getQuestionId());
                }
            }
        }
        List<WorkQuestionStatistic> list = new ArrayList<>();
        int len = topicStatistics.length();
        int index = 0;
        for (int i = 0; i < len; i++) {
            WorkQuestionStatistic item = new WorkQuestionStatistic();
            JSONObject o = topicStatistics.optJSONObject(i);
            String questionId = o.isNull("questionId") ? "" : o.optString("questionId", "");
            double errorRate = o.isNull("errorRate") ? 0.00 : o.optDouble("errorRate");
            item.setQuestionId(questionId);
            item.setErrorRate(errorRate);
            JSONArray groupStaticsJson = o.optJSONArray("groupStatics");
            List<ClassWorkStatics> groupStatics = new ArrayList<>();
            if (groupStaticsJson != null) {
                int groupNum = groupStaticsJson.length();
                for (int j = 0; j < groupNum; ++j) {
                    JSONObject groupStaticsJsonElement = groupStaticsJson.optJSONObject(j);
                    // Every nested field falls back to zero or an empty string when it is null or
                    // absent. Averages and per-student scores are narrowed from double to float
                    // when the ClassWorkStatics and StudentState objects are built.
                    int groupId = groupStaticsJsonElement.isNull("groupId") ? 0 : groupStaticsJsonElement.optInt("groupId");
                    double groupAvgScore = groupStaticsJsonElement.isNull("groupAvgScore") ? 0.00 : groupStaticsJsonElement.optDouble("groupAvgScore");
                    String groupName = groupStaticsJsonElement.isNull("groupName") ? "" : groupStaticsJsonElement.optString("groupName");
                    int wrongUserNum = groupStaticsJsonElement.isNull("wrongUserNum") ? 0 : groupStaticsJsonElement.optInt("wrongUserNum");
                    int rightUserNum = groupStaticsJsonElement.isNull("rightUserNum") ? 0 : groupStaticsJsonElement.optInt("rightUserNum");
                    int unAnswerNum = groupStaticsJsonElement.isNull("unAnswerNum") ? 0 : groupStaticsJsonElement.optInt("unAnswerNum");
                    int halfRightUserNum = groupStaticsJsonElement.isNull("halfRightUserNum") ? 0 : groupStaticsJsonElement.optInt("halfRightUserNum");
                    JSONArray userInfoInGroupJson = groupStaticsJsonElement.optJSONArray("users");
                    List<StudentState> userInfoInGroup = new ArrayList<>();
                    if (userInfoInGroupJson != null) {
                        int usersNum = userInfoInGroupJson.length();
                        for (int k = 0; k < usersNum; ++k) {
                            JSONObject userInfoInGroupJsonElement = userInfoInGroupJson.optJSONObject(k);
                            long userId = userInfoInGroupJsonElement.isNull("userId") ? 0 : userInfoInGroupJsonElement.optLong("userId");
                            String userName = userInfoInGroupJsonElement.isNull("userName") ? "" : userInfoInGroupJsonElement.optString("userName");
                            String result = userInfoInGroupJsonElement.isNull("result") ? "" : userInfoInGroupJsonElement.optString("result");
                            int proof = userInfoInGroupJsonElement.isNull("proof") ? 0 : userInfoInGroupJsonElement.optInt("proof");
                            double score = userInfoInGroupJsonElement.isNull("score") ? 0.00 : userInfoInGroupJsonElement.optDouble("score");
                            userInfoInGroup.add(new StudentState(proof, new Double(score).floatValue(), userId, userName, result));
                        }
                    }
                    groupStatics.add(new ClassWorkStatics(new Double(groupAvgScore).floatValue(), groupId, groupName, halfRightUserNum, rightUserNum, unAnswerNum, userInfoInGroup, wrongUserNum));
                }
                // groupStatics is set on the item only when the groupStatics array exists. The
                // cached QuestionStatics below always receives the list, which is empty in that
                // case.
                item.setGroupStatics(groupStatics);
            }
            // optInt truncates a fractional score, so 2.5 is stored as 2. scoreRate and avgScore
            // keep their decimals.
            int score = o.isNull("score") ? 0 : o.optInt("score");
            double scoreRate = o.isNull("scoreRate") ? 0.00 : o.optDouble("scoreRate");
            double avgScore = o.isNull("avgScore") ? 0.00 : o.optDouble("avgScore");
            item.setScore(score);
            item.setScoreRate(scoreRate);
            item.setAvgScore(avgScore);

            /**保存统计结果到缓存中*/
            String parentId = "";
            // For a question with a known parent, its errorRate is added to a running sum for that
            // parent, and the parent's child count goes up by one. statisticsScoreRate therefore
            // holds summed error rates per parent, and statisticsScoreRateNum holds how many
            // children were added.
            if (childToParent.containsKey(questionId)) {
                parentId = childToParent.get(questionId);
                Double average = statisticsScoreRate.get(parentId);
                if (average == null)
                    average = 0.00;
                statisticsScoreRate.put(parentId, average + errorRate);
                Integer questionCount = statisticsScoreRateNum.get(parentId);
                if (questionCount == null)
                    questionCount = 0;
                statisticsScoreRateNum.put(parentId, questionCount + 1);
            }

            // index is pre-incremented, so the first entry is cached with position 1, the second
            // with 2, and so on. parentId stays an empty string for questions with no known
            // parent.
            QuestionStatics questionStatics = new QuestionStatics(new Double(avgScore).floatValue(), null, groupStatics, 0
                    , parentId, questionId, ++index + "", 2, score, new Float(scoreRate).floatValue(), null, null);
            XhTchApplication.getXhApplication().putStatistic(questionId, questionStatics);
            list.add(item);
        }
        //大题没有错误率时，用其小题错误率的平均值赋值
        if (!statisticsScoreRate.isEmpty()) {
            // A question whose errorRate is exactly 0 and that has child sums gets the average of
            // its children. Example: children A at 0.2 and B at 0.4 under P, with P reported as 0,
            // give sum 0.6 and count 2, so P becomes 0.3. A parent with a non-zero rate of its own
            // keeps it.
            for (WorkQuestionStatistic wqt : list) {
                Double scoreSum = statisticsScoreRate.get(wqt.getQuestionId());
                if (scoreSum != null && wqt.getErrorRate() == 0.00) {
                    Integer scoreNum = statisticsScoreRateNum.get(wqt.getQuestionId());
                    // The fallback of 1 only guards the division. The sum and count maps are
                    // always written together above, so any parent with a sum also has a count.
                    if (scoreNum == null)
                        scoreNum = 1;
                    Double average = scoreSum / scoreNum;
                    if (wqt.getErrorRate() != average)
                        wqt.setErrorRate(average);
                }
            }
        }
        return list;
    }

    /**
     * Uses the same flattening as parseShowBoards, but the sheet position is given by topicNo,
     * index and threeIndex instead of a topicId and branch number.
     */
    public static List<SheetShowBoardTopicBean> parseSheetShowBoards(String workId, JSONArray showBoard) {
        if (showBoard == null || showBoard.length() <= 0)
            return null;
        List<SheetShowBoardTopicBean> list = new ArrayList<>();
        int len = showBoard.length();
        for (int i = 0; i < len; i++) {
            JSONObject o = showBoard.optJSONObject(i);
            int topicNo = o.isNull("topicNo") ? 0 : o.optInt("topicNo", 0);
            int index = o.isNull("index") ? 0 : o.optInt("index", 0);
            int threeIndex = o.isNull("threeIndex") ? 0 : o.optInt("threeIndex", 0);
            long updateTime = o.isNull("updateTime") ? 0L : o.optLong("updateTime");
            // Negative positions are clamped to 0, so an index of -1 is stored as 0. topicNo is
            // not clamped.
            index = index < 0 ? 0 : index;
            threeIndex = threeIndex < 0 ? 0 : threeIndex;
            JSONArray studentSets = o.optJSONArray("studentSet");
            if (studentSets == null)
                continue;
            int studentSetLen = studentSets.length();
            for (int j = 0; j < studentSetLen; j++) {
                JSONObject key = studentSets.optJSONObject(j);
                long addTime = key.isNull("addTime") ? 0L : key.optLong("addTime");
                long studentId = key.isNull("studentId") ? 0L : key.optLong("studentId");
                String showBoardName = key.isNull("showBoardName") ? "优秀回答" :
                        key.optString("showBoardName");
                SheetShowBoardTopicBean bean = new SheetShowBoardTopicBean();
                bean.setWorkId(workId);
                bean.setTopicNo(topicNo);
                bean.setIndex(index);
                bean.setThreeIndex(threeIndex);
                bean.setUpdateTime(updateTime);
                bean.setAddTime(addTime);
                bean.setShowBoardName(showBoardName);
                bean.setStudentId(studentId);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Builds a bare answer list of topicId and trace-URL pairs. put leaves out an empty or null
     * value, so an entry can lack either key. Returns null for a null or empty list.
     */
    public static JSONArray toJsonByTopicsAll(List<TopicAllV1> topicAllList) throws JSONException {
        if (topicAllList == null || topicAllList.size() <= 0)
            return null;
        JSONArray answers = new JSONArray();
        for (TopicAllV1 a : topicAllList) {
            JSONObject o = new JSONObject();
            put(o, "topicId", a.getTopicId());
            put(o, "topicTraceUrl", a.getUrl());
            answers.put(o);
        }
        return answers;
    }

    /**
     * 生成学生作业批改提交的 json
     *
     * @param studentWork 学生作业
     * @throws JSONException
     */
    public static JSONObject toJsonByStudentWorkCorrect(StudentWorkV1 studentWork, List<ResourceBean> resourceList, Map<String, String> writeScoreMap, String historyPath) throws JSONException {
        // Returns null when there is no student work. Otherwise the header fields go through put,
        // so a zero id or an empty head note is left out of the body.
        if (studentWork == null)
            return null;
        JSONObject o = new JSONObject();
        put(o, "userId", studentWork.getStudentId());
        put(o, "workId", studentWork.getWorkId());
        put(o, "studentWorkId", studentWork.getStudentWorkId());
        put(o, "headNote", studentWork.getHeadnoteUrl());//头批
        JSONArray answerArr = new JSONArray();
        JSONArray topicResultArr = new JSONArray();
        Map<String, TopicV1> topicMap = studentWork.getTopics();
        Set<String> topicIds = studentWork.getTopicIdSet();
        // AI marking records for this student work are loaded once here. Further down they are
        // matched by questionId for each topic to decide teacherScore.
        List<AiJsonBean> aiJsonBeanList = AiJsonBeanDaoImpl.loadByWorkId(studentWork.getWorkId()
                , studentWork.getStudentWorkId());

        // The legacy Calc scorer gets a rule and, when present, a result for each answer. The
        // overall score is read from calc.start only after every resource has been processed.
        Calc calc = new Calc();
        // Topics are visited in resource-list order, not in topic-map order. With an empty topic
        // map or resource list nothing is added, and the score comes from an empty Calc.
        if (topicMap != null && topicMap.size() > 0 && resourceList != null && resourceList.size() > 0) {
            for (ResourceBean resourceBean : resourceList) {
                if (resourceBean.isTitle())
                    continue;
                QuestionPoolContentInfo contentInfo = resourceBean.getmQuestionInfo();
                if (contentInfo == null)
                    continue;
                String topicId = contentInfo.getQuestionId();
                long totalScore = contentInfo.getTotalScores();
                // A null topicIds set means every question belongs to this task. Otherwise only
                // questions listed in it are submitted.
                if (TextUtils.isEmpty(topicId) || topicIds != null && !topicIds.contains(topicId))
                    continue;//此题跟本次任务无关
                TopicV1 topic = topicMap.get(topicId);
                // A resource with no stored topic still gets an answer entry, built from an empty
                // TopicV1 that has no results. A helped topic is registered in Calc as a zero key.
                if (topic == null) {
                    topic = new TopicV1();
                } else if (topic.isHelp()) {
                    calc.putZeroKey(topicId);
                }
                JSONObject answer = new JSONObject();
                put(answer, "topicId", topicId);
                put(answer, "topicTraceUrl", topic.getUrl());
                answerArr.put(answer);
                // Each submitted topic adds a stem row ahead of its answer rows. This happens even
                // when the question has no answers and the loop continues right after.
                JSONObject topicResult = stemAndReviseToJson(topicId);
                if (topicResult != null)
                    topicResultArr.put(topicResult);
                List<QuestionAnswer> answers = resourceBean.getmQuestionAnswers();

                // Questions without answers stop here, so their answer entry has no score, total,
                // doneStatus, type or number fields.
                if (answers == null || answers.size() <= 0)
                    continue;
                SparseArray<ResultV1> results = topic.getResults();
                boolean hasResult = results != null && results.size() > 0 ? true : false;//为了防止空指针
                int answerPartDoneStatus = getDoneStatus(results);

                long singleScore = 0;
                // System type 1 is scored from a single result at index 0. When the question has
                // more than one answer, the right-answer count is first worked out from the
                // student's text and registered under the index-0 key, ahead of the rule itself.
                if (resourceBean.getmQuestionInfo().getQuestionSystemType() == 1) {
                    ResultV1 rs = null;
                    if (hasResult)
                        rs = putResultByJsonArray(topicResultArr, topicId, results, 0, writeScoreMap);
                    /**计算是否半对*/

                    if (answers.size() > 1) {
                        // With no stored result, the student's text is taken as empty for the
                        // right-answer count.
                        String stuDoing = rs != null ? rs.getStuDoing() : "";
                        Integer errorRule = null;
                        // An error rule is passed only when the first answer's half rule is 1 or
                        // 2. Otherwise null is passed.
                        if (answers.get(0).getHalfRules() != null) {
                            int halfRule = answers.get(0).getHalfRules().intValue();
                            if (halfRule == 1 ||
                                    halfRule == 2) {
                                errorRule = answers.get(0).getErrorRules();
                            }
                        }

                        Integer rightNum = AutoProofreadRule.autoProofreadMultiChoiceRightAnswerCount(answers
                                , stuDoing, errorRule);
                        calc.setMultipleChoiceRightAnswerCount(QuestionAnswer.getCalKey(topicId, 0), rightNum);
                    }
                    // Only the first answer with index 0 becomes a rule, and it uses the result
                    // looked up above. Later answers are ignored for this type, whatever their
                    // index.
                    for (QuestionAnswer qa : answers) {
                        if (qa.getIndex() == 0) {
                            calc.addRule(qa.getCalKey(), qa);
                            if (hasResult) {
                                calc.putResult(qa.getCalKey(), rs);
                                singleScore += calc.getOldScore(qa.getCalKey());
                            }
                            break;//只取第一个index为0的答案
                        }
                    }

                } else {
                    //判断是大小题合并题型(有子小题),还是小题自己组合大题，比如小空填入
                    Set<Integer> values = new HashSet<>();
                    // Answers that carry an org question id count as kind 2, and the rest as kind
                    // 1. A question mixing both kinds throws JSONException after logging the topic
                    // id, which aborts the whole payload.
                    for (QuestionAnswer qa : answers) {
                        if (qa.hasOrgQuestionId()) {
                            //小空填入
                            values.add(2);
                        } else {
                            values.add(1);
                        }
                    }
                    if (values.size() != 1) {
                        LogManager.Companion.getInstance().writeException("当前题目小空中保函不同的类型<<222222>>，，题目ID：" + topicId);
                        throw new JSONException("当前题目小空中保函不同的类型<<222222>>，，题目ID：" + topicId);
                    }
                    // With exactly one kind in the set, the loop leaves that kind in type.
                    int type = 0;
                    for (int key : values) {
                        type = key;
                    }
                    switch (type) {
                        case 1:
                            // Kind 1 adds one rule per answer and reads the result stored at that
                            // answer's own index.
                            for (QuestionAnswer qa : answers) {
                                calc.addRule(qa.getCalKey(), qa);
                                if (hasResult) {
                                    ResultV1 rs = putResultByJsonArray(topicResultArr, topicId, results, qa.getIndex(), writeScoreMap);
                                    calc.putResult(qa.getCalKey(), rs);
                                    singleScore += calc.getOldScore(qa.getCalKey());
                                }
                            }
                            break;
                        case 2:
                            //小空添入，子题里的空待需要重复
                            int jindex = -1;
                            // Kind 2 renumbers the kept blanks from 0 and writes the new index
                            // back into each QuestionAnswer, so the shared answer objects change.
                            // Example: blanks whose org question ids are X, Y and Z, with topicIds
                            // holding X and Z, get indices 0 and 1, and the results at keys 0 and
                            // 1 are used.
                            for (QuestionAnswer qa : answers) {
                                if (topicIds != null
                                        && !topicIds.contains(qa.getOrgQuestionId())) {
                                    continue;//当前空不需要批改
                                }
                                qa.setIndex(++jindex);
                                calc.addRule(qa.getCalKey(), qa);
                                if (hasResult) {
                                    ResultV1 rs = putResultByJsonArray(topicResultArr, topicId, results, jindex, writeScoreMap);
                                    calc.putResult(qa.getCalKey(), rs);
                                    singleScore += calc.getOldScore(qa.getCalKey());
                                }
                            }
                            break;
                        default:
                            LogManager.Companion.getInstance().writeException("当前题目小空中保函不同的类型<<111111>>，题目ID：" + topicId);
                            throw new JSONException("当前题目小空中保函不同的类型<<111111>>，，题目ID：" + topicId);
                    }
                }

                // These fields use JSONObject.put directly, so a singleScore of 0 is still
                // written. The total comes from the question info, not from summing the answers.
                answer.put("singleScore", singleScore);
                answer.put("singleTotalScore", totalScore);
                answer.put("doneStatus", answerPartDoneStatus);
                answer.put("topicType", resourceBean.getmQuestionInfo().getQuestionSystemType());
                answer.put("topicNumber", resourceBean.getmQuestionInfo().getQuestionNumber());
                if (!Utils.isListEmpty(aiJsonBeanList)) {
                    for (AiJsonBean aiBean : aiJsonBeanList) {
                        if (aiBean.getQuestionId().equals(topicId)) {
                            try {
                                // teacherScore is false when the AI real score for this total,
                                // after formatting, equals singleScore, and true otherwise. Any
                                // exception while reading the AI data is printed and leaves
                                // teacherScore unset. The loop stops at the first record with this
                                // questionId.
                                if (ScoreConvertUtil.format(aiBean.getParamsJson().getSmartCorrection().getRealScore(totalScore).doubleValue()) == singleScore) {
                                    answer.put("teacherScore", false);
                                } else {
                                    answer.put("teacherScore", true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }

        // The total is computed only now, after every rule and result is in the Calc. dataPackUrl
        // is added only for a non-empty history path.
        put(o, "score", calc.start());
        put(o, "answers", answerArr);
        put(o, "topicResults", topicResultArr);
        if (!TextUtils.isEmpty(historyPath))
            put(o, "dataPackUrl", historyPath);
        return o;
    }

    /**
     * 生成学生作业批改提交的 json
     *
     * @param studentWork
     * @param resourceBeanList
     * @param existSmallOptionId 不为空时上传 questions 列表，并对该题标记 done
     * @return
     * @throws JSONException
     */
    public static JSONObject toJsonByStudentWorkCorrectV4(StudentWorkV1 studentWork
            , List<ResourceBean> resourceBeanList, String existSmallOptionId, String historyPath, HandWriteNewSubmitTchHelper.Result handWriteResult) throws JSONException {
        // Returns null when there is no student work. When existSmallOptionId is set,
        // resourceBeanList must be non-null, because it is walked before any null check.
        if (studentWork == null)
            return null;

        JSONObject o = new JSONObject();
        if (!TextUtils.isEmpty(existSmallOptionId)) {
            JSONArray jsonArray = new JSONArray();
            put(o, "correct", true);
            // The questions list holds every non-title resource except those of system types 7, 9,
            // 1, 2 and 4.
            for (ResourceBean bean : resourceBeanList) {
                if (bean.isTitle()
                        || bean.getSystemType() == 7
                        || bean.getSystemType() == 9
                        || bean.getSystemType() == 1
                        || bean.getSystemType() == 2
                        || bean.getSystemType() == 4) {
                    continue;
                }
                jsonArray.put(bean.getQuestionId());
            }
            o.put("questions", jsonArray);
        }
        put(o, "userId", studentWork.getStudentId());
        put(o, "workId", studentWork.getWorkId());
        put(o, "studentWorkId", studentWork.getStudentWorkId());
        JSONArray answerArr = new JSONArray();
        JSONArray topicResultArr = new JSONArray();
        Map<String, TopicV1> topicMap = studentWork.getTopics();
        Set<String> topicIds = studentWork.getTopicIdSet();

        CalcScore calc = new CalcScore();
        calc.setLogParams(studentWork.getWorkId(),studentWork.getStudentWorkId());
        List multipleChoiceRightAnswerCountList = new ArrayList<>();
        String specialMessage = "学生：" + studentWork.getStudentName() + "，studentWorkId：" + studentWork.getStudentWorkId();
        // Empty inputs are only logged. The method still returns a payload, with no answers and a
        // score from an empty CalcScore.
        if(topicMap == null || topicMap.size() <= 0){
            LogManager.Companion.getInstance().write(studentWork.getWorkId(),"toJsonByStudentWorkCorrectV4：" + specialMessage + "，查询到的topicMap为空的，会导致answers和topicResults都为空，score为0分");
        }
        if(resourceBeanList == null || resourceBeanList.size() <= 0){
            LogManager.Companion.getInstance().write(studentWork.getWorkId(),"toJsonByStudentWorkCorrectV4：" + specialMessage + "，查询到的been为空的，会导致answers和topicResults都为空，score为0分");
        }
        List<AiJsonBean> aiJsonBeanList = AiJsonBeanDaoImpl.loadByWorkId(studentWork.getWorkId()
                , studentWork.getStudentWorkId());
        // With existSmallOptionId set, topics are walked even when the topic map is empty. Each
        // topic then uses an empty TopicV1 and has no results to score.
        if (resourceBeanList != null && resourceBeanList.size() > 0
                && (!TextUtils.isEmpty(existSmallOptionId) || (topicMap != null && topicMap.size() > 0))) {
            for (ResourceBean resourceBean : resourceBeanList) {
                if (resourceBean.isTitle())
                    continue;
                QuestionPoolContentInfo contentInfo = resourceBean.getmQuestionInfo();
                if (contentInfo == null)
                    continue;
                String topicId = contentInfo.getQuestionId();
                if (TextUtils.isEmpty(topicId) || topicIds != null && !topicIds.contains(topicId))
                    continue;//此题跟本次任务无关
                TopicV1 topic = topicMap != null && topicMap.size() > 0 ? topicMap.get(topicId) : null;
                // A missing topic becomes an empty TopicV1. A helped topic is reported to
                // CalcScore by id before any of its rules are added.
                if (topic == null) {
                    topic = new TopicV1();
                } else if (topic.isHelp()) {
                    calc.addHelpedQuestionId(topicId);
                }
                JSONObject answer = new JSONObject();
                put(answer, "topicId", topicId);
                put(answer, "topicTraceUrl", topic.getUrl());
                answerArr.put(answer);
                List<QuestionAnswer> answers = resourceBean.getmQuestionAnswers();

                if (answers == null || answers.size() <= 0)
                    continue;
                SparseArray<ResultV1> results = topic.getResults();
                boolean hasResult = results != null && results.size() > 0 ? true : false;//为了防止空指针
                int answerPartDoneStatus = getDoneStatus(results);

                long singleTotalScore;
                long singleScore = 0;
                // For type 1, singleTotalScore is the score of the first index-0 answer. Each
                // judged result is also appended to multipleChoiceRightAnswerCountList, which
                // CalcScore.calc receives at the end.
                if (resourceBean.getmQuestionInfo().getQuestionSystemType() == 1) {
                    ResultV1 rs = null;
                    // The row is built from the index-0 result, or from a blank one when none is
                    // stored, using the first answer's answer score.
                    if (hasResult)
                        rs = putResultByJsonArrayV4(topicResultArr, topicId, results, 0, answers.get(0).getAnswerScore());
                    singleTotalScore = 0;
                    for (QuestionAnswer qa : answers) {
                        if (qa.getIndex() == 0) {
                            singleTotalScore = qa.getScore();
                            calc.addICalcRules(qa);
                            if (hasResult) {
                                singleScore += calc.getScoreByJudge(qa, rs);
                                multipleChoiceRightAnswerCountList.add(rs);
                            }
                            break;//只取第一个index为0的答案
                        }
                    }
                    /**计算是否半对*/

                    if (answers.size() > 1) {
                        // Unlike toJsonByStudentWorkCorrect, the right-answer count here is keyed
                        // by the plain topicId, and it is registered after the rule.
                        String stuDoing = rs != null ? rs.getStuDoing() : "";
                        Integer errorRule = null;
                        if (answers.get(0).getHalfRules() != null) {
                            int halfRule = answers.get(0).getHalfRules().intValue();
                            if (halfRule == 1 ||
                                    halfRule == 2) {
                                errorRule = answers.get(0).getErrorRules();
                            }
                        }

                        Integer rightNum = AutoProofreadRule.autoProofreadMultiChoiceRightAnswerCount(answers
                                , stuDoing, errorRule);
                        calc.setMultipleChoiceRightAnswerCount(topicId, rightNum);
                    }
                } else if (resourceBean.getmQuestionInfo().getQuestionSystemType() == 10) {
                    /**所有空的分数规则合并为一条计算*/
                    CalcRuleBean calcRuleBean = new CalcRuleBean(topicId, 0);
                    // System type 10 folds every blank into one CalcRuleBean at index 0. The plus
                    // calls run once per answer, and so do the set calls, so the half rule, error
                    // rule and check score passed last come from the final answer. A single result
                    // row, at index 0, is judged against the merged rule.
                    for (QuestionAnswer questionAnswer : answers) {
                        calcRuleBean.plusRight(questionAnswer.getScore());
                        calcRuleBean.plusError(questionAnswer.getErrorScore());
                        calcRuleBean.plusHalf(questionAnswer.getHalfScore());
                        calcRuleBean.plusNone(questionAnswer.getNoneScore());
                        calcRuleBean.setHalfRule(questionAnswer.getHalfRules());
                        calcRuleBean.setErrorRule(questionAnswer.getErrorRules());
                        calcRuleBean.setCheckScore(questionAnswer.getCheckScore());
                    }
                    // The total is read back from the merged rules rather than summed in this
                    // method.
                    singleTotalScore = calcRuleBean.getCalcRules().getScore();
                    calc.addICalcRules(calcRuleBean);
                    if (hasResult) {
                        ResultV1 rs = putResultByJsonArrayV4(topicResultArr, topicId, results, 0, answers.get(0).getAnswerScore());
                        singleScore += calc.getScoreByJudge(calcRuleBean, rs);
                        multipleChoiceRightAnswerCountList.add(rs);
                    }
                } else {
                    //判断是大小题合并题型(有子小题),还是小题自己组合大题，比如小空填入
                    Set<Integer> values = new HashSet<>();
                    // Same kind split as in the first scoring method: mixing answers with and
                    // without an org question id throws JSONException and aborts the payload.
                    for (QuestionAnswer qa : answers) {
                        if (qa.hasOrgQuestionId()) {
                            //小空填入
                            values.add(2);
                        } else {
                            values.add(1);
                        }
                    }
                    if (values.size() != 1) {
                        LogManager.Companion.getInstance().writeException("当前题目小空中保函不同的类型<<222222>>，，题目ID：" + topicId);
                        throw new JSONException("当前题目小空中保函不同的类型<<222222>>，，题目ID：" + topicId);
                    }
                    // For other types, singleTotalScore sums the score of each answer that is
                    // used. For example, two blanks worth 2 and 3 give 5. In kind 2, only blanks
                    // kept by topicIds count.
                    singleTotalScore = 0;
                    int type = 0;
                    for (int key : values) {
                        type = key;
                    }
                    switch (type) {
                        case 1:
                            for (QuestionAnswer qa : answers) {
                                singleTotalScore += qa.getScore();
                                calc.addICalcRules(qa);
                                if (hasResult) {
                                    ResultV1 rs = putResultByJsonArrayV4(topicResultArr, topicId, results, qa.getIndex(), qa.getAnswerScore());
                                    singleScore += calc.getScoreByJudge(qa, rs);
                                    multipleChoiceRightAnswerCountList.add(rs);
                                }
                            }
                            break;
                        case 2:
                            //小空添入，子题里的空待需要重复
                            int jindex = -1;
                            // Kind 2 again renumbers the kept blanks and writes the index back
                            // into the shared QuestionAnswer objects. The result rows are then
                            // read at those new indices.
                            for (QuestionAnswer qa : answers) {
                                if (topicIds != null
                                        && !topicIds.contains(qa.getOrgQuestionId())) {
                                    continue;//当前空不需要批改
                                }
                                qa.setIndex(++jindex);
                                singleTotalScore += qa.getScore();
                                calc.addICalcRules(qa);
                                if (hasResult) {
                                    ResultV1 rs = putResultByJsonArrayV4(topicResultArr, topicId, results, jindex, qa.getAnswerScore());
                                    singleScore += calc.getScoreByJudge(qa, rs);
                                    multipleChoiceRightAnswerCountList.add(rs);
                                }
                            }
                            break;
                        default:
                            LogManager.Companion.getInstance().writeException("当前题目小空中保函不同的类型<<111111>>，题目ID：" + topicId);
                            throw new JSONException("当前题目小空中保函不同的类型<<111111>>，，题目ID：" + topicId);
                    }
                }

                answer.put("singleScore", singleScore);
                answer.put("singleTotalScore", singleTotalScore);
                answer.put("doneStatus", answerPartDoneStatus);//答案分题状态
                // done is added only to the topic named by existSmallOptionId, and only when its
                // doneStatus is 2. Otherwise the key is absent.
                if (!TextUtils.isEmpty(existSmallOptionId) && topicId.equals(existSmallOptionId)) {
                    if (2 == answerPartDoneStatus) {
                        answer.put("done", true);
                    }
                }
                answer.put("topicType", resourceBean.getmQuestionInfo().getQuestionSystemType());
                answer.put("topicNumber", resourceBean.getmQuestionInfo().getQuestionNumber());
                if (!Utils.isListEmpty(aiJsonBeanList)) {
                    for (AiJsonBean aiBean : aiJsonBeanList) {
                        if (aiBean.getQuestionId().equals(topicId)) {
                            try {
                                // Same AI comparison as the first method, but made against
                                // singleTotalScore computed from the answers.
                                if (ScoreConvertUtil.format(aiBean.getParamsJson().getSmartCorrection().getRealScore(singleTotalScore).doubleValue()) == singleScore) {
                                    answer.put("teacherScore", false);
                                } else {
                                    answer.put("teacherScore", true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }
        // The raw list of judged results goes to calc in the order the results were judged.
        put(o, "score", calc.calc(multipleChoiceRightAnswerCountList));
        put(o, "answers", answerArr);
        put(o, "topicResults", topicResultArr);

        // When a handwriting result is given, its item for this student work supplies dataPackUrl
        // and the content list. historyPath is then ignored, even if that item is null.
        if (handWriteResult != null) {
            put(o, "optimize", true);
            HandWriteNewSubmitTchHelper.ResultItem item = handWriteResult.getWorkKeyResultForUse(studentWork.getStudentWorkId());
            if (item != null) {
                put(o, "dataPackUrl", item.getVersionTag());
                put(o, "dataPackContentList", item.getUploadJsonArray());
            }
        } else {
            if (!TextUtils.isEmpty(historyPath)) {
                put(o, "dataPackUrl", historyPath);
            }
        }

        return o;
    }

    /**
     * 生成学生作业批改提交的 json，包含订正状态
     *
     * @param studentWork
     * @param resourceBeanList
     * @param historyPath
     * @return
     * @throws JSONException
     */
    public static JSONObject toJsonByStudentWorkCorrectV5(StudentWorkV1 studentWork
            , List<ResourceBean> resourceBeanList, String historyPath, HandWriteNewSubmitTchHelper.Result handWriteResult) throws JSONException {
        // Returns null when there is no student work. Unlike the V4 method, there is no questions
        // list, and topics are walked only when the topic map is non-empty.
        if (studentWork == null)
            return null;
        JSONObject o = new JSONObject();
        put(o, "userId", studentWork.getStudentId());
        put(o, "workId", studentWork.getWorkId());
        put(o, "studentWorkId", studentWork.getStudentWorkId());
        JSONArray answerArr = new JSONArray();
        JSONArray topicResultArr = new JSONArray();
        Map<String, TopicV1> topicMap = studentWork.getTopics();
        Set<String> topicIds = studentWork.getTopicIdSet();
        CalcScore calc = new CalcScore();
        calc.setLogParams(studentWork.getWorkId(),studentWork.getStudentWorkId());
        List multipleChoiceRightAnswerCountList = new ArrayList<>();

        List<AiJsonBean> aiJsonBeanList = AiJsonBeanDaoImpl.loadByWorkId(studentWork.getWorkId()
                , studentWork.getStudentWorkId());

        if (topicMap != null && topicMap.size() > 0 && resourceBeanList != null && resourceBeanList.size() > 0) {
            for (ResourceBean resourceBean : resourceBeanList) {
                if (resourceBean.isTitle())
                    continue;
                QuestionPoolContentInfo contentInfo = resourceBean.getmQuestionInfo();
                if (contentInfo == null)
                    continue;
                String topicId = contentInfo.getQuestionId();
                if (TextUtils.isEmpty(topicId) || topicIds != null && !topicIds.contains(topicId))
                    continue;//此题跟本次任务无关
                TopicV1 topic = topicMap.get(topicId);
                if (topic == null) {
                    topic = new TopicV1();
                } else if (topic.isHelp()) {
                    calc.addHelpedQuestionId(topicId);
                }
                JSONObject answer = new JSONObject();
                put(answer, "topicId", topicId);
                put(answer, "topicTraceUrl", topic.getUrl());
                //★当前题是否被重置：是为了得到使用题目的状态
                topic.setResetRevise(false);
                // The reset flag was just cleared, and the scan below sets it again from the
                // results. The change stays on the student work's TopicV1, so later readers of
                // isResetRevise see the recomputed value.
                SparseArray<ResultV1> results = topic.getResults();
                boolean hasResult = results != null && results.size() > 0;//为了防止空指针
                /**计算topic的订正状态*/
                int emendState = 0;
                // These three flags record whether some result has emend state 1, 2 or 3.
                boolean currentTopicEmendState1 = false;
                boolean currentTopicEmendState2 = false;
                boolean currentTopicEmendState3 = false;
                // Scans every stored result. Any result with a local or teacher reset flag marks
                // the whole topic as reset.
                if (hasResult) {
                    int len = results.size();
                    for (int i = 0; i < len; i++) {
                        ResultV1 result = results.get(results.keyAt(i));
                        if (result != null) {
                            if (result.getEmendState() == 1) {
                                currentTopicEmendState1 = true;
                            }
                            if (result.getEmendState() == 2) {
                                currentTopicEmendState2 = true;
                            }
                            if (result.getEmendState() == 3) {
                                currentTopicEmendState3 = true;
                            }
                            if (result.isLocalRestRevise() || result.isTchRestRevise()) {
                                topic.setResetRevise(true);
                            }
                        }
                    }
                }
                // Precedence: a reset topic or any state-1 result gives 1, otherwise any state 2
                // gives 2, otherwise any state 3 gives 3. The topic's own state is kept only
                // without those. Example: results in states 3 and 2 give 2. The value goes in
                // through JSONObject.put, so 0 is written too.
                emendState = topic.getTopicState();
                if (topic.isResetRevise() || currentTopicEmendState1) {
                    //判断是否复位重置
                    emendState = 1;
                } else if (currentTopicEmendState2) {
                    emendState = 2;
                } else if (currentTopicEmendState3) {
                    emendState = 3;
                }
                answer.put("emendState", emendState);

                answerArr.put(answer);
                JSONObject topicResult = stemAndReviseToJson(topicId);
                if (topicResult != null)
                    topicResultArr.put(topicResult);
                List<QuestionAnswer> answers = resourceBean.getmQuestionAnswers();

                if (answers == null || answers.size() <= 0)
                    continue;

                // The done status is computed only for topics that have answers, after the early
                // continue above.
                int answerPartDoneStatus = getDoneStatus(results);

                long singleTotalScore;
                long singleScore = 0;
                if (resourceBean.getmQuestionInfo().getQuestionSystemType() == 1) {
                    ResultV1 rs = null;
                    // Rows here come from putResultByJsonArrayV5, which also writes each result's
                    // emend state and reset flag.
                    if (hasResult)
                        rs = putResultByJsonArrayV5(topicResultArr, topicId, results, 0, answers.get(0).getAnswerScore());
                    /**计算是否半对*/

                    if (answers.size() > 1) {
                        String stuDoing = rs != null ? rs.getStuDoing() : "";
                        Integer errorRule = null;
                        if (answers.get(0).getHalfRules() != null) {
                            int halfRule = answers.get(0).getHalfRules().intValue();
                            if (halfRule == 1 ||
                                    halfRule == 2) {
                                errorRule = answers.get(0).getErrorRules();
                            }
                        }
                        Integer rightNum = AutoProofreadRule.autoProofreadMultiChoiceRightAnswerCount(answers
                                , stuDoing, errorRule);
                        calc.setMultipleChoiceRightAnswerCount(topicId, rightNum);
                    }
                    singleTotalScore = 0;
                    for (QuestionAnswer qa : answers) {
                        if (qa.getIndex() == 0) {
                            singleTotalScore = qa.getScore();
                            calc.addICalcRules(qa);
                            if (hasResult) {
                                singleScore += calc.getScoreByJudge(qa, rs);
                                multipleChoiceRightAnswerCountList.add(rs);
                            }
                            break;//只取第一个index为0的答案
                        }
                    }
                } else if (resourceBean.getmQuestionInfo().getQuestionSystemType() == 10) {
                    /**所有空的分数规则合并为一条计算*/
                    CalcRuleBean calcRuleBean = new CalcRuleBean(topicId, 0);
                    for (QuestionAnswer questionAnswer : answers) {
                        calcRuleBean.plusRight(questionAnswer.getScore());
                        calcRuleBean.plusError(questionAnswer.getErrorScore());
                        calcRuleBean.plusHalf(questionAnswer.getHalfScore());
                        calcRuleBean.plusNone(questionAnswer.getNoneScore());
                        calcRuleBean.setHalfRule(questionAnswer.getHalfRules());
                        calcRuleBean.setErrorRule(questionAnswer.getErrorRules());
                        calcRuleBean.setCheckScore(questionAnswer.getCheckScore());
                    }
                    singleTotalScore = calcRuleBean.getCalcRules().getScore();
                    calc.addICalcRules(calcRuleBean);
                    if (hasResult) {
                        ResultV1 rs = putResultByJsonArrayV5(topicResultArr, topicId, results, 0, answers.get(0).getAnswerScore());
                        singleScore += calc.getScoreByJudge(calcRuleBean, rs);
                        multipleChoiceRightAnswerCountList.add(rs);
                    }
                } else {
                    //判断是大小题合并题型(有子小题),还是小题自己组合大题，比如小空填入
                    Set<Integer> values = new HashSet<>();
                    for (QuestionAnswer qa : answers) {
                        if (qa.hasOrgQuestionId()) {
                            //小空填入
                            values.add(2);
                        } else {
                            values.add(1);
                        }
                    }
                    if (values.size() != 1) {
                        LogManager.Companion.getInstance().writeException("当前题目小空中保函不同的类型<<222222>>，，题目ID：" + topicId);
                        throw new JSONException("当前题目小空中保函不同的类型<<222222>>，，题目ID：" + topicId);
                    }
                    singleTotalScore = 0;
                    int type = 0;
                    for (int key : values) {
                        type = key;
                    }
                    switch (type) {
                        case 1:
                            for (QuestionAnswer qa : answers) {
                                singleTotalScore += qa.getScore();
                                calc.addICalcRules(qa);
                                if (hasResult) {
                                    ResultV1 rs = putResultByJsonArrayV5(topicResultArr, topicId, results, qa.getIndex(), qa.getAnswerScore());
                                    singleScore += calc.getScoreByJudge(qa, rs);
                                    multipleChoiceRightAnswerCountList.add(rs);
                                }
                            }
                            break;
                        case 2:
                            //小空添入，子题里的空待需要重复
                            int jindex = -1;
                            for (QuestionAnswer qa : answers) {
                                if (topicIds != null
                                        && !topicIds.contains(qa.getOrgQuestionId())) {
                                    continue;//当前空不需要批改
                                }
                                qa.setIndex(++jindex);
                                singleTotalScore += qa.getScore();
                                calc.addICalcRules(qa);
                                if (hasResult) {
                                    ResultV1 rs = putResultByJsonArrayV5(topicResultArr, topicId, results, jindex, qa.getAnswerScore());
                                    singleScore += calc.getScoreByJudge(qa, rs);
                                    multipleChoiceRightAnswerCountList.add(rs);
                                }
                            }
                            break;
                        default:
                            LogManager.Companion.getInstance().writeException("当前题目小空中保函不同的类型<<111111>>，题目ID：" + topicId);
                            throw new JSONException("当前题目小空中保函不同的类型<<111111>>，，题目ID：" + topicId);
                    }
                }
                answer.put("singleScore", singleScore);
                answer.put("singleTotalScore", singleTotalScore);
                answer.put("doneStatus", answerPartDoneStatus);//答案分题状态
                answer.put("topicType", resourceBean.getmQuestionInfo().getQuestionSystemType());
                answer.put("topicNumber", resourceBean.getmQuestionInfo().getQuestionNumber());
                if (!Utils.isListEmpty(aiJsonBeanList)) {
                    for (AiJsonBean aiBean : aiJsonBeanList) {
                        if (aiBean.getQuestionId().equals(topicId)) {
                            try {
                                if (ScoreConvertUtil.format(aiBean.getParamsJson().getSmartCorrection().getRealScore(singleTotalScore).doubleValue()) == singleScore) {
                                    answer.put("teacherScore", false);
                                } else {
                                    answer.put("teacherScore", true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }

        put(o, "score", calc.calc(multipleChoiceRightAnswerCountList));
        put(o, "answers", answerArr);
        put(o, "topicResults", topicResultArr);

        // dataPackUrl and the content list follow the same rule as in the V4 method: a handwriting
        // result takes precedence over historyPath.
        if (handWriteResult != null) {
            put(o, "optimize", true);
            HandWriteNewSubmitTchHelper.ResultItem item = handWriteResult.getWorkKeyResultForUse(studentWork.getStudentWorkId());
            if (item != null) {
                put(o, "dataPackUrl", item.getVersionTag());
                put(o, "dataPackContentList", item.getUploadJsonArray());
            }
        } else {
            if (!TextUtils.isEmpty(historyPath)) {
                put(o, "dataPackUrl", historyPath);
            }
        }

        return o;
    }

    /**
     * Returns 2 for a null array, after logging it. Otherwise it returns 1 as soon as one result
     * has done status 1, else 2. Every stored result is checked, whatever its key.
     */
    private static int getDoneStatus(SparseArray<ResultV1> results) {
        if (results == null) {
            LogUtils.INSTANCE.d(ParseUtils.class, "getDoneStatus results is null");
            LogManager.Companion.getInstance().writeException("getDoneStatus results is null");
            return 2;
        }
        boolean doTopicList = false;
        for (int i = 0; i < results.size(); i++) {
            ResultV1 rs = results.valueAt(i);
            if (rs != null && rs.getDoneStatus() == 1) {
                doTopicList = true;
                break;
            }
        }
        return doTopicList ? 1 : 2;
    }

    /**
     * Looks up the result by its index key and falls back to a blank ResultV1, so a row is emitted
     * for every scored answer. The returned object is the one that was written, including the
     * write-score values resultToJson stores on it.
     */
    private static ResultV1 putResultByJsonArray(JSONArray topicResultArr, String topicId, SparseArray<ResultV1> results, int index, Map<String, String> writeScoreMap) throws JSONException {
        ResultV1 rs = results.get(index);
        if (rs == null) {
            rs = new ResultV1();
        }
        JSONObject jsonObject = resultToJson(rs, topicId, writeScoreMap);
        if (jsonObject != null) {
            topicResultArr.put(jsonObject);
        }
        return rs;
    }

    /**
     * Same lookup and blank fallback, with the row built by resultToJsonV4.
     */
    private static ResultV1 putResultByJsonArrayV4(JSONArray topicResultArr, String topicId, SparseArray<ResultV1> results, int index, long answerScore) throws JSONException {
        ResultV1 rs = results.get(index);
        if (rs == null) {
            rs = new ResultV1();
        }
        JSONObject jsonObject = resultToJsonV4(rs, topicId, answerScore);
        if (jsonObject != null)
            topicResultArr.put(jsonObject);
        return rs;
    }

    /**
     * Same lookup and blank fallback; the row from resultToJsonV5 also carries emendState and
     * hasReEmend.
     */
    private static ResultV1 putResultByJsonArrayV5(JSONArray topicResultArr, String topicId, SparseArray<ResultV1> results, int index, long answerScore) throws JSONException {
        ResultV1 rs = results.get(index);
        if (rs == null) {
            rs = new ResultV1();
        }
        JSONObject jsonObject = resultToJsonV5(rs, topicId, answerScore);
        if (jsonObject != null)
            topicResultArr.put(jsonObject);
        return rs;
    }

    /**
     * Builds the re-marking body from the topic map alone. Only topics flagged for reset, which
     * are sent as state 1, or topics in state 2 are listed; others are skipped. The reset flag is
     * read as stored and is not recomputed here, unlike in the V5 form.
     */
    public static JSONObject toJsonByStudentWorkCorrectRevise(StudentWorkV1 studentWork, String historyPath, HandWriteNewSubmitTchHelper.Result handWriteResult) throws JSONException {
        if (studentWork == null)
            return null;
        JSONObject root = new JSONObject();
        put(root, "workId", studentWork.getWorkId());
        put(root, "studentWorkId", studentWork.getStudentWorkId());
        put(root, "userId", studentWork.getStudentId());
        Map<String, TopicV1> topicMap = studentWork.getTopics();
        JSONArray answers = new JSONArray();
        // A null topic map yields an empty answers array, which is still written to the body.
        if (topicMap != null)
            for (Map.Entry<String, TopicV1> tp : topicMap.entrySet()) {
                String topicId = tp.getKey();
                TopicV1 topicV1 = tp.getValue();
                JSONObject answer = new JSONObject();
                put(answer, "topicId", topicId);//题目资源Id
                put(answer, "topicTraceUrl", topicV1.getUrl());//题目指令包路径
                int topicState = topicV1.getTopicState();
                if (topicV1.isResetRevise()) {//是否修正过复位标记
                    topicState = 1;
                } else {
                    if (topicState == 2) {//已订正
                        topicState = 2;
                    } else {//忽略其他状态
                        continue;
                    }
                }
                put(answer, "emendState", topicState);
                answers.put(answer);
            }
        put(root, "answers", answers);

        if (handWriteResult != null) {
            put(root, "optimize", true);
            HandWriteNewSubmitTchHelper.ResultItem item = handWriteResult.getWorkKeyResultForUse(studentWork.getStudentWorkId());
            if (item != null) {
                put(root, "dataPackUrl", item.getVersionTag());
                put(root, "dataPackContentList", item.getUploadJsonArray());
            }
        } else if (!TextUtils.isEmpty(historyPath))
            put(root, "dataPackUrl", historyPath);
        return root;
    }

    /**
     * Recomputes each topic's reset flag from its results before choosing which topics to list. It
     * then adds one topicResults row per stored result, so every result is sent, even for topics
     * left out of answers.
     */
    public static JSONObject toJsonByStudentWorkCorrectReviseV5(StudentWorkV1 studentWork, String historyPath, HandWriteNewSubmitTchHelper.Result handWriteResult) throws JSONException {
        if (studentWork == null)
            return null;
        JSONObject root = new JSONObject();
        put(root, "workId", studentWork.getWorkId());
        put(root, "studentWorkId", studentWork.getStudentWorkId());
        put(root, "userId", studentWork.getStudentId());
        Map<String, TopicV1> topicMap = studentWork.getTopics();
        JSONArray answers = new JSONArray();
        if (topicMap != null)
            for (Map.Entry<String, TopicV1> tp : topicMap.entrySet()) {
                String topicId = tp.getKey();
                TopicV1 topicV1 = tp.getValue();
                JSONObject answer = new JSONObject();
                put(answer, "topicId", topicId);//题目资源Id
                put(answer, "topicTraceUrl", topicV1.getUrl());//题目指令包路径
                topicV1.setResetRevise(false);
                SparseArray<ResultV1> results = topicV1.getResults();
                boolean hasResult = results != null && results.size() > 0;//为了防止空指针
                if (hasResult) {
                    int len = results.size();
                    for (int i = 0; i < len; i++) {
                        ResultV1 result = results.get(results.keyAt(i));
                        // The first result with a local or teacher reset flag is enough to mark
                        // the topic, and the scan stops there.
                        if (result != null && (result.isLocalRestRevise() || result.isTchRestRevise())) {
                            topicV1.setResetRevise(true);
                            break;//此题复位重标
                        }
                    }
                }
                int topicState = topicV1.getTopicState();
                if (topicV1.isResetRevise()) {//是否修正过复位标记
                    topicState = 1;
                } else {
                    if (topicState == 2) {//已订正
                        topicState = 2;
                    } else {//忽略其他状态
                        continue;
                    }
                }
                put(answer, "emendState", topicState);
                answers.put(answer);
            }
        JSONArray topicResults = new JSONArray();
        if (topicMap != null) {
            for (Map.Entry<String, TopicV1> entry : topicMap.entrySet()) {
                String topicId = entry.getKey();
                TopicV1 topicV1 = entry.getValue();
                SparseArray<ResultV1> results = topicV1.getResults();
                if (results == null || results.size() == 0) {
                    continue;
                }
                for (int i = 0; i < results.size(); i++) {
                    int key = results.keyAt(i);
                    JSONObject answer = new JSONObject();
                    ResultV1 resultV1 = results.get(key);
                    answer.put("topicId", topicId);
                    answer.put("topicNo", key + 1);//小题序号（主观题大题topicNo=0，客观题topicNo=1,2,3...）
                    // A reset result is always sent as state 1 with hasReEmend 1. Otherwise its
                    // own emend state is sent with hasReEmend 0.
                    int currentTopicEmendState = resultV1.getEmendState();
                    boolean isReEmendTopic = false;
                    if (resultV1.isLocalRestRevise() || resultV1.getIsTchRestRevise()) {
                        currentTopicEmendState = 1;
                        isReEmendTopic = true;
                    }
                    answer.put("emendState", currentTopicEmendState);//订正状态：0：初始状态，1：未订正，2：已订正，3：订正正确，4：订正错误
                    answer.put("hasReEmend", isReEmendTopic ? 1 : 0);//是否重标1：是，0：否
                    topicResults.put(answer);
                }
            }
        }
        put(root, "answers", answers);
        put(root, "topicResults", topicResults);

        if (handWriteResult != null) {
            put(root, "optimize", true);
            HandWriteNewSubmitTchHelper.ResultItem item = handWriteResult.getWorkKeyResultForUse(studentWork.getStudentWorkId());
            if (item != null) {
                put(root, "dataPackUrl", item.getVersionTag());
                put(root, "dataPackContentList", item.getUploadJsonArray());
            }
        } else if (!TextUtils.isEmpty(historyPath))
            put(root, "dataPackUrl", historyPath);
        return root;
    }

    /**
     * 大题的结果（topicNo 为 0，不会写入）
     *
     * @param topicId
     * @return
     * @throws JSONException
     */
    private static JSONObject stemAndReviseToJson(String topicId) throws JSONException {
        if (TextUtils.isEmpty(topicId))
            return null;
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "topicId", topicId);
        put(jsonObject, "topicNo", 0);
        return jsonObject;
    }

    /**
     * Builds one answer row from a result. topicNo is num plus 1, so the result at num 0 is sent
     * as topicNo 1. The write score and its text are taken from the result as already set.
     */
    private static JSONObject resultToJsonV4(ResultV1 rs, String topicId, long totalScore) throws JSONException {
        if (rs == null)
            return null;
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "proof", rs.getTeacherProof());
        put(jsonObject, "topicId", topicId);
        put(jsonObject, "topicNo", rs.getNum() + 1);
        put(jsonObject, "proofreadResultChanged", rs.isProofreadResultChanged() ? 1 : 0);
        put(jsonObject, "writeScoreText", rs.getWriteScoreText());
        put(jsonObject, "writeScore", rs.getWriteScore());
        put(jsonObject, "lastTopicScore", rs.getLastTopicScore());
        return jsonObject;
    }

    /**
     * Builds the same row as resultToJsonV4 and adds emendState and hasReEmend through
     * JSONObject.put, so a state of 0 is kept. A reset result is forced to state 1.
     */
    private static JSONObject resultToJsonV5(ResultV1 rs, String topicId, long totalScore) throws JSONException {
        if (rs == null)
            return null;
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "proof", rs.getTeacherProof());
        put(jsonObject, "topicId", topicId);
        put(jsonObject, "topicNo", rs.getNum() + 1);
        put(jsonObject, "proofreadResultChanged", rs.isProofreadResultChanged() ? 1 : 0);
        put(jsonObject, "writeScoreText", rs.getWriteScoreText());
        put(jsonObject, "writeScore", rs.getWriteScore());
        put(jsonObject, "lastTopicScore", rs.getLastTopicScore());
        int currentTopicEmendState = rs.getEmendState();
        boolean isReEmendTopic = false;
        if (rs.isLocalRestRevise() || rs.isTchRestRevise()) {
            currentTopicEmendState = 1;
            isReEmendTopic = true;
        }
        jsonObject.put("emendState", currentTopicEmendState);//订正状态：0：初始状态，1：未订正，2：已订正，3：订正正确，4：订正错误
        jsonObject.put("hasReEmend", isReEmendTopic ? 1 : 0);//是否重标1：是，0：否
        return jsonObject;
    }

    /**
     * Row builder for the first scoring payload. It pulls the edited score and comment from
     * writeScoreMap using keys derived from the result, and stores both on the result before
     * writing them.
     */
    private static JSONObject resultToJson(ResultV1 rs, String topicId, Map<String, String> writeScoreMap) throws JSONException {
        if (rs == null)
            return null;
        JSONObject jsonObject = new JSONObject();

        //编辑分和评语从 writeScoreMap 中取
        String writeScoreStr = writeScoreMap != null ? writeScoreMap.get(DBUtils.getKeyByWriteScore(rs)) : null;
        String writeScoreStrText = writeScoreMap != null ? writeScoreMap.get(DBUtils.getKeyByWriteScoreStr(rs)) : null;
        // A missing comment, or the text null, is treated as empty. The comment is then stored as
        // an empty string and left out of the row.
        if (TextUtils.isEmpty(writeScoreStrText) || TextUtils.equals(writeScoreStrText, "null")) {
            writeScoreStrText = "";
        }
        rs.setWriteScoreText(writeScoreStrText);
        // An empty score sets the result's write score to null and leaves writeScore out of the
        // row. Any other text is parsed as a double, and the row keeps the text form, so 2.5 is
        // sent as the string 2.5. A non-numeric value makes parseDouble throw
        // NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(writeScoreStr) || TextUtils.equals(writeScoreStr, "null")) {
            writeScoreStr = "";
            rs.setWriteScore(null);
        } else {
            rs.setWriteScore(Double.parseDouble(writeScoreStr));
        }
        put(jsonObject, "writeScoreText", writeScoreStrText);
        put(jsonObject, "writeScore", writeScoreStr);

        put(jsonObject, "proof", rs.getTeacherProof());
        put(jsonObject, "topicId", topicId);
        put(jsonObject, "topicNo", rs.getNum() + 1);
        put(jsonObject, "proofreadResultChanged", rs.isProofreadResultChanged() ? 1 : 0);
        put(jsonObject, "lastTopicScore", rs.getLastTopicScore());

        return jsonObject;
    }

    /**
     * Maps each topicId to a Gson JSON array of LabelOrderBean, one per server label. Each bean is
     * marked as present on the server, with state 1 and subject 0. Topics without a labels array
     * are left out, a repeated topicId keeps its last entry, and a null input yields an empty map
     * rather than null.
     */
    public static Map<String, String> handleTopicLabel(JSONArray labels) {
        Map<String, String> labelsMap = new HashMap<>();//key: questionId Value:labels
        if (labels == null)
            return labelsMap;
        Gson gson = new Gson();
        for (int i = 0; i < labels.length(); i++) {
            JSONObject topicObject = labels.optJSONObject(i);
            String topicId = topicObject.optString("topicId");
            JSONArray labelArr = topicObject.optJSONArray("labels");
            if (labelArr != null) {
                List<LabelOrderBean> list = new ArrayList<>();
                for (int x = 0; x < labelArr.length(); x++) {
                    JSONObject labelObj = labelArr.optJSONObject(x);
                    long labelUpdateTime = labelObj.optLong("updateTime");
                    String labelName = labelObj.optString("label");
                    LabelOrderBean bean = new LabelOrderBean();
                    bean.setServerHave(true);
                    bean.setLabelState(1);//服务器下发的都是已选择
                    bean.setQuestionId(topicId);
                    bean.setSubjectId(0);
                    bean.setLabelName(labelName);
                    bean.setUpdateTime(labelUpdateTime);
                    list.add(bean);
                }
                labelsMap.put(topicId, gson.toJson(list));
            }
        }
        return labelsMap;
    }

    /**
     * Same parse with no label data.
     */
    public static Map<String, TopicV1> parseTopicResult(JSONArray topicResults, String workId, List<ResourceBean> contentInfoBeanList) {
        return parseTopicResult(topicResults, workId, null, contentInfoBeanList);
    }

    /**
     * Groups result rows by topicId into TopicV1 objects, and returns null for a null or empty
     * array. A row with topicNo 0 fills the stem and revise results. Any other topicNo becomes a
     * small-question result at num topicNo minus 1.
     */
    public static Map<String, TopicV1> parseTopicResult(JSONArray topicResults, String workId, Map<String, String> labelsMap, List<ResourceBean> contentInfoBeanList) {
        if (topicResults == null)
            return null;
        int len = topicResults.length();
        if (len <= 0)
            return null;

        Map<String, List<QuestionAnswer>> topicKeyAnswerMap = new HashMap<>();//获取所有答案Map
        // Child answer lists are keyed twice: under the child's own id, and appended to the
        // parent's list in resource order. Example: parent P with child C1 (one answer) and child
        // C2 (two answers) gives C1 one answer, C2 two, and P three, plus P's own answers at the
        // point where P appears in the list.
        if (contentInfoBeanList != null) {
            String id;
            for (ResourceBean b : contentInfoBeanList) {
                id = b.getQuestionId();
                String parentId = b.getParentId();
                if (hasParent(parentId)) {
                    id = parentId;//小题的父题Id
                    topicKeyAnswerMap.put(b.getQuestionId(), b.getmQuestionAnswers());//把小题的答案
                }
                List<QuestionAnswer> existAnswers = topicKeyAnswerMap.get(id);
                if (existAnswers == null) {
                    existAnswers = new ArrayList<>();
                }
                if (!Utils.isListEmpty(b.getmQuestionAnswers())) {
                    existAnswers.addAll(b.getmQuestionAnswers());
                }
                topicKeyAnswerMap.put(id, existAnswers);
            }
        }

        Map<String, TopicV1> map = new HashMap<>();
        for (int i = 0; i < len; ++i) {
            JSONObject key = topicResults.optJSONObject(i);
            String topicId = key.optString("topicId");
            int proof = key.optInt("proof");
            int selfProof = key.optInt("selfProof");//学生证明结果
            int showImage = key.optInt("showImage");
            int topicNo = key.optInt("topicNo");
            // A JSON null result stays null here. parseTopicResultV5 reads the same key with
            // optString alone.
            String stuDoing = key.isNull("result") ? null : key.optString("result");
            int doneStatus = key.optInt("doneStatus");
            Integer answerImgLeftMargin = key.isNull("answerImgLeftMargin") ? null : key.optInt("answerImgLeftMargin");
            Integer answerImgTopMargin = key.isNull("answerImgTopMargin") ? null : key.optInt("answerImgTopMargin");
            // A missing or null scale passes null to NumberUtil.toFloat, with 1 as the fallback.
            Float answerImgScale = NumberUtil.toFloat((key.isNull("answerImgScale") ? null : key.optString("answerImgScale")), 1F);
            List<PhotoResultBean> photoStuReply = getJsonParamToPhotoResultList(key);
            String writeScoreStr = key.isNull("writeScore") ? "" : key.optString("writeScore");
            // Any non-empty writeScore text is parsed as a double. Text that is not a number
            // throws NumberFormatException out of this method.
            Double writeScore = TextUtils.isEmpty(writeScoreStr) ? null : Double.parseDouble(writeScoreStr);
            String writeScoreText = key.isNull("writeScoreText") ? null : key.optString("writeScoreText");
            boolean proofreadResultChanged = key.optInt("proofreadResultChanged", 0) == 1;
            int lastTopicScore = key.isNull("lastTopicScore") ? 0 : key.optInt("lastTopicScore");

            // Rows with the same topicId are merged into one TopicV1, so the stem row and every
            // small-question row end up on the same object, in any row order.
            TopicV1 tpv = map.containsKey(topicId) ? map.get(topicId) : null;
            if (tpv == null) {
                tpv = new TopicV1();
                tpv.setTopicId(topicId);
                tpv.setStudentWorkId(workId);
            }
            List<QuestionAnswer> questionAnswers = topicKeyAnswerMap.get(topicId);
            long questionSingleScore;
            // The question score comes from the topic's answer list: index 0 for the stem, index
            // topicNo minus 1 otherwise, and 0 when the list is null, empty or too short. Example:
            // topicNo 3 with two answers gives 0, while with three answers it uses the third.
            if (topicNo == 0) {//题干
                questionSingleScore = Utils.isListEmpty(questionAnswers) || questionAnswers.size() <= topicNo ? 0L : questionAnswers.get(topicNo).getScore();
                // The stem row is stored twice, as area 1 and area 3, from the same values. This
                // non-V5 parse passes 0 for both the emend state and the reset flag.
                tpv.setStemResult(getResultFromJson(workId, topicId, topicNo, 1, proof, selfProof,
                        showImage, stuDoing, doneStatus, writeScore, writeScoreText, proofreadResultChanged,
                        0, 0, answerImgLeftMargin, answerImgTopMargin, answerImgScale, photoStuReply, lastTopicScore, questionSingleScore));
                tpv.setReviseResult(getResultFromJson(workId, topicId, topicNo, 3, proof, selfProof,
                        showImage, stuDoing, doneStatus, writeScore, writeScoreText, proofreadResultChanged,
                        0, 0, answerImgLeftMargin, answerImgTopMargin, answerImgScale, photoStuReply, lastTopicScore, questionSingleScore));
            } else {//小题
                questionSingleScore = Utils.isListEmpty(questionAnswers) || questionAnswers.size() < topicNo ? 0L : questionAnswers.get(topicNo - 1).getScore();
                tpv.putResult(getResultFromJson(workId, topicId, topicNo - 1, 2, proof, selfProof,
                        showImage, stuDoing, doneStatus, writeScore, writeScoreText, proofreadResultChanged,
                        0, 0, answerImgLeftMargin, answerImgTopMargin, answerImgScale, photoStuReply, lastTopicScore, questionSingleScore));
            }

            map.put(topicId, tpv);
        }
        //label数据处理
        if (labelsMap != null && !labelsMap.isEmpty()) {
            // When labels are given, every parsed topic gets labelsMap.get for its id, which is
            // null for a topic without labels.
            for (String topicId : map.keySet()) {
                String labelsStr = labelsMap.get(topicId);
                TopicV1 topicV1 = map.get(topicId);
                if (topicV1 != null) {
                    topicV1.setLabelStr(labelsStr);
                }

            }
        }
        return map;
    }

    /**
     * Returns null when the row has no photoStuReply array, and a possibly empty list otherwise.
     * photoUrl is passed as both the first and the last constructor argument.
     */
    private static List<PhotoResultBean> getJsonParamToPhotoResultList(JSONObject jsonObject) {
        List<PhotoResultBean> beanList;
        JSONArray photoStuReply = jsonObject.optJSONArray("photoStuReply");
        if (photoStuReply != null) {
            beanList = new ArrayList<>();
            int lenWr = photoStuReply.length();
            for (int i = 0; i < lenWr; i++) {
                JSONObject key = photoStuReply.optJSONObject(i);
                String photoUrl = key.isNull("photoUrl") ? "" : key.optString("photoUrl");
                int photoWidth = key.isNull("photoWidthMdpi") ? 0 : key.optInt("photoWidthMdpi");
                int photoHeight = key.isNull("photoHeightMdpi") ? 0 : key.optInt("photoHeightMdpi");
                String stuReviseData = key.isNull("stuReviseData") ? "" : key.optString("stuReviseData");
                String tchCorrect = key.isNull("tchCorrect") ? "" : key.optString("tchCorrect");
                String tchCorrectReviseData = key.isNull("tchCorrectReviseData") ? "" : key.optString("tchCorrectReviseData");
                beanList.add(new PhotoResultBean(photoUrl, photoWidth, photoHeight, stuReviseData, tchCorrect, tchCorrectReviseData, photoUrl));
            }
        } else {
            beanList = null;
        }
        return beanList;
    }

    /**
     * V5 form of parseTopicResult. It uses the same grouping and answer-score lookup, and also
     * copies emendState and hasReEmend into each result.
     */
    public static Map<String, TopicV1> parseTopicResultV5(JSONArray topicResults, String workId, Map<String, String> labelsMap, List<ResourceBean> contentInfoBeanList) {
        if (topicResults == null)
            return null;
        int len = topicResults.length();
        if (len <= 0)
            return null;

        Map<String, List<QuestionAnswer>> topicKeyAnswerMap = new HashMap<>();//获取所有答案Map
        if (contentInfoBeanList != null) {
            String id;
            for (ResourceBean b : contentInfoBeanList) {
                id = b.getQuestionId();
                String parentId = b.getParentId();
                if (hasParent(parentId)) {
                    id = parentId;//小题的父题Id
                    topicKeyAnswerMap.put(b.getQuestionId(), b.getmQuestionAnswers());//把小题的答案
                }
                List<QuestionAnswer> existAnswers = topicKeyAnswerMap.get(id);
                if (existAnswers == null) {
                    existAnswers = new ArrayList<>();
                }
                if (!Utils.isListEmpty(b.getmQuestionAnswers())) {
                    existAnswers.addAll(b.getmQuestionAnswers());
                }
                topicKeyAnswerMap.put(id, existAnswers);
            }
        }

        Map<String, TopicV1> map = new HashMap<>();
        for (int i = 0; i < len; ++i) {
            JSONObject key = topicResults.optJSONObject(i);
            String topicId = key.optString("topicId");
            int proof = key.optInt("proof");
            int selfProof = key.optInt("selfProof");//学生证明结果
            int showImage = key.optInt("showImage");
            int topicNo = key.optInt("topicNo");
            // result and writeScoreText are read with optString alone, so an absent key gives an
            // empty string rather than null.
            String stuDoing = key.optString("result");
            int doneStatus = key.optInt("doneStatus");
            Integer answerImgLeftMargin = key.isNull("answerImgLeftMargin") ? null : key.optInt("answerImgLeftMargin");
            Integer answerImgTopMargin = key.isNull("answerImgTopMargin") ? null : key.optInt("answerImgTopMargin");
            Float answerImgScale = NumberUtil.toFloat((key.isNull("answerImgScale") ? null : key.optString("answerImgScale")), 1F);
            List<PhotoResultBean> photoStuReply = getJsonParamToPhotoResultList(key);
            String writeScoreStr = key.isNull("writeScore") ? "" : key.optString("writeScore");
            Double writeScore = TextUtils.isEmpty(writeScoreStr) ? null : Double.parseDouble(writeScoreStr);

            String writeScoreText = key.optString("writeScoreText");
            boolean proofreadResultChanged = key.optInt("proofreadResultChanged", 0) == 1;

            int emendState = key.optInt("emendState");//0：初始状态，1：未订正，2：已订正，3：订正正确，4：订正错误'
            // Only a hasReEmend of 1 sets the result's teacher reset flag in getResultFromJson.
            int isTchRestRevise = key.optInt("hasReEmend");//是否重标1：是，0：否
            int lastTopicScore = key.isNull("lastTopicScore") ? 0 : key.optInt("lastTopicScore");
            TopicV1 tpv = map.containsKey(topicId) ? map.get(topicId) : null;
            if (tpv == null) {
                tpv = new TopicV1();
                tpv.setTopicId(topicId);
                tpv.setStudentWorkId(workId);
            }
            List<QuestionAnswer> questionAnswers = topicKeyAnswerMap.get(topicId);
            long questionSingleScore;
            if (topicNo == 0) {//题干
                questionSingleScore = Utils.isListEmpty(questionAnswers) || questionAnswers.size() <= topicNo ? 0L : questionAnswers.get(topicNo).getScore();
                tpv.setStemResult(getResultFromJson(workId, topicId, topicNo, 1, proof, selfProof,
                        showImage, stuDoing, doneStatus, writeScore, writeScoreText, proofreadResultChanged,
                        emendState, isTchRestRevise, answerImgLeftMargin, answerImgTopMargin, answerImgScale, photoStuReply, lastTopicScore, questionSingleScore));
            } else {//小题
                questionSingleScore = Utils.isListEmpty(questionAnswers) || questionAnswers.size() < topicNo ? 0L : questionAnswers.get(topicNo - 1).getScore();
                tpv.putResult(getResultFromJson(workId, topicId, topicNo - 1, 2, proof, selfProof,
                        showImage, stuDoing, doneStatus, writeScore, writeScoreText, proofreadResultChanged,
                        emendState, isTchRestRevise, answerImgLeftMargin, answerImgTopMargin, answerImgScale, photoStuReply, lastTopicScore, questionSingleScore));
            }

            map.put(topicId, tpv);
        }
        //label数据处理
        if (labelsMap != null && !labelsMap.isEmpty()) {
            for (String topicId : map.keySet()) {
                String labelsStr = labelsMap.get(topicId);
                TopicV1 topicV1 = map.get(topicId);
                if (topicV1 != null) {
                    topicV1.setLabelStr(labelsStr);
                }

            }
        }
        return map;
    }

    /**
     * @param studentWorkId
     * @param topicId
     * @param num
     * @param teacherProof
     * @param studentProof
     * @param showImageFlag
     * @param stuDoing
     * @param doneStatus
     * @param writeScore            单空编辑分
     * @param writeScoreText        单空编辑分评语
     * @param proofreadResultChanged
     * @param tchRestReviseFlag     1表示服务器下发的复位
     * @return
     */
    private static ResultV1 getResultFromJson(String studentWorkId, String topicId, int num,
                                              int area, int teacherProof, int studentProof, int showImageFlag, String stuDoing, int doneStatus,
                                              Double writeScore, String writeScoreText,
                                              boolean proofreadResultChanged, int emendState, int tchRestReviseFlag, Integer answerImgLeftMargin,
                                              Integer answerImgTopMargin, Float answerImgScale, List<PhotoResultBean> photoStuReply, int lastTophicScore, long questionScore) {
        // Copies the parsed fields into a new ResultV1. The two proof codes are normalised by
        // getProofResultByService, and flags equal to 1 become true. The result and the question's
        // score then go to WorkScoreHelper.checkResultScore before the result is returned.
        ResultV1 result = new ResultV1();
        result.setStudentWorkId(studentWorkId);
        result.setTopicId(topicId);
        result.setNum(num);
        result.setArea(area);
        result.setStudentProof(getProofResultByService(studentProof));
        result.setTeacherProof(getProofResultByService(teacherProof));
        result.setShowImage(showImageFlag == 1);
        result.setStuDoing(stuDoing);
        result.setDoneStatus(doneStatus);
        result.setProofreadResultChanged(proofreadResultChanged);
        result.setEmendState(emendState);
        result.setIsTchRestRevise(tchRestReviseFlag == 1);//是否复位重标
        result.setAnswerImgLeftMargin(answerImgLeftMargin);
        result.setAnswerImgTopMargin(answerImgTopMargin);
        result.setAnswerImgScale(answerImgScale);
        result.setPhotoStuReply(photoStuReply);
        result.setWriteScore(writeScore);
        result.setWriteScoreText(writeScoreText);
        result.setLastTopicScore(lastTophicScore);
        WorkScoreHelper.INSTANCE.checkResultScore(result, questionScore);
        return result;
    }

    /**
     * Copies answer-level fields onto topics already in the map and ignores entries for any other
     * topicId. A null answers array returns the map unchanged, possibly null. A null map becomes
     * an empty map, which stays empty.
     */
    public static Map<String, TopicV1> parseTopicByAnswers(JSONArray answers, Map<String, TopicV1> map) {
        if (answers == null)
            return map;
        int len = answers.length();
        if (map == null)
            map = new HashMap<>();
        for (int i = 0; i < len; ++i) {
            JSONObject key = answers.optJSONObject(i);
            String topicId = key.optString("topicId");
            JSONArray answerUrlListArr = key.optJSONArray("answerUrlList");
            if (map.containsKey(topicId)) {
                TopicV1 topicV1 = map.get(topicId);
                // selfRevise counts as set when it is either 1 or the boolean true.
                topicV1.setSelfRevise(key.optInt("selfRevise") == 1 || key.optBoolean("selfRevise"));
                topicV1.setListenTime(key.optString("listenTime"));
                topicV1.setTopicState(key.optInt("emendState"));
                topicV1.setHelp(key.optBoolean("helped"));
                topicV1.setListenExplain(key.optInt("listenExplain"));
                topicV1.setUrl(key.optString("topicTraceUrl"));
                topicV1.setReviseUrl(key.isNull("stuEmendTraceUrl") ? null : key.optString("stuEmendTraceUrl"));
                topicV1.setAnswerUrlList(getAnswerUrlList(answerUrlListArr));
                map.put(topicId, topicV1);
            }
        }
        return map;
    }

    /**
     * Drops empty strings and duplicates through a HashSet, so the returned order does not follow
     * the input. Returns null for a null or empty array, and an empty list when every entry was
     * empty.
     */
    private static List<String> getAnswerUrlList(JSONArray answerUrlListArr) {
        if (answerUrlListArr == null || answerUrlListArr.length() <= 0)
            return null;
        Set<String> set = new HashSet<>();
        int len = answerUrlListArr.length();
        String ans;
        for (int j = 0; j < len; j++) {
            ans = answerUrlListArr.optString(j);
            if (!TextUtils.isEmpty(ans))
                set.add(ans);
        }
        return new ArrayList<>(set);
    }

    /**
     * Builds a StudentWorkV1 from one student's result object. Returns null when the object is
     * null or empty, or when workId is empty.
     */
    public static StudentWorkV1 getStudentWorkByJson(JSONObject studentWorkResult, String workId, List<ResourceBean> resourceBeenList, int workSource) {
        if (studentWorkResult == null || studentWorkResult.length() <= 0 || TextUtils.isEmpty(workId))
            return null;
        StudentWorkV1 studentWorkV1 = new StudentWorkV1();
        studentWorkV1.setStudentWorkId(studentWorkResult.optString("studentWorkId"));
        studentWorkV1.setStudentId(studentWorkResult.optLong("userId"));
        studentWorkV1.setStudentName(studentWorkResult.optString("userName"));
        // The work id falls back to the given workId only when the key is absent or null.
        studentWorkV1.setWorkId(studentWorkResult.isNull("workId") ? workId : studentWorkResult.optString("workId"));
        studentWorkV1.setDataPackUrl(studentWorkResult.optString("dataPackUrls"));

        studentWorkV1.setHeadnoteUrl(studentWorkResult.isNull("headNote") ? null : studentWorkResult.optString("headNote"));
        studentWorkV1.setCheckWrongScore(studentWorkResult.optInt("checkWrongScore"));
        studentWorkV1.setState(studentWorkResult.optInt("schedule"));
        studentWorkV1.setAttention(studentWorkResult.optInt("focusOn") == 1);
        studentWorkV1.setWorkSource(studentWorkResult.optInt("workFlag"));
        studentWorkV1.setTopicIds(!studentWorkResult.isNull("topicIds") ? studentWorkResult.optString("topicIds") : null);

        // imageList is kept as a JSON string. Any failure while reading or converting it is
        // printed and leaves the image list unset.
        if (studentWorkResult.has("imageList")) {
            try {
                String imageList = JsonUtil.toJsonString(studentWorkResult.getJSONArray("imageList"));
                studentWorkV1.setImageList(imageList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        studentWorkV1.setRedo(studentWorkResult.optInt("redo", 0));//是否重做的状态字段0:正常作业 1：重做作业
        // relationId always takes the workId argument, even when the JSON carried its own workId.
        studentWorkV1.setRelationId(workId);//复杂任务关联ID
        //防二级题变更的错误
        String topicIds = CommonUtil.completionWrongIds(resourceBeenList, studentWorkV1.getWorkTopicIds(), studentWorkV1.getTopicIds(), workSource);
        // The topic ids set earlier are read back here and replaced by the result of
        // CommonUtil.completionWrongIds. That call also gets the resource list and the workSource
        // argument, not the workFlag read from JSON.
        studentWorkV1.setTopicIds(topicIds);
        return studentWorkV1;
    }

    /**
     * Writes the int only when it is above zero, so 0 and negative values leave the key absent. A
     * literal such as the stem row's topicNo 0 is dropped this way.
     */
    public static void put(JSONObject jsonObject, String param, int value) throws JSONException {
        if (value > 0) {
            jsonObject.put(param, value);
        }
    }

    /**
     * Same rule as the int overload: only values above zero are written. Long arguments in this
     * file go to the long overload below.
     */
    public static void put(JSONObject jsonObject, String param, float value) throws JSONException {
        if (value > 0) {
            jsonObject.put(param, value);
        }
    }

    /**
     * Same rule as the int overload, keeping the full long value.
     */
    private static void put(JSONObject jsonObject, String param, long value) throws JSONException {
        if (value > 0) {
            jsonObject.put(param, value);
        }
    }

    /**
     * Null and empty strings are skipped.
     */
    public static void put(JSONObject jsonObject, String param, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            jsonObject.put(param, value);
        }
    }

    /**
     * 只在为 true 时写入
     */
    public static void put(JSONObject jsonObject, String param, boolean value) throws JSONException {
        if (value) {
            jsonObject.put(param, true);
        }
    }

    /**
     * Any non-null object is written as is; null leaves the key absent.
     */
    public static void put(JSONObject jsonObject, String param, Object answers) throws JSONException {
        if (answers != null)
            jsonObject.put(param, answers);
    }

    /**
     * true:有点评编辑
     */
    public static boolean isExistWriteScore(ResourceBean bean) {
        // Types 5 and 6 always count as having editable comments. Type 3 counts only if some
        // answer has input type 3, and its children are not checked. Any other type counts if one
        // of its child resources, checked recursively, does.
        if (bean == null || bean.getmQuestionInfo() == null)
            return false;
        QuestionPoolContentInfo QuestionPoolContentInfo = bean.getmQuestionInfo();
        if (QuestionPoolContentInfo.getQuestionSystemType() == 5
                ||
                QuestionPoolContentInfo.getQuestionSystemType() == 6
                ) {
            return true;
        }
        if (QuestionPoolContentInfo.getQuestionSystemType() == 3) {
            List<QuestionAnswer> QuestionAnswers = bean.getmQuestionAnswers();
            if (!Utils.isListEmpty(QuestionAnswers)) {
                for (QuestionAnswer answer : QuestionAnswers) {
                    if (answer.getInputType() == 3) {
                        return true;
                    }
                }
            }
            return false;
        }
        if (!Utils.isListEmpty(bean.getChildList())) {
            for (ResourceBean tmpBean : bean.getChildList()) {
                if (isExistWriteScore(tmpBean)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the ids recorded for the work in LectureExistsResponse and passes them on as the
     * studentIds list.
     */
    public static boolean isExistsLecture(String workId, Collection<String> collection) {
        return isExistesLecture(LectureExistsResponse.getLectureExistsByWorkId(workId), collection);
    }

    /**
     * For each id, asks LectureNewUtils with 1 when the id is in studentIds and 2 otherwise, and
     * stops at the first true answer. A null studentIds or an empty id collection gives false.
     */
    public static boolean isExistesLecture(List<String> studentIds, Collection<String> existsIds) {
        if (studentIds == null)
            return false;
        boolean result = false;
        for (String topicId : existsIds) {
            result = LectureNewUtils.getInstance().hasLectureExists(studentIds.contains(topicId) ?
                    1 : 2, topicId);
            if (result)
                break;
        }
        return result;
    }

    /**
     * @param includeStudents 是否包含学生作业的任务包
     */
    public static List<String> getUrls(WorkV1 workV1, boolean includeStudents) {
        // The work's own pack URL is always included, and student URLs are added only on request.
        // The set merges duplicates before FileToHwUtils.getUrls sees them.
        Set<String> urlSet = new HashSet<>();
        urlSet.add(workV1.getDataPackUrl());
        if (includeStudents) {
            Map<String, StudentWorkV1> map = workV1.getStudentWorks();
            if (map != null) {
                for (Map.Entry<String, StudentWorkV1> next : map.entrySet()) {
                    urlSet.add(next.getValue().getDataPackUrl());
                }
            }
        }
        return FileToHwUtils.INSTANCE.getUrls(urlSet);
    }

    /**
     * Maps the work id, and each student work id, to its split pack URLs. A key that repeats
     * overwrites the earlier entry. Returns null for a null work.
     */
    public static Map<String, List<String>> getUrlMap(WorkV1 workV1, boolean includeStudents) {
        if (workV1 == null) return null;
        Map<String, List<String>> urlsMap = new HashMap<>();
        urlsMap.put(workV1.getWorkId(), FileToHwUtils.INSTANCE.splitUrls(workV1.getDataPackUrl()));
        if (includeStudents) {
            Map<String, StudentWorkV1> map = workV1.getStudentWorks();
            if (map != null) {
                for (Map.Entry<String, StudentWorkV1> next : map.entrySet()) {
                    StudentWorkV1 studentWorkV1 = next.getValue();
                    urlsMap.put(studentWorkV1.getStudentWorkId(), FileToHwUtils.INSTANCE.splitUrls(studentWorkV1.getDataPackUrl()));
                }
            }
        }
        return urlsMap;
    }

    /**
     * Lists the same keys that getUrlMap uses, with the work id first. A null work gives an empty
     * list rather than null.
     */
    public static List<String> getWorkKey(WorkV1 workV1, boolean includeStudents) {
        List<String> result = new ArrayList<>();
        if (workV1 == null) return result;
        result.add(workV1.getWorkId());
        if (includeStudents) {
            Map<String, StudentWorkV1> map = workV1.getStudentWorks();
            if (map != null) {
                for (Map.Entry<String, StudentWorkV1> next : map.entrySet()) {
                    StudentWorkV1 studentWorkV1 = next.getValue();
                    result.add(studentWorkV1.getStudentWorkId());
                }
            }
        }
        return result;
    }

    /**
     * Keyed by student work id; a null or empty list returns null.
     */
    public static Map<String, List<String>> getUrlMap(List<StudentWorkV1> workV1s) {
        if (workV1s == null || workV1s.isEmpty()) return null;
        Map<String, List<String>> urlsMap = new HashMap<>();
        for (StudentWorkV1 workV1 : workV1s) {
            urlsMap.put(workV1.getStudentWorkId(), FileToHwUtils.INSTANCE.splitUrls(workV1.getDataPackUrl()));
        }
        return urlsMap;
    }

    /**
     * 服务端的批改结果定义转本地的定义
     */
    private static int getProofResultByService(int proof) {
        // Codes 1, 2 and 3 pass through unchanged. Any other code, such as 0 or 4, becomes 0.
        int result = 0;
        switch (proof) {
            case 3:
                result = 3;
                break;
            case 2:
                result = 2;
                break;
            case 1:
                result = 1;
                break;
        }
        return result;
    }
}
