package com.xh.acldtch.base;

/**
 * Receives what reportError passes when a question fails validation; e carries the cause.
 */
public interface IBadQuestionCallback {
    /**
     *
     * @param questionId
     * @param questionType
     * @param e 具体错误
     */
    void reportError(String questionId, String questionType, String msg, Exception e);
}
