/*
 * Contract for the newer book detail presenter. It loads with an animation type, filters
 * questions, reports the book, catalog and subject, and collects, saves and deletes questions. It
 * adds clearing parameters, showing the last-read question, recommending and a delayed show.
 */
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

    void setLastPositionLocation(boolean firstNeedLoad, boolean lastNeedLoad);

    void setFilterType(ErrorRateSourceEnum sourceEnum, Set<Integer> checkedQuestionTypes, Set<ErrorRateRangeEnum> checkedErrorRates, Set<OptionsOfDisplayEnum> checkedOptions);

    /**
     * The three flags here are keywordChanged, isSameErrorRate and isCheckedOptions, where
     * IBookDetailsPresenter takes error-rate, answer and parser flags.
     */
    boolean isModifyFilter(List<String> checkedQuestionTypes, List<String> checkedErrorRates, boolean keywordChanged, boolean isSameErrorRate, boolean isCheckedOptions);

    int getTotalQuestionCount();

    int getSubjectId();

    SubjectEnum getSubject();

    String getBookId();

    String getCatalogId();

    void collectQuestion(int libraryType, String catalogId, String questionId, String userId);

    void cancelCollectQuestion(int libraryType, String catalogId, String questionId);

    boolean isBuildMyself();

    /**
     * The second argument is a question id here; the older interface names it topicId.
     */
    void saveTopic(List<String> catalogIds, String questionId, String bookId);

    int getBookLibraryType();

    boolean isShowCollect();

    void deleteTopic(String questionId, String catalogId, String bookId);

    /**
     * screening is the quick-screening code, a plain int, not a QuestionAnimationType.
     */
    void clearParams(int screening, boolean refresh);

    /**
     * 展示提交按钮;
     */
    boolean canShowZan();

    /**
     * 显示上次阅读的那道题;
     */
    void showLastQuestion();

    /**
     * status true sends a thumbs-up; delay takes a show flag.
     */
    void recommend(boolean status);

    void delay(boolean show);

    void initData();
}
