package com.xh.acldtch.module.work.bean;

import com.xh.acldtch.bean.ResourceBean;
import com.xh.questiontype.bean.QTQuestion;

/**
 * One question row of a correction list: the work's resource and the question built for it, and
 * in the revise list the topic state DataUtils.setSinglePersonCorrectRevise returned for it.
 */
public class WorkTopicBean {
    private int topicState;
    private final ResourceBean resourceBean;
    private final QTQuestion question;

    public WorkTopicBean(ResourceBean resourceBean, QTQuestion question) {
        this.resourceBean = resourceBean;
        this.question = question;
    }

    public WorkTopicBean(int topicState, ResourceBean resourceBean, QTQuestion question) {
        this(resourceBean, question);
        this.topicState = topicState;
    }

    public int getTopicState() {
        return topicState;
    }

    public ResourceBean getResourceBean() {
        return resourceBean;
    }

    public QTQuestion getQuestion() {
        return question;
    }

    /**
     * The question id of the row's resource.
     */
    public String getTopicId() {
        return resourceBean == null ? "" : resourceBean.getQuestionId();
    }

    public boolean isOptional() {
        return resourceBean != null && resourceBean.isOptional();
    }
}
