/*
 * Collects the data one question view needs as an IQuestionData: topic, per-blank answer states,
 * handwriting, correction statistics, and the lists of revised and unrevised sub-question numbers.
 * Callers fill it through setters and the two add methods, which wrap ResultV1 records in
 * EmptyDataBean. The widget then reads it through the interface getters.
 */
package com.xh.acldtch.module.work.v4.bean;

import android.util.SparseArray;

import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IHandwriting;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.IQuestionStatistics;
import com.pribelio.widget.question.api.ITopicData;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 作为IQuestionData的实现
 * </pre>
 */
public class QuestionDataBean implements IQuestionData {

    private ITopicData topicData;//题目数据
    private List<IEmptyData> emptyData;//完成情况
    private List<IHandwriting> handwriting;//学生笔迹
    private List<IQuestionStatistics> allCorrectStatistics;//全部改笔统计
    private IQuestionStatistics allCorrectReviseStatistics;//订正统计
    //订正已完成或未完成的小题序号
    private List<String> hasRevises;
    private List<String> noRevises;

    @Override
    public ITopicData getTopicData() {
        return topicData;
    }

    @Override
    public List<IEmptyData> getEmptyData() {
        return emptyData;
    }

    @Override
    public List<IHandwriting> getHandwriting() {
        return handwriting;
    }

    @Override
    public List<IQuestionStatistics> getAllCorrectStatistics() {
        return allCorrectStatistics;
    }

    @Override
    public IQuestionStatistics getAllCorrectReviseStatistics() {
        return allCorrectReviseStatistics;
    }

    public void setTopicData(TopicV1 topic) {
        this.topicData = topic;
    }

    /**
     * A null or empty list resets the field to null rather than to an empty list. Otherwise the
     * existing list is cleared and refilled in place, so a list obtained earlier from
     * getHandwriting sees the new items.
     */
    public void setHandwriting(List<HandwritingBean> list) {
        if (list == null || list.size() <= 0) {
            this.handwriting = null;
            return;
        }

        if (handwriting == null) {
            handwriting = new ArrayList<>();
        } else {
            handwriting.clear();
        }

        handwriting.addAll(list);
    }

    /**
     * Appends without clearing, so two calls with the same array add each record twice. Entries
     * are read by position with valueAt, which follows ascending key order, and null values are
     * skipped. A null or empty array leaves emptyData untouched, possibly still null.
     */
    public void addAllEmptyData(SparseArray<ResultV1> array) {
        if (array == null || array.size() <= 0) {
            return;
        }

        if (emptyData == null) {
            emptyData = new ArrayList<>();
        }

        for (int i = 0, size = array.size(); i < size; i++) {
            ResultV1 result = array.valueAt(i);
            if (result == null) {
                continue;
            }

            emptyData.add(new EmptyDataBean(result));
        }
    }

    /**
     * Appends one record to the same list as addAllEmptyData, creating it on first use; a null
     * result is ignored.
     */
    public void addReviseEmptyData(ResultV1 result) {
        if (result == null) {
            return;
        }

        if (emptyData == null) {
            emptyData = new ArrayList<>();
        }

        emptyData.add(new EmptyDataBean(result));
    }

    public void setAllCorrectStatistics(List<IQuestionStatistics> allCorrectStatistics) {
        this.allCorrectStatistics = allCorrectStatistics;
    }

    public void setAllCorrectReviseStatistics(IQuestionStatistics allCorrectReviseStatistics) {
        this.allCorrectReviseStatistics = allCorrectReviseStatistics;
    }

    public List<String> getHasRevises() {
        return hasRevises;
    }

    public void setHasRevises(List<String> hasRevises) {
        this.hasRevises = hasRevises;
    }

    public List<String> getNoRevises() {
        return noRevises;
    }

    public void setNoRevises(List<String> noRevises) {
        this.noRevises = noRevises;
    }
}
