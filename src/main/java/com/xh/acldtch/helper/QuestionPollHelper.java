/*
 * Builds a QuestionPoolBean record for a question coming from one of several entry points (AI
 * listening, homework books and volumes, the wrong-question bank) and stores it with
 * DBUtils.saveQuestionPool(poolData, false). Each add method returns without saving when the
 * question id is null or empty. Otherwise it fills a new bean with the id as tag, the current time
 * as add time, copyWorkAdd 0 and the caller's values. It then attaches a JoinSourceBean, mostly
 * through a matching "Before" step, and saves last so the join source is part of the stored
 * record.
 */
package com.xh.acldtch.helper;

import android.text.TextUtils;

import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.Map;

/**
 * <pre>
 *     desc   : 题库操作
 * </pre>
 */

public class QuestionPollHelper {

    /**
     * AI听写添加到题库
     *
     * @param questionId
     * @param allQuestionStr
     * @param originAllQuestionStr
     * @param catalogName
     */
    public static void addQuestionToPoolByAIListener(String questionId, String allQuestionStr, String originAllQuestionStr, String catalogName, String subjectiveIds) {
        // TextUtils.isEmpty is true for both null and "", so an id-less call is silently dropped:
        // nothing is built and nothing is stored.
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        QuestionPoolBean poolData = new QuestionPoolBean();
        poolData.setTag(questionId);
        // The AI listening path fixes type and layout type to 1 and the all-do flag to 0, whatever
        // the dictation contains.
        poolData.setType(1);//默认只有单题
        poolData.setAddTime(System.currentTimeMillis());
        // Subject is always English here; the caller cannot choose another subject.
        poolData.setSubject(SubjectEnum.ENGLISH.getValue());
        poolData.setIsAllDoFlag(0);
        poolData.setLayoutType(1);
        // The current question string goes to the child ids and the original string goes to the
        // all-do ids, mirroring the childQuestionIds / originChildQuestionIds pair of the book
        // methods.
        poolData.setChildQuestionIds(allQuestionStr);
        poolData.setChildAllDoQuestionIds(originAllQuestionStr);
        poolData.setCatalogName(catalogName);
        poolData.setCopyWorkAdd(0);
        poolData.setSubjectiveIds(subjectiveIds);
        // A fresh AI listening source is created on every call and set before the save below;
        // saving first would store the record without it.
        addQuestionToPoolByBookBefore(poolData, JoinSourceBean.newAiListening());//取新源数据
        DBUtils.saveQuestionPool(poolData, false);
    }

    /**
     * 作业卷册添加题
     *
     * @param questionId
     * @param questionType
     * @param bookId
     * @param catalogId
     * @param subjectEnum
     * @param isAllDoFlag
     * @param layoutType
     * @param childQuestionIds
     * @param originChildQuestionids
     * @param catalogName
     * @param synSystemCatalogId
     * @param sourceType
     * @param joinSource
     * @param subjectiveIds
     */
    public static void addQuestionToPoolByBook(String questionId, int questionType, String bookId, String catalogId, SubjectEnum subjectEnum,
                                               boolean isAllDoFlag, int layoutType, String childQuestionIds, String originChildQuestionids,
                                               String catalogName, String synSystemCatalogId, int sourceType, JoinSourceBean joinSource, String subjectiveIds) {
        // Same empty-id guard as above; no record is written for a blank question id.
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        QuestionPoolBean poolData = new QuestionPoolBean();
        poolData.setTag(questionId);
        poolData.setType(questionType);
        poolData.setBookId(bookId);
        poolData.setCatalogId(catalogId);
        poolData.setAddTime(System.currentTimeMillis());
        // subjectEnum is dereferenced directly, so callers must pass a non-null value.
        poolData.setSubject(subjectEnum.getValue());
        // The boolean is stored as an int flag, e.g. true becomes 1 and false becomes 0.
        poolData.setIsAllDoFlag(isAllDoFlag ? 1 : 0);
        poolData.setLayoutType(layoutType);
        poolData.setChildQuestionIds(childQuestionIds);
        poolData.setChildAllDoQuestionIds(originChildQuestionids);
        poolData.setCatalogName(catalogName);
        poolData.setSynSystemCatalogId(synSystemCatalogId);
        // paperId is filled from catalogId only when a sync system catalog id is present; e.g.
        // synSystemCatalogId "s1" with catalogId "c7" gives paperId "c7", while an empty
        // synSystemCatalogId leaves paperId as the new bean's default.
        if (!TextUtils.isEmpty(synSystemCatalogId)) {
            poolData.setPaperId(catalogId);
        }
        poolData.setSourceType(sourceType);
        poolData.setCopyWorkAdd(0);
        poolData.setSubjectiveIds(subjectiveIds);
        // The caller's joinSource is passed through unchanged, including null.
        addQuestionToPoolByBookBefore(poolData, joinSource);
        DBUtils.saveQuestionPool(poolData, false);
    }

