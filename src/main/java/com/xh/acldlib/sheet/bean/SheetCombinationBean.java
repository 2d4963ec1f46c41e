package com.xh.acldlib.sheet.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The slots of one student's question shown together (a question and its blanks); handData orders
 * them by their indices and takes the first, which carries the question's marks.
 */
public class SheetCombinationBean {
    private List<SheetQuestionBean> lists = new ArrayList<>();
    private SheetQuestionBean fristBean;

    /** Orders the slots by question, second, third and fourth index and keeps the first as fristBean. */
    public void handData() {
        if (lists == null || lists.isEmpty()) {
            fristBean = null;
            return;
        }
        Collections.sort(lists, Comparator.comparingInt(SheetQuestionBean::getQuestionIndex)
                .thenComparingInt(SheetQuestionBean::getSonIndex)
                .thenComparingInt(SheetQuestionBean::getThreeIndex)
                .thenComparingInt(SheetQuestionBean::getFourIndex));
        fristBean = lists.get(0);
    }

    public List<SheetQuestionBean> getLists() {
        return lists;
    }

    public void setLists(List<SheetQuestionBean> lists) {
        this.lists = lists;
    }

    public SheetQuestionBean getFristBean() {
        return fristBean;
    }

    /**
     * True when no slot holds a student reply, neither text nor photos (as
     * SheetStuTopicCombinationBean.isAllAnswerEmpty); no slots counts as empty.
     */
    public boolean isAllAnswerEmpty() {
        if (lists == null || lists.isEmpty()) {
            return true;
        }
        for (SheetQuestionBean bean : lists) {
            if (bean == null) {
                continue;
            }
            boolean noText = bean.getStuReply() == null || bean.getStuReply().isEmpty();
            boolean noPhotos = bean.getStuPhotoReply() == null || bean.getStuPhotoReply().isEmpty();
            if (!noText || !noPhotos) {
                return false;
            }
        }
        return true;
    }
}
