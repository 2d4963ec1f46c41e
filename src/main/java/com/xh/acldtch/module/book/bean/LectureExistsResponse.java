/*
 * Parses response and stored data about which questions have a micro-lecture, and returns the
 * matching question IDs. One instance maps one entry of the response list, pairing a question ID
 * with an existsType code from LectureExistsFlag. handleLectureExistsByQuestion turns response
 * JSON into the IDs whose code means present. getLectureExistsByWorkId reads a JSON list of IDs
 * saved under the key from getKeyForDB. Both methods return an empty list rather than null on
 * empty or malformed input, and log parse failures.
 */
package com.xh.acldtch.module.book.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课是否存在 响应实体
 */
public class LectureExistsResponse {
    //1:是,2：否,0历史数据
    private int existsType;
    //题目id
    private String questionId;

    public int getExistsType() {
        return existsType;
    }

    public void setExistsType(int existsType) {
        this.existsType = existsType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * 获取微课存储时的Key
     */
    public static String getKeyForDB(String catalogId) {
        // For example, catalog ID "c1" gives the key "c1_lecture_exists".
        return catalogId + "_lecture_exists";
    }

    /**
     * 获取该ID下微课存在的题目ID
     */
    public static List<String> getLectureExistsByWorkId(String catalogId) {
        List<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(catalogId)) {
            return ids;
        }
        String json = ConstConfigHelper.getStringValue(getKeyForDB(catalogId));
        if (TextUtils.isEmpty(json)) {
            return ids;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic type List<String> so Gson can
            // build a typed list.
            List<String> strings = new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());
            if (!Utils.isListEmpty(strings)) {
                for (String id : strings) {
                    // Removes duplicates while keeping first-seen order, so [q1, q2, q1] becomes
                    // [q1, q2]. The contains call makes this quadratic in the list size.
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            LogManager.Companion.getInstance().write(
                    "微课是否存在:", "解析异常" + json);
        }
        return ids;
    }

    /**
     * 处理题目微课是否存在的接口
     * @param json      json
     * @return          题目ID
     */
    public static List<String> handleLectureExistsByQuestion(String json) {
        List<String> questionIds = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return questionIds;
        }
        try {
            List<LectureExistsResponse> existsList = new Gson().fromJson(json, new TypeToken<List<LectureExistsResponse>>(){}.getType());
            if (existsList != null) {
                for (LectureExistsResponse lectureExistsResponse : existsList) {
                    // Only code 1 counts. An entry whose existsType is missing from the JSON keeps
                    // the default 0 and is dropped, just like code 2. Unlike
                    // getLectureExistsByWorkId, this method does not remove duplicate IDs.
                    if (lectureExistsResponse.getExistsType() == LectureExistsFlag.EXISTS) {
                        questionIds.add(lectureExistsResponse.getQuestionId());
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            LogManager.Companion.getInstance().write(
                    "微课是否存在:", "解析异常" + json);
        }
        return questionIds;
    }

    /**
     * Declared as an annotation type only to hold int constants, which are implicitly public
     * static final.
     */
    public @interface LectureExistsFlag {
        //老数据升级
        int OLD_UPGRADE = 0;
        //微课存在
        int EXISTS = 1;
        //微课不存在
        int NOT_EXISTS = 2;
    }

}