    //作业卷册添加题前数据处理
    public static void addQuestionToPoolByBookBefore(QuestionPoolBean poolData, JoinSourceBean joinSource) {
        poolData.setJoinSource(joinSource);
    }

    /**
     * 新作业卷册数据添加到题库
     *
     * @param questionId
     * @param questionType
     * @param bookId
     * @param catalogId
     * @param subjectEnum
     * @param isAllDoFlag
     * @param layoutType
     * @param childQuestionIds
     * @param originChildQuestionIds
     * @param catalogName
     * @param tagBeanMap
     * @param subjectiveIds
     */
    public static void addNewQuestionPoolByJobVolume(String questionId, int questionType, String bookId, String catalogId, SubjectEnum subjectEnum,
                                                     boolean isAllDoFlag, int layoutType, String childQuestionIds, String originChildQuestionIds,
                                                     String catalogName, Map<String, JoinSourceBean> tagBeanMap, String subjectiveIds) {
        // Unlike the book overload, this variant sets no sync catalog id, paper id or source type;
        // the join source comes from a map lookup instead of a direct argument.
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        QuestionPoolBean poolData = new QuestionPoolBean();
        poolData.setTag(questionId);
        poolData.setType(questionType);
        poolData.setBookId(bookId);
        poolData.setCatalogId(catalogId);
        poolData.setAddTime(System.currentTimeMillis());
        poolData.setSubject(subjectEnum.getValue());
        poolData.setIsAllDoFlag(isAllDoFlag ? 1 : 0);
        poolData.setLayoutType(layoutType);
        poolData.setChildQuestionIds(childQuestionIds);
        poolData.setChildAllDoQuestionIds(originChildQuestionIds);
        poolData.setCatalogName(catalogName);
        poolData.setCopyWorkAdd(0);
        poolData.setSubjectiveIds(subjectiveIds);
        // The lookup is keyed by the tag set above, so it must run after setTag; when the map has
        // no entry for this id, the bean is saved without a join source.
        addQuestionToPoolByJobVolumeBefore(poolData, tagBeanMap);
        DBUtils.saveQuestionPool(poolData, false);
    }

    //作业卷册添加题（新源数据结构）
    public static void addNewQuestionPoolByJobVolume(String questionId, int questionType, SubjectEnum subjectEnum,
                                                     boolean isAllDoFlag, int layoutType, String childQuestionIds, String originChildQuestionids,
                                                     String catalogName, JoinSourceBean joinSourceBean, String subjectiveIds) {
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        QuestionPoolBean poolData = new QuestionPoolBean();
        poolData.setTag(questionId);
        poolData.setType(questionType);
        poolData.setAddTime(System.currentTimeMillis());
        poolData.setSubject(subjectEnum.getValue());
        poolData.setIsAllDoFlag(isAllDoFlag ? 1 : 0);
        poolData.setLayoutType(layoutType);
        poolData.setChildQuestionIds(childQuestionIds);
        poolData.setChildAllDoQuestionIds(originChildQuestionids);
        poolData.setCatalogName(catalogName);
        poolData.setCopyWorkAdd(0);
        poolData.setSubjectiveIds(subjectiveIds);
        // Set before the save so the stored record carries the source.
        poolData.setJoinSource(joinSourceBean);
        DBUtils.saveQuestionPool(poolData, false);
    }

