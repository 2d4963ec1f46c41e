/*
 * Serializable holder for one paper: an id, which starts as the empty string rather than null, and
 * the list of its question records.
 */
package com.pribelio.widget.autocorrect.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 　描　　述：　　  试卷长流程的相关类
 */
public class PaperQuestionBean implements Serializable {
    private static final long serialVersionUID = 6497292089006674662L;

    /**
     * 试卷id
     */
    private String paperId = "";
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<PaperQuestionRes> paperQuestions;


    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public List<PaperQuestionRes> getPaperQuestions() {
        return paperQuestions;
    }

    public void setPaperQuestions(List<PaperQuestionRes> paperQuestions) {
        this.paperQuestions = paperQuestions;
    }
}
