/*
 * Converts teacher-side homework objects to and from the JSON exchanged with a server. On the
 * upload side, toStudentWorkJson builds one object per student work and fills its "answers" and
 * "topicResults" arrays from the topic list through toAnswersJson and toResultJson. On the
 * download side, parseTopicResult groups result entries into a map of topics keyed by topicId.
 * parseTopicByAnswers and parseTopicByStudentWork then only update topics already in that map, so
 * they must run after it. Every value written goes through the put overloads, which leave out
 * zero, negative, empty and false values; readers use optInt and optString defaults, so a left-out
 * key reads back as 0 or empty.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;

import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     *  学生作业转为上传用的json
     *
     */
    public static JSONObject toStudentWorkJson(NewStudentWork studentWork, boolean isFinsh) throws JSONException {
        // A null work gives a null result rather than an empty object, so callers must check
        // before sending.
        if (studentWork == null) {
            return null;
        }
        // Scores and wrong-topic counts come from this statistics object. Each use below falls
        // back to 0 when it is null, and put then leaves that key out.
        Statistics statistics = DataPacketUtils.studentWorkStatistics(studentWork.getTopics(), studentWork.getStudentWorkId());
        JSONObject jo = new JSONObject();
        // A finished correction sends the note and correction URLs. Otherwise only the
        // revision-correction URL is sent, so each upload carries one of the two sets.
        if (isFinsh) {
            put(jo, "headNote", studentWork.getNoteUrl());
            put(jo, "singleCorrectUrl", studentWork.getTchCorrectUrl());
        } else {
            put(jo, "singleEmendCorrectUrl", studentWork.getTchReviseUrl());
        }
        // The credit score is narrowed to float so the float put overload is chosen.
        float userCheckWrongScore = statistics == null ? 0 : (float) statistics.getCreditScore();
        put(jo, "checkWrongScore", userCheckWrongScore);

        // 修改状态
        List<NewTopic> topics = studentWork.getTopics();
        // The count includes only topics whose state is exactly 1. Topics flagged resetRevise are
        // not counted here, even though toAnswersJson reports them as state 1.
        int emendNum = getEmendNum(topics);
        put(jo, "emendNum", emendNum);
        // Written only when true; with no revised topics the key is absent, not false.
        put(jo, "emendState", emendNum > 0);
        float scoreByHundred = statistics == null ? 0 : statistics.getScoreByHundred();
        put(jo, "score", scoreByHundred);
        // 错题数量
        int wrongNum = statistics == null || statistics.getWrongTopicIds() == null ? 0 : statistics.getWrongTopicIds().size();
        put(jo, "wrongNum", wrongNum);
        long studentId = studentWork.getStudentId();
        // Written with JSONObject.put directly, but guarded the same way, so a zero or negative id
        // is not sent.
        if (studentId > 0) { jo.put("userId", studentId); }
        put(jo, "workId", studentWork.getWorkId());
        // The same topic list feeds both arrays. Answers carry per-topic state, while topicResults
        // can carry several entries per topic.
        JSONArray jsonArray = toAnswersJson(topics);
        jo.put("answers", jsonArray);
        JSONArray resultArray = toResultJson(topics);
        jo.put("topicResults", resultArray);
        return jo;
    }

    /**
     * Example: topic states 1, 3, 1, 0 give 2. A null list gives 0.
     */
    private static int getEmendNum(List<NewTopic> topics) {
        int emendNum = 0;
        if (topics != null) {
            for (NewTopic topic : topics) {
                if (topic.getTopicState() == 1) {
                    emendNum ++;
                }
            }
        }
        return emendNum;
    }


    /**
     * Builds one answer object per topic, in list order. Zero or empty fields are left out by put,
     * so an object may hold only "topicId".
     */
    public static JSONArray toAnswersJson(List<NewTopic> topics) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (topics != null) {
            for (NewTopic topic : topics) {
                JSONObject jsa = new JSONObject();
                put(jsa, "topicId", topic.getTopicId());
                put(jsa, "topicProof", topic.getProofType());
                int emendState = topic.getTopicState();
                // 重置修改的题目按普通修改题处理
                if (topic.isResetRevise()) {
                    emendState = 1;
                }
                put(jsa, "emendState", emendState);

                put(jsa, "listenExplain", topic.getListenExplain());
                jsonArray.put(jsa);
            }
        }
        return jsonArray;
    }




    /**
     * 题目结果转为上传用的json
     *
     * @param topics
     */
    public static JSONArray toResultJson(List<NewTopic> topics) {
        // Output order per topic is the stem/revise entry (if any) first, then each sub-result in
        // list order. Entries that fail to build are skipped rather than added as null.
        JSONArray jsonArray = new JSONArray();
        if (topics != null) {
            for (NewTopic topic : topics) {
                // 上传老师反馈，学生反馈，类型，题目号
                String topicId = topic.getTopicId();
                // The topic's parent id is used as the student work id on every entry for that
                // topic.
                String studentWorkId = topic.getParentId();
                JSONObject jsr = stemAndReviseToJson(topic.getStemResult(), topic.getReviseResult(), studentWorkId, topicId);
                if (jsr != null) {
                    jsonArray.put(jsr);
                }

                List<NewResult> results = topic.getResults();
                if (results != null) {
                    for (NewResult result : results) {
                        JSONObject rs = resultToJson(result, studentWorkId, topicId);
                        if (rs != null) {
                            jsonArray.put(rs);
                        }
                    }
                }
            }
        }
        return jsonArray;
    }

    /**
     * 题干结果转为json，有修改结果时使用修改结果，题目号为0
     *
     * @param stemResult
     * @param reviseResult
     */
    private static JSONObject stemAndReviseToJson(NewResult stemResult, NewResult reviseResult, String studentWorkId, String topicId) {
        // With neither result present the topic contributes no stem entry.
        if (stemResult == null && reviseResult == null) {
            return null;
        }
        JSONObject jsr ;
        try {
            jsr = new JSONObject();
            // A revise result takes priority, so the stem result is sent only when no revise
            // result exists.
            NewResult result = reviseResult != null ? reviseResult : stemResult;
            put(jsr, "proof", result.getTeacherProof());
            put(jsr, "selfProof", result.getStudentProof());
            put(jsr, "studentWorkId", studentWorkId);
            put(jsr, "topicId", topicId);
            put(jsr, "inputType", result.getInputType());
            // Because put skips zero, "topicNo" is not written here. parseTopicResult reads the
            // missing key as 0 through optInt and so recognises this as the stem/revise entry.
            put(jsr, "topicNo", 0);
            // A false flag becomes 0 and is left out; the parser reads the missing key as 0 and
            // restores false.
            put(jsr, "showImage", result.isShowImage() ? 1 : 0);
        } catch (JSONException excepyion) {
            excepyion.printStackTrace();
            return null;
        }
        return jsr;
    }

    private static JSONObject resultToJson(NewResult result, String studentWorkId, String topicId) {

        if (result == null) {
            return null;
        }
        JSONObject js ;
        try {
            js = new JSONObject();
            put(js, "proof", result.getTeacherProof());
            put(js, "selfProof", result.getStudentProof());
            put(js, "studentWorkId", studentWorkId);
            put(js, "topicId", topicId);
            put(js, "inputType", result.getInputType());
            // Sub-result numbers are sent one-based so that 0 stays reserved for the stem/revise
            // entry. Example: num 2 is sent as topicNo 3, and parseTopicResult subtracts 1 to get
            // 2 back.
            put(js, "topicNo", (result.getNum() + 1));
            put(js, "showImage", result.isShowImage() ? 1 : 0);
        } catch (JSONException excepyion) {
            excepyion.printStackTrace();
            return null;
        }
        return js;
    }


    /**
     * 题目号为0的是题干和修改结果，其余为各小题结果
     * @param topicResults
     * @return
     */
    public static Map<String, NewTopic> parseTopicResult(JSONArray topicResults, String studentWorkId) {
        // A null or empty array gives null, not an empty map, so callers must handle null.
        if (topicResults == null) {
            return null;
        }
        int length = topicResults.length();
        if (length <= 0) {
            return null;
        }
        Map<String, NewTopic> topicMap = new HashMap<String, NewTopic>();
        // Entries sharing a topicId merge into one topic. Sub-results are appended in array order,
        // and a later topicNo 0 entry replaces the stem and revise results set by an earlier one.
        for (int index = 0; index < length; index ++) {
            JSONObject resultObject = topicResults.optJSONObject(index);
            String topicId = resultObject.optString("topicId");
            int teacherProof = resultObject.optInt("proof");
            int studentProof = resultObject.optInt("selfProof");
            int showImage = resultObject.optInt("showImage");
            int topicNo = resultObject.optInt("topicNo");
            int inputType = resultObject.optInt("inputType");
            NewTopic topic;
            if (topicMap.containsKey(topicId)) {
                topic = topicMap.get(topicId);
            } else {
                // New topics from this path get parent type 1, while parseWorkTopic uses 0.
                topic = new NewTopic();
                topic.setTopicId(topicId);
                topic.setParentId(studentWorkId);
                topic.setParentType(1);
            }

            // One stem/revise entry produces both results: the stem (area 1) always gets inputType
            // 3, and the revise result (area 3) gets the sent inputType. Both share the same
            // proofs and image flag, so after parsing a topic always has a revise result, and
            // toResultJson will send it in preference to the stem.
            if (topicNo == 0) {
                NewResult stemResult = getResultFromJson(studentWorkId, topicId, topicNo, 1, teacherProof, studentProof, showImage, 3);
                topic.setStemResult(stemResult);

                NewResult reviseResult = getResultFromJson(studentWorkId, topicId, topicNo, 3, teacherProof, studentProof, showImage, inputType);
                topic.setReviseResult(reviseResult);
            } else {

                List<NewResult> results = topic.getResults();
                // A topic created in this loop has no list yet. Later entries for the same topic
                // reuse and extend the stored list.
                if (results == null) {
                    results = new ArrayList<NewResult>();
                }
                // Sub-results use area 2 and turn the one-based topicNo back to zero-based;
                // topicNo 1 becomes num 0.
                NewResult result = getResultFromJson(studentWorkId, topicId, (topicNo - 1), 2, teacherProof, studentProof, showImage, inputType);
                results.add(result);

                topic.setResults(results);
            }
            // Re-putting keeps a newly created topic in the map; for an existing topic it replaces
            // the same object.
            topicMap.put(topicId, topic);
        }
        return topicMap;
    }

    private static NewResult getResultFromJson(String studentWorkId, String topicId, int num, int area, int teacherProof, int studentProof, int showImageInt, int inputType) {
        NewResult result = new NewResult();
        result.setStudentWorkId(studentWorkId);
        result.setTopicId(topicId);
        result.setNum(num);
        result.setArea(area);
        result.setInputType(inputType);

        // Proof codes outside 1 to 3 are stored as 0.
        result.setStudentProof(getProofResultByService(studentProof));
        result.setTeacherProof(getProofResultByService(teacherProof));
        // Only the exact value 1 means show; 0, a missing key or any other number means false.
        result.setShowImage(showImageInt == 1);
        return result;
    }

    /**
     *  按answers数组更新已有题目
     * [{"emendState":3,"listenTime":"","selfRevise":0,"topicId":"id"}]
     * @param answers
     */
    public static Map<String, NewTopic> parseTopicByAnswers(JSONArray answers, Map<String, NewTopic> topicMap) {
        // With no answers the given map is returned unchanged, even when it is null.
        if (answers == null) {
            return topicMap;
        }
        int length = answers.length();
        // A null map is replaced by an empty one, but answers only update existing keys, so the
        // result is then an empty map.
        if (topicMap == null) {
            topicMap = new HashMap<String, NewTopic>();
        }
        for (int index = 0; index < length; index ++) {
            JSONObject answerObject = answers.optJSONObject(index);
            String topicId = answerObject.optString("topicId");
            // Answers for topicIds not already in the map are ignored; no topic is created here.
            if (topicMap.containsKey(topicId)) {
                NewTopic topic = topicMap.get(topicId);
                // Accepts the flag sent as either the number 1 or the boolean true.
                topic.setSelfRevise(answerObject.optInt("selfRevise") == 1 || answerObject.optBoolean("selfRevise"));
                topic.setListenTime(answerObject.optString("listenTime"));
                // Replaces the state from parseTopicResult's data with the answer's "emendState";
                // a missing key sets 0.
                topic.setTopicState(answerObject.optInt("emendState"));
                topic.setHelp(answerObject.optBoolean("helped"));
                topic.setListenExplain(answerObject.optInt("listenExplain"));
                topicMap.put(topicId, topic);
            }
        }
        return topicMap;
    }

    /**
     *  按studentWork中的answers数组更新已有题目
     * {"answers":[{"emendState":3,"listenTime":"","selfRevise":0,"topicId":"id"}]}
     */
    public static Map<String, NewTopic> parseTopicByStudentWork(JSONObject object, Map<String, NewTopic> topicMap) {
        // Same update rules as parseTopicByAnswers, applied to the "answers" array nested in a
        // student work object. A null object or a missing array returns the map unchanged.
        if (object == null) {
            return topicMap;
        }
        JSONArray answers = object.optJSONArray("answers");
        if (answers == null) {
            return topicMap;
        }
        int length = answers.length();
        if (topicMap == null) {
            topicMap = new HashMap<String, NewTopic>();
        }
        for (int index = 0; index < length; index ++) {
            JSONObject answerObject = answers.optJSONObject(index);
            String topicId = answerObject.optString("topicId");
            if (topicMap.containsKey(topicId)) {
                NewTopic topic = topicMap.get(topicId);
                topic.setSelfRevise(answerObject.optInt("selfRevise") == 1 || answerObject.optBoolean("selfRevise"));
                topic.setListenTime(answerObject.optString("listenTime"));
                topic.setTopicState(answerObject.optInt("emendState"));
                topic.setHelp(answerObject.optBoolean("helped"));
                topic.setListenExplain(answerObject.optInt("listenExplain"));
                topicMap.put(topicId, topic);
            }
        }
        return topicMap;
    }

    /**
     * Always returns a list, empty when the array is null or empty. Topics keep the array order.
     */
    public static List<NewTopic> parseWorkTopic(JSONArray ja, String studentWorkId) {
        List<NewTopic> topics = new ArrayList<NewTopic>();
        if (ja != null && ja.length() > 0) {
            int length = ja.length();
            for (int i = 0; i < length; i ++) {
                JSONObject topicObject = ja.optJSONObject(i);
                NewTopic topic = new NewTopic();
                topic .setTopicId(topicObject.optString("topicId"));
                topic.setRightCount(topicObject.optInt("rightCount"));
                // The server's statistic keys map to differently named fields: "wrongStatistical"
                // to wrong count, "unEmendStatistical" to student unrevised count, and
                // "emendStatistical" to teacher unrevised count.
                topic.setWrongCount(topicObject.optInt("wrongStatistical"));
                topic.setStudentUnReviseCount(topicObject.optInt("unEmendStatistical"));
                topic.setTeacherUnReviseCount(topicObject.optInt("emendStatistical"));
                topic.setStudentUnReviseStatistical(topicObject.optString("unEmendUserList"));

                topic.setLectureState(topicObject.optInt("lectureState"));
                topic.setScore(topicObject.optInt("score"));
                topic.setParentId(studentWorkId);
                // Parent type 0 marks topics built from the work's topic list, as opposed to type
                // 1 for topics built from a student work's results.
                topic.setParentType(0);
                topics.add(topic);
            }
        }
        return topics;
    }

    /**
     * @param studentWorkObject
     * @param courseId
     * @return
     */
    public static NewStudentWork getStudentWorkByJson(JSONObject studentWorkObject, String courseId, List<ResourceBean> topics, int type) {
        // A null JSON object still yields a new, empty work rather than null.
        NewStudentWork studentWork = new NewStudentWork();
        if (studentWorkObject != null) {
            studentWork.setStudentWorkId(studentWorkObject.optString("studentWorkId"));
            studentWork.setStudentId(studentWorkObject.optLong("userId"));
            studentWork.setStudentName(studentWorkObject.optString("userName"));
            // The work id comes from the courseId argument, not from the JSON.
            studentWork.setWorkId(courseId);
            studentWork.setNoteUrl(studentWorkObject.optString("headNote"));
            studentWork.setCheckWrongScore(studentWorkObject.optInt("checkWrongScore"));
            studentWork.setState(studentWorkObject.optInt("schedule"));
            studentWork.setAttention(studentWorkObject.optInt("focusOn") == 1);

            studentWork.setStuDoingUrl(studentWorkObject.optString("submitContentUrl"));
            studentWork.setStuReviseUrl(studentWorkObject.optString("emendWritingContentUrl"));
            studentWork.setTchCorrectUrl(studentWorkObject.optString("singleCorrectUrl"));
            studentWork.setTchReviseUrl(studentWorkObject.optString("singleEmendCorrectUrl"));
            studentWork.setWorkSource(studentWorkObject.optInt("workFlag"));
            // Must be set before the completion call below, which reads it back through
            // getTopicIds; its result then replaces the stored ids.
            studentWork.setTopicIds(studentWorkObject.optString("topicIds"));
            studentWork.setContentUrl(studentWorkObject.optString("contentUrl"));
            // 补全题目ids
            String topicIds = CommonUtil.completionWrongIds(topics, studentWork.getWorkTopicIds(), studentWork.getTopicIds(), type);
            studentWork.setTopicIds(topicIds);
        }
        return studentWork;
    }

    /**
     * Only positive values are written: 0 and negatives leave the key absent, and any value
     * already stored under the key stays.
     */
    public static void put(JSONObject jsonObject, String key, int value) throws JSONException {
        // 当前值大于0
        if (value > 0) {
            jsonObject.put(key, value);
        }
    }

    /**
     * Same rule as the int version; a value of 0 or below leaves the key out.
     */
    public static void put(JSONObject jsonObject, String key, float value) throws JSONException {
        // 当前值大于0
        if (value > 0) {
            jsonObject.put(key, value);
        }
    }



    /**
     * Null and empty strings leave the key out.
     */
    public static void put(JSONObject jsonObject, String key, String value) throws JSONException {
        // 当前值非空
        if (!TextUtils.isEmpty(value)) {
            jsonObject.put(key, value);
        }
    }

    /**
     * false leaves the key out, so readers must treat a missing key as false.
     */
    public static void put(JSONObject jsonObject, String key, boolean value) throws JSONException {
        // 当前值为true
        if (value) {
            jsonObject.put(key, true);
        }
    }

    /**
     * Returns "" for a null object, a missing key, or text equal to "null" in any case, such as
     * the text optString gives for a JSON null.
     */
    public static String getString(JSONObject jsonObject, String key) {
        String value = "";
        if (jsonObject != null && jsonObject.has(key)) {
            value = jsonObject.optString(key);
            if ((!TextUtils.isEmpty(value)) && "null".equalsIgnoreCase(value)) {
                value = "";
            }
        }
        return value;
    }

    /**
     * A missing key or null object gives 0; a present value that cannot be read as a number also
     * gives optInt's default of 0.
     */
    public static int getInt(JSONObject jsonObject, String key) {
        int value = 0;
        if (jsonObject != null && jsonObject.has(key)) {
            value = jsonObject.optInt(key);
        }
        return value;
    }


    public static long getLong(JSONObject jsonObject, String key) {
        long value = 0;
        if (jsonObject != null && jsonObject.has(key)) {
            value = jsonObject.optLong(key);
        }
        return value;
    }

    /**
     * The has check makes a missing key give 0.0 instead of optDouble's NaN. A present but
     * non-numeric value still gives NaN.
     */
    public static double getDouble(JSONObject jsonObject, String key) {
        double value = 0.0d;
        if (jsonObject != null && jsonObject.has(key)) {
            value = jsonObject.optDouble(key);
        }
        return value;
    }

    /**
     * Codes 1, 2 and 3 pass through unchanged; every other value, such as -1 or 5, becomes 0.
     */
    private static int getProofResultByService(int proof) {
        switch (proof) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

}
