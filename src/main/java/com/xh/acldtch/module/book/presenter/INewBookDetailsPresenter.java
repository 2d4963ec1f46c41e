package com.xh.acldtch.module.book.presenter;

import com.xh.acldlib.questionfilter.ErrorRateRangeEnum;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum;
import com.xh.acldtch.module.book.utils.QuestionAnimationType;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;
import java.util.Set;

/**
 * Mirrors IBookDetailsPresenter but filters with OptionsOfDisplayEnum and loads with an animation
 * type.
 */
public interface INewBookDetailsPresenter extends IBasePresenter {



    void loadData(QuestionAnimationType qType);

    void setLastPositionLocation(boolean isSaveBook, boolean isShowPop);

    /**
     * Set parameters mean duplicate choices collapse to one entry.
     */
    void setFilterType(ErrorRateSourceEnum errorRateSourceEnum, Set<Integer> errorCounts, Set<ErrorRateRangeEnum> childErrorRateRanges, Set<OptionsOfDisplayEnum> optionsOfDisplayEnums);

    boolean isModifyFilter(List<String> errorCounts, List<String> errorScopes, boolean allCurrentBook, boolean deleteDuplicatedTopic, boolean hideDoTopics);

    int getTotalQuestionCount();

    int getSubjectId();

    SubjectEnum getSubject();

    String getBookId();

    String getCatalogId();

    void collectQuestion(int libraryType, String catalogId, String questionId, String userId);

    void cancelCollectQuestion(int libraryType, String catalogId, String questionId);

    boolean isBuildMyself();

    void saveTopic(List<String> catalogIds, String questionId, String bookId);

    int getBookLibraryType();

    boolean isShowCollect();

    void deleteTopic(String questionId, String catalogId, String bookId);

    /**
     * animType is a plain int here, not a QuestionAnimationType.
     */
    void clearParams(int animType, boolean isPushState);

    /**
     * 展示提交按钮;
     */
    boolean canShowZan();

    /**
     * 显示上次阅读的那道题;
     */
    void showLastQuestion();

    /**
     * isNext picks the direction; delay takes the same flag.
     */
    void recommend(boolean isNext);

    void delay(boolean isNext);

    void initData();
}
