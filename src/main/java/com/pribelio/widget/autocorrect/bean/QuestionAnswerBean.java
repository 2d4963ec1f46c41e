/*
 * Records a student's answer to one question and converts it into a QTQuestionAnswer for the
 * question-type layer. toQTQuestionAnswer copies position, input type, option count and content,
 * then fills in two derived values. The content type comes from getAnswerContentReallyType, which
 * resolves and caches it from the newer field, the deprecated field or the image flag. The
 * keyboard comes from getKeyboardValue, which parses the string keyboard type. The
 * isImageUrl/setImageUrl and getIsImageUrl/setIsImageUrl pairs share one flag.
 */
package com.pribelio.widget.autocorrect.bean;

import android.text.TextUtils;

import com.xh.acldlib.score.BaseQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.pribelio.component.base.log.LogManager;

/**
 * 答案
 */
public class QuestionAnswerBean extends BaseQuestionAnswer {
    private static final long serialVersionUID = -6578361285766576792L;
    /**
     * 题目主键表示
     */
    private String questionId = "";
    private Long id;
    /**
     * 答案内容
     */
    private String content = "";
    /**
     * 题目隶属位置
     */
    private int position;
    /**
     * 是否是图片url
     */
    private boolean isImageUrl;

    /**
     * 答案是什么类型
     * 0，老数据。无法根据该字段判断是图片还是文字。如果这一项为空，需要根据isImageUrl判断
     * 1，图片（或者多个图片）
     * 2，文字（或者多个文字）
     * 3，图片 + 文字
     * 4，特殊选择答案
     */
    @Deprecated
    private Integer answerContentType;
    /**
     * 答案是什么类型
     * 1，图片（或者多个图片）
     * 2，文字（或者多个文字）
     * 3，图片 + 文字
     * 4，特殊选择答案
     */
    private int answerContentReallyType = -1;
    /**
     * 输入法类型（手写 保存的是-1）
     */
    private String keyboardType;
    /**
     * 输入方式0非抓拍 1 抓拍，在imageUrl为空时有效
     */
    private int inputType;
    /**
     * 选项数目，针对选择题
     */
    private int optionNum;
    /**
     * 得分
     */
    private long score;

    public QuestionAnswerBean() {
        super();
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isImageUrl() {
        return isImageUrl;
    }

    public void setImageUrl(boolean isImageUrl) {
        this.isImageUrl = isImageUrl;
    }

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

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public boolean getIsImageUrl() {
        return isImageUrl;
    }

    public void setIsImageUrl(boolean isImageUrl) {
        this.isImageUrl = isImageUrl;
    }

    public QTQuestionAnswer toQTQuestionAnswer() {
        QTQuestionAnswer qtQuestionAnswer = new QTQuestionAnswer();
        qtQuestionAnswer.setIndex(position);
        qtQuestionAnswer.setInputType(inputType);
        qtQuestionAnswer.setOptionsNum(optionNum);
        qtQuestionAnswer.setAnswerContent(content);
        // Goes through the getter rather than the field, so this call can store the resolved type
        // in answerContentReallyType as a side effect.
        qtQuestionAnswer.setAnswerContentType(getAnswerContentReallyType());
        qtQuestionAnswer.setKeyboardType(getKeyboardValue());

        return qtQuestionAnswer;
    }

    /**
     * Yields -1 for a null, empty or non-numeric keyboardType: "5" gives 5, "-1" gives -1, and
     * "abc" is logged and gives -1.
     */
    private int getKeyboardValue() {
        int keyboardValue = -1;
        if (!TextUtils.isEmpty(keyboardType)) {
            try {
                keyboardValue = Integer.parseInt(keyboardType);
            } catch (NumberFormatException e) {
                // The parse failure is only logged, with the questionId and the raw text, so
                // conversion still completes with the -1 default.
                LogManager.Companion.getInstance().write("mKeyboardType", questionId + "QuestionAnswerBean中转换异常：mKeyboardType" + keyboardType);
            }
        }
        return keyboardValue;
    }


    @Override
    public int getAnswerIndex() {
        return position;
    }

    @Override
    public long getAnswerScore() {
        return score;
    }

    /**
     * Raw deprecated value, possibly null; getAnswerContentReallyType gives a resolved type.
     */
    @Deprecated
    public Integer getAnswerContentType() {
        return answerContentType;
    }

    @Deprecated
    public void setAnswerContentType(Integer answerContentType) {
        this.answerContentType = answerContentType;
    }

    /**
     * A positive stored value wins. Otherwise a non-null, non-zero deprecated value is copied in
     * and returned. Otherwise the image flag decides, 1 for image and 2 for text. For example,
     * stored -1 with deprecated 3 returns 3, and stored -1 with deprecated null and isImageUrl
     * false returns 2. Once a positive value is cached, later changes to the deprecated field or
     * the flag no longer affect the result.
     */
    public int getAnswerContentReallyType() {
        if (answerContentReallyType > 0) {
            return answerContentReallyType;
        }
        if (answerContentType != null && answerContentType != 0) {
            answerContentReallyType = answerContentType;
            return answerContentType;
        }
        answerContentReallyType = isImageUrl ? 1 : 2;
        return answerContentReallyType;
    }

    /**
     * Passing 0 or a negative value makes the getter resolve from the deprecated field and the
     * image flag again.
     */
    public void setAnswerContentReallyType(int answerContentReallyType) {
        this.answerContentReallyType = answerContentReallyType;
    }

    public String getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(String keyboardType) {
        this.keyboardType = keyboardType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
