package com.xh.acldlib.sheet.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One title (大题) of an answer sheet: its index and name, the number its first question gets, the
 * question indices it holds and its questions.
 */
public class SheetTitleBean {
    private int titleIndex;
    private String titleName;
    /** The number of the first question; 0 continues the numbering of the title before. */
    private int startNum;
    /** The first number when startNum is 0, worked out from the titles before. */
    private int questionStartNum;
    private Set<Integer> questionIndexSet;
    private String questionId = "";
    private HashMap<String, String> questionNumMap = new HashMap<>();
    private SheetQuestionType systemType = SheetQuestionType.NONE;
    private List<SheetQuestionBean> questionBeen = new ArrayList<>();

    /** The key of the title: its index as text, the same as the request's title key. */
    public String getKey() {
        return String.valueOf(titleIndex);
    }

    public int getTitleIndex() {
        return titleIndex;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    /** The number of the first question: the set start number, or the continued one when it is 0. */
    public int getQuestionStartNum() {
        return startNum > 0 ? startNum : questionStartNum;
    }

    public void setQuestionStartNum(int questionStartNum) {
        this.questionStartNum = questionStartNum;
    }

    /** How many questions the title holds: its question indices, else its questions' distinct indices. */
    public int getQuestionCount() {
        if (questionIndexSet != null) {
            return questionIndexSet.size();
        }
        Set<Integer> indices = new LinkedHashSet<>();
        if (questionBeen != null) {
            for (SheetQuestionBean bean : questionBeen) {
                indices.add(bean.getQuestionIndex());
            }
        }
        return indices.size();
    }

    public Set<Integer> getQuestionIndexSet() {
        return questionIndexSet;
    }

    public void setQuestionIndexSet(Set<Integer> questionIndexSet) {
        this.questionIndexSet = questionIndexSet;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public HashMap<String, String> getQuestionNumMap() {
        return questionNumMap;
    }

    public void setQuestionNumMap(HashMap<String, String> questionNumMap) {
        this.questionNumMap = questionNumMap;
    }

    public SheetQuestionType getSystemType() {
        return systemType == null ? SheetQuestionType.NONE : systemType;
    }

    public void setSystemType(SheetQuestionType systemType) {
        this.systemType = systemType;
    }

    public List<SheetQuestionBean> getQuestionBeen() {
        return questionBeen;
    }

    public void setQuestionBeen(List<SheetQuestionBean> questionBeen) {
        this.questionBeen = questionBeen;
    }

    public List<SheetQuestionBean> getQuestionBeenNew() {
        return questionBeen;
    }

    /** Sets the questions and the title's question indices to theirs. */
    public void setQuestionBeenNew(List<SheetQuestionBean> questionBeen) {
        this.questionBeen = questionBeen;
        Set<Integer> indices = new LinkedHashSet<>();
        if (questionBeen != null) {
            for (SheetQuestionBean bean : questionBeen) {
                indices.add(bean.getQuestionIndex());
            }
        }
        this.questionIndexSet = indices;
    }

    /** Whether the title has no name or still the default name of a question type. */
    public boolean isDefTitleName() {
        if (titleName == null || titleName.trim().isEmpty()) {
            return true;
        }
        for (SheetQuestionType type : SheetQuestionType.values()) {
            if (titleName.equals(type.getTitleName())) {
                return true;
            }
        }
        return false;
    }
}
