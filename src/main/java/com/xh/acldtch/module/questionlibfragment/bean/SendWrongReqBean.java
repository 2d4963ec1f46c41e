/*
 * Holds the fields of a request about one question and an error reason: a description, a reason
 * type, a package name, the question id and a user id. Each field is a plain value with a
 * getter/setter pair.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

/**
 * @Description: 根据老师id,题目id，错因题发布错题类作业
 */
public class SendWrongReqBean {

    private String errorDescription;
    private String errorReasonType;
    private String packageName;
    private String questionId;
    /**
     * Boxed Long, so it is null until set, and unboxing it to a long while null throws
     * NullPointerException.
     */
    private Long userId;

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorReasonType() {
        return errorReasonType;
    }

    public void setErrorReasonType(String errorReasonType) {
        this.errorReasonType = errorReasonType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Joins the reason type, package name, question id and user id into one log line; null
        // strings appear as 'null'.
        return "SendWrongReqBean{" +
                "errorReasonType='" + errorReasonType + '\'' +
                ", packageName='" + packageName + '\'' +
                ", questionId='" + questionId + '\'' +
                ", userId=" + userId +
                '}';
    }
}
