package com.xh.questiontype.model;

/** A sub-section question's answers, shown as one formatted text. */
public class SubsectionAnswerResultInfo extends AnswerResultInfo {
    private String subsectionContent;

    public String getSubsectionContent() {
        return subsectionContent;
    }

    public void setSubsectionContent(String subsectionContent) {
        this.subsectionContent = subsectionContent;
    }
}
