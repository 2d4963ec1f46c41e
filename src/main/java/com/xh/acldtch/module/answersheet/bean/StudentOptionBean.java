/*
 * Pairs a set of option strings with a list of student answers. The constructor and setters store
 * the given references as they are, with no copying or checks, and the no-argument constructor
 * leaves both null.
 */
package com.xh.acldtch.module.answersheet.bean;

import java.util.List;
import java.util.Set;

public class StudentOptionBean {

    private Set<String> options; // 存储选项的集合
    private List<StuScanTopics> stuScanTopicsList; // 存储学生作答情况的列表
    public StudentOptionBean() {

    }

    public StudentOptionBean(Set<String> options, List<StuScanTopics> stuScanTopicsList) {
        this.options = options;
        this.stuScanTopicsList = stuScanTopicsList;
    }

    public Set<String> getOptions() {
        return options;
    }

    public void setOptions(Set<String> options) {
        this.options = options;
    }

    public List<StuScanTopics> getStuScanTopicsList() {
        return stuScanTopicsList;
    }

    public void setStuScanTopicsList(List<StuScanTopics> stuScanTopicsList) {
        this.stuScanTopicsList = stuScanTopicsList;
    }
}
