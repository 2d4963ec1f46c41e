/*
 * Represents one answer slot of a question: its position, input type, expected content, option
 * count, score and keyboard type. The class adapts that data to the question widget's answer
 * interface, to the score rule interface IRule, and to the question-type module's
 * QTQuestionAnswer. Data usually arrives through convertData from a book-module bean, or through
 * the setters. toQTQuestionAnswer then copies it out, converting the long score through ScoreUtil
 * and parsing the keyboard string into an int. The rule getters hold no logic of their own and
 * forward to the inherited getCalcRules(), so their results follow that rule object rather than
 * this class's fields.
 */
package com.xh.acldtch.bean;

import android.text.TextUtils;

import com.xh.acldlib.score.BaseQuestionAnswer;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.lib.score_calc.IRule;
import com.pribelio.widget.question.api.IQuestionAnswer;

import java.io.Serializable;

public class QuestionAnswer extends BaseQuestionAnswer implements Serializable, IQuestionAnswer, IRule, Cloneable {
    /**
     * A fixed id keeps serialized answers compatible across builds while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -3727432324575853387L;

    //1、属性
    private Long id;
    //题目id
    private String questionId;
    //正确答案序号
    private int index;
    //小题号
    private int orgIndex = -1;
    //小题
    private String orgQuestionId;
    //其它属性:1选项 2输入框 3根据后台显示最好吧要求输入自己设定 (1),
    private int     inputType;
    //答案内容
    private String  answerContent;
    //答案内容类型(1:普通文本;2:ctml文本)
    private int     answerContentType;
    /**
     * optionNum is returned by both getOptionNum and the interface method getOptionsNum, so both
     * names always agree.
     */
    private int     optionNum;
    //评分  这里统一是 App展现的Long
    private long score;

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(int orgIndex) {
        this.orgIndex = orgIndex;
    }

    @Override
    public String getOrgQuestionId() {
        return orgQuestionId;
    }

    public void setOrgQuestionId(String orgQuestionId) {
        this.orgQuestionId = orgQuestionId;
    }

    @Override
    public boolean hasOrgQuestionId() {
        // Returns true only when orgQuestionId is non-empty and differs from questionId. For
        // example, with questionId "a", an orgQuestionId of "a" gives false and "b" gives true, so
        // a slot that points at its own question counts as not nested.
        return !TextUtils.isEmpty(orgQuestionId) && !TextUtils.equals(orgQuestionId, questionId);
    }

    @Override
    public String getAnswerContent() {
        // Null content comes back as an empty string so callers can skip null checks.
        // toQTQuestionAnswer reads the field directly, so it can still pass null on.
        return answerContent == null ? "" : answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    @Override
    public int getAnswerContentType() {
        return answerContentType;
    }

    public void setAnswerContentType(int answerContentType) {
        this.answerContentType = answerContentType;
    }

    @Override
    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(int optionNum) {
        this.optionNum = optionNum;
    }

    @Override
    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    /**
     * Builds a new object on each call. The score passes through ScoreUtil.getNotScoreDouble to
     * become a double, and the keyboard type passes through getKeyboardValue, so an absent or
     * non-numeric keyboard string arrives as -1. questionId, orgIndex and orgQuestionId are not
     * copied.
     */
    public QTQuestionAnswer toQTQuestionAnswer() {
        QTQuestionAnswer answer = new QTQuestionAnswer();
        answer.setIndex(index);
        answer.setInputType(inputType);
        answer.setOptionsNum(optionNum);
        answer.setAnswerContent(answerContent);
        answer.setAnswerContentType(answerContentType);
        answer.setScore(ScoreUtil.getNotScoreDouble(score));
        answer.setKeyboardType(getKeyboardValue());
        return answer;
    }

    /**
     * Parses keyboardType as an int. It returns -1 both when the string is null or empty and when
     * parsing fails: "3" gives 3, "" gives -1, "abc" gives -1 after a log entry.
     */
    private int getKeyboardValue() {
        int value = -1;
        if (!TextUtils.isEmpty(keyboardType)) {
            try {
                value = Integer.parseInt(keyboardType);
            } catch (NumberFormatException e) {
                // The failure is only logged, not rethrown, so callers cannot tell a malformed
                // value from an absent one.
                LogManager.Companion.getInstance().write("mKeyboardType", questionId + "QuestionAnswerBean中转换异常：mKeyboardType" + keyboardType);
            }
        }
        return value;
    }


    //从q1上拷贝数据
    public void convertData(QuestionAnswerBean bean) {
        // A null bean leaves every field as it was.
        if (bean == null) {
            return;
        }
        // Overwrites these eight fields even when the bean's values are null or 0. id, orgIndex
        // and orgQuestionId keep whatever they held before.
        questionId = bean.getQuestionId();
        index = bean.getPosition();
        inputType = bean.getInputType();
        answerContent = bean.getContent();
        answerContentType = bean.getAnswerContentReallyType();
        optionNum = bean.getOptionNum();
        score = bean.getScore();
        keyboardType = bean.getKeyboardType();

    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public int getAnswerIndex() {
        return index;
    }

    @Override
    public long getAnswerScore() {
        // Returns the same value as getScore.
        return score;
    }

    public String getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(String keyboardType) {
        this.keyboardType = keyboardType;
    }

    /**
     * Stored as a string and converted through getKeyboardValue on every read, so a bad value is
     * logged again on each access.
     */
    private String keyboardType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int getOptionsNum() {
        return optionNum;
    }

    @Override
    public int getKeyboard() {
        return getKeyboardValue();
    }

    /**
     * Makes a shallow copy through Object.clone: primitives are duplicated and the String and Long
     * references are shared, which is harmless because those types are immutable. If cloning
     * throws, the stack trace is printed and null is returned.
     */
    @Override
    public QuestionAnswer clone() {
        QuestionAnswer q = null;
        try {
            q = (QuestionAnswer) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return q;
    }

    @Override
    public long getRightScore() {
        // This getter and the seven below it each call getCalcRules() and forward to it, using
        // none of this class's own fields.
        return getCalcRules().getScore();
    }

    @Override
    public Long getErrorScore() {
        return getCalcRules().getErrorScore();
    }

    @Override
    public Long getHalfScore() {
        return getCalcRules().getHalfScore();
    }


    @Override
    public Long getNoneScore() {
        return getCalcRules().getNoneScore();
    }

    @Override
    public Integer getHalfRules() {
        return getCalcRules().getHalfRules();
    }

    @Override
    public Integer getErrorRules() {
        return getCalcRules().getErrorRules();
    }

    @Override
    public Long getCheckScore() {
        return getCalcRules().getCheckScore();
    }

    @Override
    public boolean hasNewHalfRule() {
        return getCalcRules().hasNewHalfRule();
    }

    public String getCalKey() {
        return getCalKey(questionId, index);
    }

    /**
     * Joins the id and the index with an underscore, so "q7" and 2 give "q7_2". A null questionId
     * gives "null_2" through string concatenation.
     */
    public static String getCalKey(String questionId, int index) {
        return questionId + "_" + index;
    }

}
