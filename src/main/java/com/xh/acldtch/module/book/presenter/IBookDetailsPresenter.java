/*
 * Contract for the book detail presenter. It covers loading a whole book or a common book page by
 * page, applying and comparing question filters, and reporting the current book, catalog, subject
 * and library type. It also covers collecting, saving and deleting questions. It extends
 * IBasePresenter, so implementations also carry that base contract.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.acldlib.questionfilter.ErrorRateRangeEnum;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;
import java.util.Set;

public interface IBookDetailsPresenter extends IBasePresenter {



    void loadData();

    void setLastPositionLocation(boolean firstNeedLoad, boolean lastNeedLoad);

    /**
     * 加载整本书;
     */
    void loadBook(String bookId, boolean isCommon);
    void loadCommonBook(boolean needLoad);
    void onlyLoadCommonBook();
    void loadMore();

    /**
     * The choices arrive as sets, so duplicate types, ranges or options collapse to one.
     */
    void setFilterType(ErrorRateSourceEnum sourceEnum, Set<Integer> questionTypes, Set<ErrorRateRangeEnum> errorRates, Set<OptionsOfDisplayEnum> optionsOfDisplays);

    /**
     * Filter choices arrive here as string lists plus three flags, while setFilterType takes enums
     * in sets, so the comparison works on a different form from the one that is applied.
     */
    boolean isModifyFilter(List<String> questionTypes, List<String> errorRates, boolean selectErrorRateFlag, boolean needAnswer, boolean needParser);

    /**
     * 获取作答记录题目总数;
     *
     */
    int getTotalQuestionCount();

    int getSubjectId();

    SubjectEnum getSubject();

    String getBookId();

    String getCatalogId();

    /**
     * 自拟定卷收藏规则;
     * @param catalogId
     * @param questionId
     */
    void collectQuestion(int libraryType, String catalogId, String questionId, String userId);

    /**
     * Unlike collectQuestion, cancelling takes no user id.
     */
    void cancelCollectQuestion(int libraryType, String catalogId, String questionId);

    boolean isBuildMyself();

    /**
     * 保存题目;
     *
     * @param catalogIds
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);

    /**
     * Returned as an int, the same kind of value collectQuestion and cancelCollectQuestion take as
     * their first argument.
     */
    int getBookLibraryType();

    /**
     * 是否展示收藏按钮;
     */
    boolean isShowCollect();
    /**
     * 删除题目;
     *
     * @param topicId
     */
    void deleteTopic(String topicId, String catalogId, String bookId);

    /**
     * Takes no arguments, unlike IQuestionPresenter's Bundle-based initData.
     */
    void initData();
}
