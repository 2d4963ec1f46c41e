/*
 * Stores a custom score for a question within a catalog. The per-part score breakdown is kept in
 * two forms: the JSON string scoreList and a cached, parsed list of QuestionScoreDetail. Setting
 * the list re-serializes the string, setting the string drops the cached list, and the list getter
 * re-parses lazily, so the two forms stay in step as long as callers go through these accessors.
 */
package com.xh.acldtch.bean;

import com.google.gson.reflect.TypeToken;
import com.xh.xhcore.common.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//自定义分值
public class QuestionCustomScore implements Serializable {
    private static final long serialVersionUID = -188070741076976477L;

    private Long   id;
    private String catalogId;//目录id
    private String questionId;//题号
    private double score;//总分
    /**
     * scoreList is the serialized form, and it is the copy that survives when the cached list is
     * cleared.
     */
    private String   scoreList;
    private List<QuestionScoreDetail> questionScoreDetailList;



    public QuestionCustomScore() {
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
        // Setting the catalog id also re-serializes a cached list. Any in-place edits made to the
        // list through the getter reach scoreList at this point.
        if (questionScoreDetailList != null) {
            this.scoreList = JsonUtil.toJsonString(questionScoreDetailList);
        }
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<QuestionScoreDetail> getQuestionScoreDetailList() {
        // The list is parsed from scoreList only on first access. A later setScoreList clears it and
        // leaves it parsed again from the new string.
        if (this.questionScoreDetailList == null) {
            this.questionScoreDetailList = JsonUtil.parseToList(this.scoreList, new TypeToken<List<QuestionScoreDetail>>() {}.getType());
        }
        return questionScoreDetailList;
    }

    public void setQuestionScoreDetailList(List<QuestionScoreDetail> questionScoreDetailList) {
        // A null argument is replaced with an empty list, so scoreList becomes the JSON of an
        // empty list rather than staying null.
        if (questionScoreDetailList == null) {
            questionScoreDetailList = new ArrayList<>();
        }
        this.questionScoreDetailList = questionScoreDetailList;
        this.scoreList = JsonUtil.toJsonString(questionScoreDetailList);
    }

    public String getScoreList() {
        return scoreList;
    }

    public void setScoreList(String scoreList) {
        this.scoreList = scoreList;
        // Clearing the cache here forces the next getQuestionScoreDetailList to parse the new
        // string instead of returning the old list.
        this.questionScoreDetailList = null;
    }
}
