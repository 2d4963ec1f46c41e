package com.xh.questiontype.core;

/**
 * A touchable span that also takes text editing from an XHTextEditView: composing, committing,
 * deleting and caret moves.
 */
public interface InputSpanListener extends OnSpanTouchListener{

    boolean setComposingText(XHTextEditView editView, String text);

    /**
     * @param editView view
     * @param text text
     */
    boolean commitText(XHTextEditView editView, String text);

    void finishComposingText();

    void delChar();

    void forwardDelChar();

    void dpadLeft();

    void dpadRight();

    /**
     * @param isFocus 是否获得焦点
     * @param inAnswerIndex 索引
     */
    void setFocus(boolean isFocus, int inAnswerIndex);

    /**
     * Position of this input span among the question's answers.
     */
    int getIndex();

    /**
     * 输入框的输入类型
     */
    int getKeyboardType();

    /**
     * 文本内容
     */
    String getText();

    /**
     * 获取内容类型
     * @return 内容类型
     */
    int getContentType();

}