    //作业卷册添加题前数据处理
    public static void addQuestionToPoolByJobVolumeBefore(QuestionPoolBean poolData, Map<String, JoinSourceBean> tagBeanMap) {
        // A null map is allowed and simply leaves the bean's join source untouched.
        if (tagBeanMap == null) {
            return;
        }
        // containsKey is checked rather than testing get() for null, so a key mapped to null still
        // overwrites the join source with null.
        if (tagBeanMap.containsKey(poolData.getTag())) {
            poolData.setJoinSource(tagBeanMap.get(poolData.getTag()));
        }
    }

    /**
     * 错题题库详情添加题
     *
     * @param questionId
     * @param questionType
     * @param bookId
     * @param catalogId
     * @param subjectEnum
     * @param isAll
     * @param layoutType
     * @param childQuestionIds
     */
    public static void addNewQuestionPoolByWrongTiKu(String questionId, int questionType, String bookId, String catalogId, SubjectEnum subjectEnum,
                                                     boolean isAll, int layoutType, String childQuestionIds, String subjectiveIds) {
        // Detail variant: it sets layout type and child ids but no catalog name or all-do child
        // ids.
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        QuestionPoolBean poolData = new QuestionPoolBean();
        poolData.setTag(questionId);
        poolData.setType(questionType);
        poolData.setBookId(bookId);
        poolData.setCatalogId(catalogId);
        poolData.setAddTime(System.currentTimeMillis());
        poolData.setSubject(subjectEnum.getValue());
        poolData.setIsAllDoFlag(isAll ? 1 : 0);
        poolData.setLayoutType(layoutType);
        poolData.setChildQuestionIds(childQuestionIds);
        poolData.setCopyWorkAdd(0);
        poolData.setSubjectiveIds(subjectiveIds);
        addQuestionToPoolByWrongTiKuBefore(poolData);
        DBUtils.saveQuestionPool(poolData, false);
    }

    /**
     * 错题题库列表添加题
     *
     * @param questionId
     * @param questionType
     * @param bookId
     * @param catalogId
     * @param subjectEnum
     * @param isAll
     * @param catalogName
     */
    public static void addNewQuestionPoolByWrongTiKu(String questionId, int questionType, String bookId, String catalogId, SubjectEnum subjectEnum,
                                                     boolean isAll, String catalogName, String subjectiveIds) {
        // List variant: it sets catalog name but no layout type or child ids, so those keep the
        // new bean's defaults.
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        QuestionPoolBean poolData = new QuestionPoolBean();
        poolData.setTag(questionId);
        poolData.setType(questionType);
        poolData.setBookId(bookId);
        poolData.setCatalogId(catalogId);
        poolData.setAddTime(System.currentTimeMillis());
        poolData.setSubject(subjectEnum.getValue());
        poolData.setIsAllDoFlag(isAll ? 1 : 0);
        poolData.setCatalogName(catalogName);
        poolData.setCopyWorkAdd(0);
        poolData.setSubjectiveIds(subjectiveIds);
        addQuestionToPoolByWrongTiKuBefore(poolData);
        DBUtils.saveQuestionPool(poolData, false);
    }

    /**
     * Both wrong-bank overloads end here, so their records always get a newly created wrong-topic
     * join source, replacing any earlier value.
     */
    public static void addQuestionToPoolByWrongTiKuBefore(QuestionPoolBean poolData) {
        poolData.setJoinSource(JoinSourceBean.newWrongTopic());//取新源数据
    }
}
