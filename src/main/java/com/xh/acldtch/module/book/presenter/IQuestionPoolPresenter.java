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
     * @param subject 科目id;
     * @param gradeId 年级id;
     */
    void updatePoolSubject(int subject, int gradeId);
    /**
     * subject and gradeId are stored before the upload starts.
     */
    void saveWorkRoll(String workRollName, Set<String> questionIdSet, boolean isSelectAllQuestion, int subject, int gradeId);

    void arrangeWork(int workType, Set<String> questionIdSet, boolean isSelectAllQuestion);

    /**
     * 校验用户所有题目订阅的科目;
     */
    void  checkPoolSubjectCount();

    /**
     * questionIdSet is a set, so repeated question ids are saved once.
     */
    void saveTopic(String bookId, List<String> catalogIds, Set<String> questionIdSet);

    void arrangeWorkSuccess(Set<String> questionIdSet, boolean isSelectAllQuestion);
}
