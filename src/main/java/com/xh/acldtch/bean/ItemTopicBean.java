/*
 * Pairs a title and a revise flag with a ResourceBean and a QTQuestion for one item in a work and
 * paper summary. The constructor sets all four fields, and the setters can change each one later.
 * toString joins the four fields and relies on each nested object's own toString.
 */
package com.xh.acldtch.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.bean.QTQuestion;

/**
 * 功能描述: 作业和试卷题目汇总信息实体类
 */

public class ItemTopicBean {
    private String title;//标题
    private boolean revise;//修改
    private ResourceBean resourceBean;
    private QTQuestion question;

    public ItemTopicBean(String title, boolean revise, ResourceBean resourceBean, QTQuestion question) {
        this.title = title;
        this.revise = revise;
        this.resourceBean = resourceBean;
        this.question = question;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRevise() {
        return revise;
    }

    public void setRevise(boolean revise) {
        this.revise = revise;
    }

    public ResourceBean getResourceBean() {
        return resourceBean;
    }

    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
    }

    public QTQuestion getQuestion() {
        return question;
    }

    public void setQuestion(QTQuestion question) {
        this.question = question;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(25345);
        // Null fields print as "null". For example, title "Q1" and revise false give
        // "ItemTopicBean{title='Q1', revise=false, resourceBean=..., question=...}", where the two
        // nested values come from their own toString.
        String text = "ItemTopicBean{" +
                "title='" + title + '\'' +
                ", revise=" + revise +
                ", resourceBean=" + resourceBean +
                ", question=" + question +
                '}';
        AppMethodBeat.o(25345);
        return text;
    }
}
