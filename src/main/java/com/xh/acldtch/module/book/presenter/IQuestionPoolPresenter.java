package com.xh.acldtch.module.book.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;
import java.util.Set;

public interface IQuestionPoolPresenter extends IBasePresenter {


    void loadData();

    /**
     * {@link #loadData()} 之后调用;
     *
     * @return 工作组卷名字;
     */
    String getWorkRollName();

    /**
     * 更新题库科目;
     *
     * @param subjectId 科目id;
     * @param isStudent 是否学生端;
     */
    void updatePoolSubject(int subjectId, int isStudent);
    /**
     * isAutoSubmit is an int flag; totalScore is a whole number.
     */
    void saveWorkRoll(String workRollName, Set<String> qIds, boolean saveTopic, int isAutoSubmit, int totalScore);

    void arrangeWork(int subjectId, Set<String> qIds, boolean isPushState);

    /**
     * 校验用户所有题目订阅的科目;
     */
    void  checkPoolSubjectCount();

    /**
     * checkedSet is a set, so repeated question ids are saved once.
     */
    void saveTopic(String string, List<String> bookCatalogIds, Set<String> checkedSet);

    void arrangeWorkSuccess(Set<String> checkedSet, boolean isClickBtn);
}
