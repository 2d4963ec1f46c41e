/*
 * Extends QTQuestion with display and revise state for one question of a student work: answer
 * URLs, flags for similar questions, expansion, the revise pop tip and the board, an int revise
 * item state, and an extra-data provider. It has only getters and setters, so the type's behaviour
 * comes from QTQuestion and from whoever sets these values.
 */
package com.pribelio.widget.question.bean;

import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider;

import java.util.List;

public class YzyQtQuestion extends QTQuestion {

    /**
     * A fixed value keeps serialized forms readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -3322364308310810347L;
    private YzyQtQuestionExtraProvider mYzyQtQuestionExtraProvider;
    private String studentWorkId;
    private List<String> answerUrlList;
    private boolean showSimilarQuestion;
    private int reviseItemState;
    private boolean isExpand;
    private boolean showRevisePopTips;
    /**
     * The explicit false is the same as Java's default, so new instances start with the board
     * hidden.
     */
    private boolean showBorad = false;


    public boolean isShowRevisePopTips() {
        return showRevisePopTips;
    }

    public void setShowRevisePopTips(boolean showRevisePopTips) {
        this.showRevisePopTips = showRevisePopTips;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Writes the isExpand field; the getter isExpand reads it back.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getReviseItemState() {
        return reviseItemState;
    }

    public void setReviseItemState(int reviseItemState) {
        this.reviseItemState = reviseItemState;
    }

    public boolean isShowSimilarQuestion() {
        return showSimilarQuestion;
    }

    public void setShowSimilarQuestion(boolean showSimilarQuestion) {
        this.showSimilarQuestion = showSimilarQuestion;
    }

    public List<String> getAnswerUrlList() {
        return answerUrlList;
    }

    public void setAnswerUrlList(List<String> answerUrlList) {
        this.answerUrlList = answerUrlList;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public YzyQtQuestionExtraProvider getYzyQtQuestionExtraProvider() {
        return mYzyQtQuestionExtraProvider;
    }

    public void setYzyQtQuestionExtraProvider(YzyQtQuestionExtraProvider mYzyQtQuestionExtraProvider) {
        this.mYzyQtQuestionExtraProvider = mYzyQtQuestionExtraProvider;
    }

	public boolean isShowBorad() {
		return showBorad;
	}

	public void setShowBorad(boolean showBorad) {
		this.showBorad = showBorad;
	}
}
