/*
 * Holds one answer slot of a question: its position, content, input and keyboard settings, option
 * count and score. It also serves the base answer getters for index and score. toQTQuestionAnswer
 * copies these into a new QTQuestionAnswer and resolves two derived values on the way. The content
 * type comes from a cached value, then the deprecated field, then the image flag. The keyboard
 * type is parsed from its string, with -1 when that fails. Once a positive content type is stored,
 * later changes to isImageUrl or answerContentType no longer affect what is returned.
 */
package com.xh.acldtch.module.book.bean;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.score.BaseQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.pribelio.component.base.log.LogManager;

public class QuestionAnswerBean extends BaseQuestionAnswer {
    private static final long serialVersionUID = -6578361285766576792L;

    private Long id;

    /**
     * questionId and content start as empty strings, so their getters return "" rather than null
     * until a setter stores something else.
     */
    private String questionId = "";

    private int position;

    private String content = "";

    private boolean isImageUrl;

    private int inputType;

    private int optionNum;

    private long score;

    @Deprecated
    private Integer answerContentType;

    private String keyboardType;

    /**
     * -1 marks the value as not yet resolved; getAnswerContentReallyType treats only values above
     * zero as already resolved.
     */
    private int answerContentReallyType = -1;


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

    public void setImageUrl(boolean imageUrl) {
        isImageUrl = imageUrl;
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

    /**
     * Reads and writes the same field as isImageUrl and setImageUrl, so either pair of accessors
     * can be used.
     */
    public boolean getIsImageUrl() {
        return this.isImageUrl;
    }

    public void setIsImageUrl(boolean isImageUrl) {
        this.isImageUrl = isImageUrl;
    }


    /**
     * A new object is built on each call, and calling this runs getAnswerContentReallyType, which
     * may write answerContentReallyType as a side effect.
     */
    public QTQuestionAnswer toQTQuestionAnswer() {
        AppMethodBeat.i(14174);
        QTQuestionAnswer questionAnswer = new QTQuestionAnswer();
        questionAnswer.setIndex(position);
        questionAnswer.setInputType(inputType);
        questionAnswer.setOptionsNum(optionNum);
        questionAnswer.setAnswerContent(content);
        questionAnswer.setAnswerContentType(getAnswerContentReallyType());
        questionAnswer.setKeyboardType(getKeyboardValue());
        AppMethodBeat.o(14174);
        return questionAnswer;
    }

    private int getKeyboardValue() {
        AppMethodBeat.i(14177);
        // A null or empty keyboardType gives -1 without parsing. "12" gives 12, while "a1" fails
        // to parse, is logged together with the question id, and still gives -1.
        int keyboardValue = -1;
        if (!TextUtils.isEmpty(keyboardType)) {
            try {
                keyboardValue = Integer.parseInt(keyboardType);
            } catch (NumberFormatException e) {
                LogManager.Companion.getInstance().write("mKeyboardType", questionId + "QuestionAnswerBean中转换异常：mKeyboardType" + keyboardType);
            }
        }
        AppMethodBeat.o(14177);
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

    @Deprecated
    public Integer getAnswerContentType() {
        return answerContentType;
    }

    @Deprecated
    public void setAnswerContentType(Integer answerContentType) {
        this.answerContentType = answerContentType;
    }

    /**
     * A positive stored value wins. Otherwise a null or 0 deprecated type picks 1 for image
     * content and 2 for anything else; for example, with the field at -1, answerContentType null
     * and isImageUrl true, 1 is stored and returned. Any other deprecated value is copied into the
     * field.
     */
    public int getAnswerContentReallyType() {
        AppMethodBeat.i(14183);
        if (answerContentReallyType > 0) {
            AppMethodBeat.o(14183);
            return answerContentReallyType;
        } else if (answerContentType == null || answerContentType == 0) {
            int answerContentReallyType = isImageUrl ? 1 : 2;
            this.answerContentReallyType = answerContentReallyType;
            AppMethodBeat.o(14183);
            return answerContentReallyType;
        } else {
            // The null case was ruled out by the previous branch, so unboxing is safe here; a
            // positive value copied this way becomes the cached result.
            answerContentReallyType = answerContentType;
            AppMethodBeat.o(14183);
            return answerContentReallyType;
        }
    }

    /**
     * Storing 0 or a negative value makes the next getter call derive the type again.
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
