/*
 * Static helpers that read and write the app's local greenDAO tables: books, questions, the
 * question basket (题篮) with its scores and optional settings, old-to-new wrong-question relations,
 * scan topics, bubbles and answer comparisons. Most methods get a service from DBUtil, build a
 * QueryBuilder with where conditions, and return list(), unique() or count(). Basket data sits in
 * two parallel table sets, and an isDoWork flag picks one. The plain tables are always queried for
 * rows whose CopyWorkAdd is not 1, and the V1 tables for rows whose CopyWorkAdd is 1; V1 beans are
 * converted to and from the plain types through ConvertPoolBeanKt. Long id lists are queried in
 * slices of at most 900 ids, or 100 for relation lookups. Book queries for the current scope read
 * the saved directory row through queryDirectoryGrade first.
 */
package com.xh.acldtch.module.book.utils;

import android.database.Cursor;
import android.text.TextUtils;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.BadQuestion;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.ext.ConvertPoolBeanKt;
import com.xh.acldtch.greendao.BadQuestionDao;
import com.xh.acldtch.greendao.BigQuestionByCatalogBeanDao;
import com.xh.acldtch.greendao.BigQuestionTempDao;
import com.xh.acldtch.greendao.BookBeanDao;
import com.xh.acldtch.greendao.BubbleMessageDao;
import com.xh.acldtch.greendao.CatalogBeanDao;
import com.xh.acldtch.greendao.CatalogQuestionBeanDao;
import com.xh.acldtch.greendao.CatalogTitleBeanDao;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.greendao.ComparisonResultDao;
import com.xh.acldtch.greendao.GradeTextBookVersionBeanDao;
import com.xh.acldtch.greendao.OldNewQuestionRealationBeanDao;
import com.xh.acldtch.greendao.QuestionAnswerBeanDao;
import com.xh.acldtch.greendao.QuestionAnswerDao;
import com.xh.acldtch.greendao.QuestionBeanDao;
import com.xh.acldtch.greendao.QuestionOptionalDao;
import com.xh.acldtch.greendao.QuestionOptionalV1Dao;
import com.xh.acldtch.greendao.QuestionPoolBeanDao;
import com.xh.acldtch.greendao.QuestionPoolBeanV1Dao;
import com.xh.acldtch.greendao.QuestionPoolScoreBeanDao;
import com.xh.acldtch.greendao.QuestionPoolScoreBeanV1Dao;
import com.xh.acldtch.greendao.QuestionUsedBeanDao;
import com.xh.acldtch.greendao.StuScanTopicsDao;
import com.xh.acldtch.greendao.TeacherSchoolInfoDao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.greendao.WorkRollUseBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.book.bean.BigQuestionByCatalogBean;
import com.xh.acldtch.module.book.bean.BigQuestionTemp;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.BubbleMessage;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;
import com.xh.acldtch.module.book.bean.GradeTextBookVersionBean;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionOptional;
import com.xh.acldtch.module.book.bean.QuestionOptionalV1;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBeanV1;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBeanV1;
import com.xh.acldtch.module.book.bean.QuestionUsedBean;
import com.xh.acldtch.module.book.bean.WorkRollUseBean;
import com.xh.acldtch.module.work.bean.ComparisonResult;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.component.base.BaseApplication;
import com.pribelio.component.base.OnApplicationListener;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds no instance state, and every member is static, so callers use the class directly and each
 * call runs its own queries.
 */
public class DBUtils {

    /**
     * Log tag used when the saved directory row cannot be found in queryDirectoryGrade.
     */
    private static final String TAG = "DBUtils";

    /**
     * Returns true without reading any table.
     */
    public static boolean isAllObject() {
        return true;
    }

    /**
     * 通过BookId查询BookBean
     *
     * @return
     */
    public static BookBean queryBook(String bookId) {
        // A null or empty id returns null before any query runs, so callers must handle null
        // rather than an empty result.
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        // Skips rows whose Delete flag is set; unique() expects at most one such row for a given
        // book id.
        return DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.BookId.eq(bookId)
                )
                .unique();
    }

    /**
     * 通过BookId查询BookBean
     *
     * @return
     */
    public static List<BookBean> queryBook(Set<String> bookIds) {
        // A null or empty set yields null, not an empty list.
        if (bookIds == null || bookIds.size() <= 0) {
            return null;
        }
        List<BookBean> list = new ArrayList<>();
        // Copies the set into a list so that slices can be cut and consumed without touching the
        // caller's set.
        List<String> sub = new ArrayList<>(bookIds);
        while (sub.size() > 0) {
            List<String> books;
            // Each pass takes at most 900 ids, so no single query binds more than 900 values in
            // its IN list. With 2,000 ids the passes take 900, then 900, then the last 200.
            if (sub.size() > 900) {
                // subList returns a view backed by sub, so clearing that view after the query also
                // removes those ids from sub.
                books = sub.subList(0, 900);
            } else {
                books = sub;
            }

            List<BookBean> listTemp = DBUtil.getBookBeanService().queryBuilder()
                    .where(BookBeanDao.Properties.Delete.eq(false)
                            , BookBeanDao.Properties.BookId.in(books)
                    )
                    .list();
            // Clearing the consumed slice is the only thing that shrinks sub; without it the while
            // loop would query the same ids forever.
            books.clear();
            if (listTemp != null && listTemp.size() > 0) {
                list.addAll(listTemp);
            }
        }
        return list;
    }

    /**
     * 获取本地数据库的书籍 默认是我的书籍
     */
    public static List<BookBean> queryBookByType(int type) {
        // Scopes the books to the subject, grade and textbook version saved in the directory row
        // with key 0. If that row is missing, queryDirectoryGrade returns a blank bean rather than
        // null, so these getters still run.
        SavedDirectoryBean directoryBean = queryDirectoryGrade();
        int subjectId = directoryBean.getSubjectId();
        int grade = directoryBean.getGradeId();
        int textbookVersion = directoryBean.getTextversionId();
        // Each in(...) receives a single value here, so it behaves as an equality test.
        // Recommended books are left out through notEq(true).
        return DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.in(type)
                        , BookBeanDao.Properties.GradeId.in(grade)
                        , BookBeanDao.Properties.Subject.in(subjectId)
                        , BookBeanDao.Properties.TextBookVersion.in(textbookVersion)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                )
                .list();
    }

    /**
     * 获取本地数据库的书籍 默认是我的书籍
     */
    public static List<BookBean> queryBookByType(Object... type) {
        // Same query as the int overload, but several type values are accepted and become one IN
        // list. A call with exactly one int argument resolves to the int overload instead, because
        // the compiler prefers it over varargs.
        SavedDirectoryBean directoryBean = queryDirectoryGrade();
        int subjectId = directoryBean.getSubjectId();
        int grade = directoryBean.getGradeId();
        int textbookVersion = directoryBean.getTextversionId();
        return DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.in(type)
                        , BookBeanDao.Properties.GradeId.in(grade)
                        , BookBeanDao.Properties.Subject.in(subjectId)
                        , BookBeanDao.Properties.TextBookVersion.in(textbookVersion)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                )
                .list();
    }

    /**
     * 查询专题库的书，要求没有被删除  不算推荐
     *
     * @return
     */
    public static List<BookBean> queryTopicLibraryBooks() {
        // These four type values are the same set that the other book queries exclude with notIn.
        // Topic-library books therefore never show up in the common or my-book lists, and the
        // reverse also holds.
        return queryBookByType(0, 4, 5, 13);
    }

    /**
     * 查询普通书籍
     *
     * @return
     */
    private static List<BookBean> queryCommonBook() {
        // Lists every non-deleted common book outside the topic-library types, with no subject
        // scope. Results are sorted by Order ascending and, for equal Order, by shelf time with
        // the newest first.
        return DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Common.eq(true)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                )
                .orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
    }

    /**
     * 查询多学科的普通书籍
     *
     * @return
     */
    private static List<BookBean> queryCommonBook(int subject, int grade, int textbook, String name) {
        // Works in two phases. Books linked to the subject through the grade/textbook relation
        // table come first. Books of the same subject that were not already returned are then
        // appended by queryCommonBookWithIds, so no book appears twice.
        List<BookBean> list = queryCommonBookWithRelation(subject, grade, textbook, name);
        List<String> bookIds = new ArrayList<>();
        // Collects the first-phase ids so that the second phase can exclude them with notIn.
        if (!Utils.isListEmpty(list)) {
            for (BookBean bookBean : list) {
                bookIds.add(bookBean.getBookId());
            }
        } else {
            // Replaces a null or empty first-phase result with a new list, so the addAll below
            // always has a target and the caller never gets null.
            list = new ArrayList<>();
        }

        //补充不在关联结果中的书籍
        List<BookBean> subjectList = queryCommonBookWithIds(bookIds, subject, grade, textbook, name);
        if (!Utils.isListEmpty(subjectList)) {
            list.addAll(subjectList);
        }
        return list;
    }

    /**
     * Finds book ids through the relation table. The subject always filters, while a grade or
     * textbook version of zero leaves that column unfiltered.
     */
    private static List<BookBean> queryCommonBookWithRelation(int subject, int grade, int textbook, String name) {
        QueryBuilder<GradeTextBookVersionBean> qbx = DBUtil.getGradeTextBookVersionFunction().queryBuilder()
                .where(GradeTextBookVersionBeanDao.Properties.SubjectId.eq(subject));
        if (grade != 0) {
            qbx.where(GradeTextBookVersionBeanDao.Properties.GradeId.eq(grade));
        }
        if (textbook != 0) {
            qbx.where(GradeTextBookVersionBeanDao.Properties.TextBookVersion.eq(textbook));
        }
        List<GradeTextBookVersionBean> existList = qbx.list();

        // A HashSet drops repeated book ids when several relation rows point at the same book.
        Set<String> bookIds = new HashSet<>();
        if (existList != null) {
            for (GradeTextBookVersionBean bean : existList) {
                bookIds.add(bean.getBookId());
            }
        }
        // Keeps only common, non-recommended, non-deleted books of the subject whose id appeared
        // among the relation rows.
        QueryBuilder<BookBean> qb = DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Common.eq(true)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                        , BookBeanDao.Properties.BookId.in(bookIds)
                        , BookBeanDao.Properties.Subject.eq(subject)
                );
        // whereOr adds (Name LIKE %name% OR Remark LIKE %name%) as one more condition, ANDed with
        // the others. For name "math", a book matches when either column contains math.
        if (!TextUtils.isEmpty(name)) {
            qb.whereOr(BookBeanDao.Properties.Name.like("%" + name + "%")
                    , BookBeanDao.Properties.Remark.like("%" + name + "%"));
        }
        return qb.orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
    }

    /**
     * Second phase: grade and textbook version are applied to the book row itself rather than
     * through the relation table, and every id in books is skipped.
     */
    private static List<BookBean> queryCommonBookWithIds(List<String> books, int subject, int grade, int textbook, String name) {
        QueryBuilder<BookBean> qb = DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Common.eq(true)
                        , BookBeanDao.Properties.Subject.eq(subject)
                        , BookBeanDao.Properties.BookId.notIn(books)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                );
        // A grade of zero means no grade filter, matching the rule used by the relation query.
        if (grade != 0) {
            qb.where(BookBeanDao.Properties.GradeId.eq(grade));
        }
        if (textbook != 0) {
            qb.where(BookBeanDao.Properties.TextBookVersion.eq(textbook));
        }
        if (!TextUtils.isEmpty(name)) {
            qb.whereOr(BookBeanDao.Properties.Name.like("%" + name + "%")
                    , BookBeanDao.Properties.Remark.like("%" + name + "%"));
        }
        return qb.orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
    }

    /**
     * 查询普通书籍数量
     *
     * @return
     */
    public static long queryCommonBookCount() {
        // Counts with the same filters as queryCommonBook, so the count equals that list's size
        // before a recommended book is appended.
        return DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Common.eq(true)
                        , BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                )
                .count();
    }

    /**
     * 查询推荐的普通书籍
     *
     * @return
     */
    private static List<BookBean> queryRecommendedBook() {
        // Recommended books outside the topic-library types, with no scope. Unlike the common
        // queries, it does not require Common to be true.
        return DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Recommended.eq(true)
                )
                .orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
    }

    /**
     * 查询推荐的普通书籍
     *
     * @return
     */
    private static List<BookBean> queryRecommendedBook(int subject, int grade, int textbook, String name) {
        // Scoped variant: the subject always filters, grade and textbook version only when
        // non-zero, and the optional name is matched against Name or Remark.
        QueryBuilder<BookBean> qb = DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Subject.eq(subject)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Recommended.eq(true)
                );
        if (grade != 0) {
            qb.where(BookBeanDao.Properties.GradeId.eq(grade));
        }
        if (textbook != 0) {
            qb.where(BookBeanDao.Properties.TextBookVersion.eq(textbook));
        }
        if (!TextUtils.isEmpty(name)) {
            qb.whereOr(BookBeanDao.Properties.Name.like("%" + name + "%")
                    , BookBeanDao.Properties.Remark.like("%" + name + "%"));
        }
        return qb.orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
    }

    /**
     * Supplies the unscoped recommended list.
     */
    public static List<BookBean> appendRecommendedBook(List<BookBean> list) {
        return appendRecommendedBook(list, queryRecommendedBook());
    }

    /**
     * Only the first recommended book is inserted; any others are ignored. A non-null list is
     * changed in place and returned.
     */
    public static List<BookBean> appendRecommendedBook(List<BookBean> list, List<BookBean> recommendedBooks) {
        // With nothing to insert, the input list is returned unchanged, and that list may be null.
        if (Utils.isListEmpty(recommendedBooks)) {
            return list;
        }
        BookBean bookBean = recommendedBooks.get(0);
        // A null list becomes a new list, so the recommended book is still shown on an empty
        // shelf.
        if (list == null) {
            list = new ArrayList<>();
        }
        //将推荐添加到第四个
        if (list.size() <= 3) {
            // With three books or fewer, index 3 may not exist yet, so the book is appended
            // instead. For example, with 2 books it lands at index 2.
            list.add(bookBean);
        } else {
            // Places the book at the fourth slot. With 5 books it goes to index 3, and the old
            // fourth book moves to fifth.
            list.add(3, bookBean);
        }
        return list;
    }

    /**
     * 查询我的书籍数量
     *
     * @return
     */
    public static long queryMyBookCount() {
        // Counts both common and non-common books outside the topic-library types, excluding
        // recommended ones, across all subjects.
        return DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                )
                .count();
    }

    public static List<BookBean> queryMyAllBooks() {
        // Lists every shelf book outside the topic-library types in the usual order, before the
        // first recommended book is inserted at the fourth slot.
        List<BookBean> list = DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                )
                .orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
        return appendRecommendedBook(list);
    }

    /**
     * 查询我的书籍
     *
     * @return
     */
    public static List<BookBean> queryMyBook(int subject, int grade, int textbook) {
        // A relation row matches when its grade is 0 (any version), or its grade matches with
        // version 0, or both grade and version match. For subject 2, grade 7 and version 3, rows
        // (grade 0, version 5), (7, 0) and (7, 3) match, but (7, 4) does not. The raw condition
        // limits SubjectId to 0 or the subject and appends GROUP BY on BookId, so one row per book
        // comes back.
        QueryBuilder<GradeTextBookVersionBean> qb = DBUtil.getGradeTextBookVersionFunction().queryBuilder();

        //查看版本 有0和全版本两种表示  0 按学科标识  全版本 按选择的版本来

        List<GradeTextBookVersionBean> existList = qb
                .where(qb.or(
                        //年级 教材为0的情况
                        GradeTextBookVersionBeanDao.Properties.GradeId.eq(0),
                        qb.and(GradeTextBookVersionBeanDao.Properties.GradeId.eq(grade), GradeTextBookVersionBeanDao.Properties.TextBookVersion.eq(0)),
                        //正常情况
                        qb.and(GradeTextBookVersionBeanDao.Properties.GradeId.eq(grade), GradeTextBookVersionBeanDao.Properties.TextBookVersion.eq(textbook))
                ), new WhereCondition.StringCondition(GradeTextBookVersionBeanDao.Properties.SubjectId.columnName
                        + " in (0," + subject + ") GROUP BY " + GradeTextBookVersionBeanDao.Properties.BookId.columnName))
                .list();

        // Gathers the matched book ids; a null query result leaves the set empty.
        Set<String> bookIds = new HashSet<>();
        if (existList != null) {
            for (GradeTextBookVersionBean bean : existList) {
                bookIds.add(bean.getBookId());
            }
        }
        // Subject 0 is accepted alongside the requested subject, mirroring the SubjectId in (0,
        // subject) rule above. Only books whose Common flag is false pass.
        return DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Common.eq(false)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                        , BookBeanDao.Properties.BookId.in(bookIds)
                        , BookBeanDao.Properties.Subject.in(subject, 0)
                )
                .orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
    }

    /**
     * 查询多学科的我的书籍
     *
     * @return
     */
    public static List<BookBean> queryMysBooks(int subject, int grade, int textbook, String name) {
        // The same two-phase merge as queryCommonBook(int, int, int, String), but for books whose
        // Common flag is false. Relation matches come first, then the remaining books of the
        // subject.
        List<BookBean> list = queryMyBooksWithRelation(subject, grade, textbook, name);
        List<String> bookIds = new ArrayList<>();
        if (!Utils.isListEmpty(list)) {
            for (BookBean bookBean : list) {
                bookIds.add(bookBean.getBookId());
            }
        } else {
            // An empty or null relation result becomes a new list, so the method never returns
            // null.
            list = new ArrayList<>();
        }

        //补充不在关联结果中的书籍
        List<BookBean> subjectList = queryMyBook(bookIds, subject, grade, textbook, name);
        if (!Utils.isListEmpty(subjectList)) {
            list.addAll(subjectList);
        }
        return list;
    }

    /**
     * The relation lookup requires an exact subject match, unlike queryMyBook(int, int, int),
     * which also accepts subject 0.
     */
    private static List<BookBean> queryMyBooksWithRelation(int subject, int grade, int textbook, String name) {
        QueryBuilder<GradeTextBookVersionBean> qbx = DBUtil.getGradeTextBookVersionFunction().queryBuilder()
                .where(GradeTextBookVersionBeanDao.Properties.SubjectId.eq(subject));
        if (grade != 0) {
            qbx.where(GradeTextBookVersionBeanDao.Properties.GradeId.eq(grade));
        }
        if (textbook != 0) {
            qbx.where(GradeTextBookVersionBeanDao.Properties.TextBookVersion.eq(textbook));
        }
        List<GradeTextBookVersionBean> existList = qbx.list();

        Set<String> bookIds = new HashSet<>();
        if (existList != null) {
            for (GradeTextBookVersionBean bean : existList) {
                bookIds.add(bean.getBookId());
            }
        }
        // Same book filters as the common relation query, except that Common must be false.
        QueryBuilder<BookBean> qb = DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Common.eq(false)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                        , BookBeanDao.Properties.BookId.in(bookIds)
                        , BookBeanDao.Properties.Subject.eq(subject)
                );
        if (!TextUtils.isEmpty(name)) {
            qb.whereOr(BookBeanDao.Properties.Name.like("%" + name + "%")
                    , BookBeanDao.Properties.Remark.like("%" + name + "%"));
        }
        return qb.orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
    }

    /**
     * Fills in non-common books of the subject that the relation table did not link. Grade and
     * version are filtered on the book row when they are non-zero, and ids in books are excluded.
     */
    private static List<BookBean> queryMyBook(List<String> books, int subject, int grade, int textbook, String name) {
        QueryBuilder<BookBean> qb = DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Common.eq(false)
                        , BookBeanDao.Properties.Subject.eq(subject)
                        , BookBeanDao.Properties.BookId.notIn(books)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                        , BookBeanDao.Properties.Recommended.notEq(true)
                );
        if (grade != 0) {
            qb.where(BookBeanDao.Properties.GradeId.eq(grade));
        }
        if (textbook != 0) {
            qb.where(BookBeanDao.Properties.TextBookVersion.eq(textbook));
        }
        if (!TextUtils.isEmpty(name)) {
            qb.whereOr(BookBeanDao.Properties.Name.like("%" + name + "%")
                    , BookBeanDao.Properties.Remark.like("%" + name + "%"));
        }
        return qb.orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list();
    }

    /**
     * 查询本地数据库的书籍 默认为我的书籍
     *
     * @return
     */
    public static List<BookBean> queryMyBooks() {
        // Uses the subject, grade and version saved in the directory row as the scope.
        SavedDirectoryBean directoryBean = queryDirectoryGrade();
        return queryMyBooks(directoryBean.getSubjectId(), directoryBean.getGradeId(), directoryBean.getTextversionId());
    }

    /**
     * Common books, with the first recommended book at the fourth slot, come first, followed by
     * the user's own books for the given scope.
     */
    public static List<BookBean> queryMyBooks(int subjectId, int gradeId, int textbookVersionId) {
        List<BookBean> retList = new ArrayList<>();
        // The common list ignores subject, grade and version; only the second list is scoped by
        // the arguments.
        List<BookBean> commonBooks = appendRecommendedBook(queryCommonBook());
        List<BookBean> myBooks = queryMyBook(subjectId, gradeId, textbookVersionId);
        if (!Utils.isListEmpty(commonBooks)) {
            retList.addAll(commonBooks);
        }
        if (!Utils.isListEmpty(myBooks)) {
            retList.addAll(myBooks);
        }
        return retList;
    }

    /**
     * 查询普通书籍
     *
     * @return
     */
    public static List<BookBean> queryCommonBooks(int subject, int grade, int textbook, String name) {
        // Copies the merged list into a new list, so the result is never null even when both
        // queries return nothing.
        List<BookBean> retList = new ArrayList<>();
        // The scoped recommended list is passed in, so the fourth-slot insert uses the first
        // recommended book that matches the same subject, grade, version and name filters.
        List<BookBean> list = appendRecommendedBook(queryCommonBook(subject, grade, textbook, name)
                , queryRecommendedBook(subject, grade, textbook, name));
        if (!Utils.isListEmpty(list)) {
            retList.addAll(list);
        }
        return retList;
    }

    /**
     * 更新我的书籍的顺序
     *
     * @param books
     */
    public static void updateMyBookOrder(List<BookBean> books) {
        // Numbers the books 1, 2, 3 in list order before one batch write. [A, B, C] gets Order 1,
        // 2, 3, which the orderAsc(Order) queries later read back. An empty or null list does
        // nothing.
        if (books != null && books.size() > 0) {
            int order = 0;
            for (BookBean book : books) {
                book.setOrder(++order);
            }
            DBUtil.getBookBeanService().insertOrUpdate(books);
        }
    }

    /**
     * 插入到数据库
     *
     * @param book
     */
    public static void insertOrUpdateBook(BookBean... book) {
        // Wraps the varargs in a list for one batch write; a call with no arguments writes
        // nothing.
        if (book != null && book.length > 0) {
            DBUtil.getBookBeanService().insertOrUpdate(Arrays.asList(book));
        }
    }

    /**
     * 插入到数据库
     *
     * @param book
     */
    public static void insertOrUpdateBookBean(BookBean book) {
        // A null book is ignored.
        if (book == null) {
            return;
        }
        DBUtil.getBookBeanService().insertOrUpdate(book);
    }

    /**
     * 插入到数据库
     *
     * @param book
     */
    public static void insertOrUpdateBook(List<BookBean> book) {
        // A null or empty list writes nothing.
        if (book != null && book.size() > 0) {
            DBUtil.getBookBeanService().insertOrUpdate(book);
        }
    }

    /**
     * 书籍删除
     *
     * @param book
     */
    public static void deleteBook(List<BookBean> book) {
        // Removes the rows outright. The query methods filter on the Delete column separately, and
        // this call does not set that column.
        if (book != null && book.size() > 0) {
            DBUtil.getBookBeanService().delete(book);
        }
    }

    /**
     * 清空书籍
     */
    public static void deleteAllBook() {
        // Empties the whole book table, including topic-library, recommended and common rows.
        DBUtil.getBookBeanService().deleteAll();
    }

    /**
     * 删除我的书籍
     */
    public static void deleteMyBooks() {
        // Removes every non-deleted book outside the topic-library types, whether common,
        // recommended or the user's own. The ordering clauses only change the order of the list,
        // not which rows are removed.
        deleteBook(DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.notIn(0, 4, 5, 13)
                )
                .orderAsc(BookBeanDao.Properties.Order)
                .orderDesc(BookBeanDao.Properties.AddBookShelfTime)
                .list());
    }

    public static void deleteMyBooks(String bookId) {
        // Passes bookId as the primary key of the book table.
        DBUtil.getBookBeanService().deleteByKey(bookId);
    }


    /**
     * 删除当前版本下书籍库的书籍
     */
    public static void deleteLibraryBooks() {
        // Deletes only topic-library books for the saved subject, grade and version; shelf books
        // and other scopes stay.
        SavedDirectoryBean directoryBean = queryDirectoryGrade();
        int subjectId = directoryBean.getSubjectId();
        int gradeId = directoryBean.getGradeId();
        int textbookVersionId = directoryBean.getTextversionId();
        deleteBook(DBUtil.getBookBeanService().queryBuilder()
                .where(BookBeanDao.Properties.Delete.eq(false)
                        , BookBeanDao.Properties.Type.in(0, 4, 5, 13)
                        , BookBeanDao.Properties.GradeId.in(gradeId)
                        , BookBeanDao.Properties.Subject.in(subjectId)
                        , BookBeanDao.Properties.TextBookVersion.in(textbookVersionId)
                )
                .list());
    }

    /**
     * 通过questionId查询QuestionBean
     *
     * @return
     */
    public static QuestionBean queryQuestion(String questionId) {
        // An empty id returns null before the table is touched.
        if (TextUtils.isEmpty(questionId)) {
            return null;
        }
        // Loads the row by primary key, then passes it through TopicHelper.decryptTopic before
        // returning it.
        QuestionBean question = DBUtil.getQuestionBeanService().query(questionId);
        return TopicHelper.Companion.decryptTopic(question);
    }

    /**
     * 通过questionId查询QuestionBean
     *
     * @return
     */
    public static List<QuestionBean> queryQuestion(Set<String> questionIds) {
        // An empty set returns null; otherwise the call delegates to the list overload, so slicing
        // and ordering follow that method.
        if (questionIds == null || questionIds.isEmpty()) {
            return null;
        }
        return queryQuestion(new ArrayList<>(questionIds));
    }

    /**
     * 通过questionId查询QuestionBean
     *
     * @return
     */
    public static List<QuestionBean> queryQuestion(List<String> questionIds) {
        // A null or empty list yields null, not an empty list.
        if (questionIds == null || questionIds.size() <= 0) {
            return null;
        }
        List<QuestionBean> list = new ArrayList<>();
        // A private copy is sliced and consumed, so the caller's list stays intact.
        List<String> sub = new ArrayList<>(questionIds);
        while (sub.size() > 0) {
            List<String> questions;
            if (sub.size() > 900) {
                questions = sub.subList(0, 900);
            } else {
                questions = sub;
            }
            // Results are sorted by Order within each slice only. With more than 900 ids, the
            // combined list is ordered slice by slice, not as a whole.
            List<QuestionBean> listTemp = DBUtil.getQuestionBeanService().queryBuilder()
                    .where(QuestionBeanDao.Properties.QuestionId.in(questions)
                    )
                    .orderAsc(QuestionBeanDao.Properties.Order)
                    .list();
            questions.clear();
            if (listTemp != null && listTemp.size() > 0) {
                // Each slice is decrypted as one batch before it is appended.
                list.addAll(TopicHelper.Companion.decryptTopic(listTemp));
            }
        }
        return list;
    }

    /**
     * 判断哪些题目不在数据库中获取需要更新的题目
     *
     * @return
     */
    public static List<String> queryQuestionIdByNeedUpdate(List<String> questionIds) {
        if (questionIds == null || questionIds.size() <= 0) {
            return null;
        }
        // The cut-off is now minus 4 × 60 × 60 × 1000 = 14,400,000 ms, which is four hours.
        long time = System.currentTimeMillis() - 4 * 60 * 60 * 1000;
        // idList starts as every requested id and keeps only those that need updating, while ids
        // is the working copy consumed slice by slice.
        List<String> idList = new ArrayList<>(questionIds);
        List<String> ids = new ArrayList<>(questionIds);
        List<QuestionBean> list;
        while (ids.size() > 0) {
            List<String> sub;
            if (ids.size() > 900) {
                sub = ids.subList(0, 900);
            } else {
                sub = ids;
            }
            // A stored question counts as fresh when its Update flag is false and it was saved
            // after the cut-off. Every other id stays in the result, including ids absent from the
            // table. For ids [a, b, c] where only b was saved an hour ago and not flagged, the
            // result is [a, c].
            list = DBUtil.getQuestionBeanService().queryBuilder()
                    .where(QuestionBeanDao.Properties.QuestionId.in(sub)
                            , QuestionBeanDao.Properties.Update.eq(false)
                            , QuestionBeanDao.Properties.SaveLocalTime.gt(time)
                    ).list();
            sub.clear();
            if (list != null && list.size() > 0) {
                for (QuestionBean bean : list) {
                    // List.remove(Object) drops only the first occurrence, so an id given twice
                    // still appears once in the result.
                    idList.remove(bean.getQuestionId());
                }
            }
        }
        return idList;
    }

    /**
     * Deletes the answer rows in both answer tables for the given questions; an empty or null list
     * does nothing.
     */
    public static void deleteQuestionAnswer(List<QuestionBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        List<String> questionIds = new ArrayList<>();
        for (QuestionBean bean : list) {
            questionIds.add(bean.getQuestionId());
        }
        List<QuestionAnswer> questionAnswers = new ArrayList<>();
        List<QuestionAnswerBean> questionAnswerBeans = new ArrayList<>();
        // questionIds is a private list built above, so it can be sliced and cleared in place.
        while (questionIds.size() > 0) {
            List<String> ids;
            if (questionIds.size() > 900) {
                ids = questionIds.subList(0, 900);
            } else {
                ids = questionIds;
            }
            List<QuestionAnswer> answers = DBUtil.getQuestionAnswerService().queryBuilder()
                    .where(QuestionAnswerDao.Properties.QuestionId.in(ids))
                    .list();
            List<QuestionAnswerBean> answerBeans = DBUtil.getQuestionAnswerBeanService().queryBuilder()
                    .where(QuestionAnswerBeanDao.Properties.QuestionId.in(ids))
                    .list();
            if (!Utils.isListEmpty(answers)) {
                questionAnswers.addAll(answers);
            }
            if (!Utils.isListEmpty(answerBeans)) {
                questionAnswerBeans.addAll(answerBeans);
            }
            ids.clear();
        }
        // The deletes run once, after every slice has been gathered: first the QuestionAnswer
        // rows, then the QuestionAnswerBean rows.
        DBUtil.getQuestionAnswerService().delete(questionAnswers);
        DBUtil.getQuestionAnswerBeanService().delete(questionAnswerBeans);
    }


    public static void saveQuestion(QuestionBean question) {
        if (question == null) {
            return;
        }
        DBUtil.getQuestionBeanService().insertOrUpdate(question);
    }


    public static void saveQuestion(List<QuestionBean> question) {
        if (Utils.isListEmpty(question)) {
            return;
        }
        DBUtil.getQuestionBeanService().insertOrUpdate(question);
    }

    public static void deleteQuestion(List<QuestionBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        DBUtil.getQuestionBeanService().delete(list);
    }

    /**
     * Lists all non-deleted question links of a catalog in Order; an empty catalog id returns
     * null.
     */
    public static List<CatalogQuestionBean> queryQuestionByCatalog(String catalogId) {
        if (TextUtils.isEmpty(catalogId)) {
            return null;
        }
        return DBUtil.getCatalogQuestionBeanService().queryBuilder()
                .where(CatalogQuestionBeanDao.Properties.CatalogId.eq(catalogId)
                        , CatalogQuestionBeanDao.Properties.Delete.eq(false))
                .orderAsc(CatalogQuestionBeanDao.Properties.Order)
                .list();
    }

    public static List<CatalogQuestionBean> queryQuestionByCatalog(String catalogId, int pageIndex, int pageSize) {
        if (TextUtils.isEmpty(catalogId)) {
            return null;
        }
        // Pages start at 1, and a pageIndex of 0 or below is treated as 1. With pageIndex 3 and
        // pageSize 20, the offset is (3 − 1) × 20 = 40, and rows 41 to 60 come back.
        pageIndex = pageIndex <= 0 ? 1 : pageIndex;
        return DBUtil.getCatalogQuestionBeanService().queryBuilder()
                .where(CatalogQuestionBeanDao.Properties.CatalogId.eq(catalogId)
                        , CatalogQuestionBeanDao.Properties.Delete.eq(false))
                .orderAsc(CatalogQuestionBeanDao.Properties.Order)
                .offset((pageIndex - 1) * pageSize)
                .limit(pageSize)
                .list();
    }

    public static List<BigQuestionByCatalogBean> queryBigQuestionByCatalog(String catalogId, int pageIndex, int pageSize) {
        if (TextUtils.isEmpty(catalogId)) {
            return null;
        }
        // Same page arithmetic as the catalog-question query, but this table has no delete-flag
        // filter.
        pageIndex = pageIndex <= 0 ? 1 : pageIndex;
        return DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder()
                .where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(catalogId))
                .orderAsc(BigQuestionByCatalogBeanDao.Properties.Order)
                .offset((pageIndex - 1) * pageSize)
                .limit(pageSize)
                .list();
    }

    public static List<BigQuestionTemp> queryBigQuestionTemp(String catalogId, int pageIndex, int pageSize) {
        if (TextUtils.isEmpty(catalogId)) {
            return null;
        }
        // Unlike the other paged queries, this one selects the stored PageIndex column instead of
        // using offset and limit, after clamping pageIndex to at least 1.
        pageIndex = pageIndex <= 0 ? 1 : pageIndex;
        return DBUtil.getBigQuestionTempFunction().queryBuilder()
                .where(BigQuestionTempDao.Properties.CatalogId.eq(catalogId))
                .where(BigQuestionTempDao.Properties.PageIndex.eq(pageIndex))
                .orderAsc(BigQuestionTempDao.Properties.Order)
                .list();
    }

    /**
     * 获取所有题篮题目
     *
     * @return
     */
    public static List<QuestionPoolBean> queryQuestionPoolAll(boolean isDoWorkModule) {
        // isDoWork picks the table set: V1 rows with CopyWorkAdd 1, converted to QuestionPoolBean,
        // or plain rows whose CopyWorkAdd is anything but 1. No Type filter applies here, unlike
        // the tag-based queries below.
        QueryBuilder<QuestionPoolBeanV1> qb;
        if (isDoWorkModule) {
            qb = DBUtil.getQuestionPoolBeanV1Service().queryBuilder();
            qb.where(QuestionPoolBeanV1Dao.Properties.CopyWorkAdd.eq(1));
            // Sorting by AddTime and then Id gives a fixed order even when two rows share an
            // AddTime.
            return ConvertPoolBeanKt.toQuestionPoolBeanList(qb.orderAsc(QuestionPoolBeanV1Dao.Properties.AddTime, QuestionPoolBeanV1Dao.Properties.Id).list());
        } else {
            QueryBuilder<QuestionPoolBean> qb1;
            qb1 = DBUtil.getQuestionPoolBeanService().queryBuilder();
            qb1.where(QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1));
            //先按addTime排序,再按ID排序,保证排序的顺序是固定的
            return qb1.orderAsc(QuestionPoolBeanDao.Properties.AddTime, QuestionPoolBeanDao.Properties.Id).list();
        }
    }

    /**
     * 查询题篮中题目的学科集合
     *
     * @return
     */
    public static Set<Integer> queryQuestionSubjectCount(boolean isDoWork) {
        // The table names are literals, while the columns come from the DAO properties. The
        // literal must name the table behind the DAO whose columns are used in the same branch.
        String tableName = isDoWork ? "question_pool_bean_V1" : "question_pool_bean";
        String columnName = isDoWork ? QuestionPoolBeanV1Dao.Properties.Subject.columnName : QuestionPoolBeanDao.Properties.Subject.columnName;
        // For the plain set the statement reads SELECT DISTINCT subject FROM question_pool_bean
        // WHERE type NOT IN(2) AND subject NOT IN(<SubjectEnum.OTHER value>) AND copyWorkAdd NOT
        // IN(1);, using the real column names from the DAO properties.
        String sql = "SELECT DISTINCT " + columnName
                + " FROM " + tableName + " WHERE " + (isDoWork ? QuestionPoolBeanV1Dao.Properties.Type.columnName : QuestionPoolBeanDao.Properties.Type.columnName);
        sql += " NOT IN(2) AND " + (isDoWork ? QuestionPoolBeanV1Dao.Properties.Subject.columnName : QuestionPoolBeanDao.Properties.Subject.columnName)
                + " NOT IN(" + SubjectEnum.OTHER.getValue() + ")";
        if (isDoWork) {
            sql += " AND " + QuestionPoolBeanV1Dao.Properties.CopyWorkAdd.columnName + " IN(1)";
        } else {
            sql += " AND " + QuestionPoolBeanDao.Properties.CopyWorkAdd.columnName + " NOT IN(1)";
        }
        sql += ";";
        Set<Integer> set = new HashSet<>();
        // rawQuery runs outside the try, so a failure there propagates to the caller. A failure
        // while reading rows is printed, and the subjects read so far are returned.
        Cursor cursor = DBCore.getDaoSession().getDatabase().rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    set.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether or not reading failed.
            cursor.close();
        }
        return set;
    }

    /**
     * 更新题篮题目的学科
     */
    public static void updateQuestionPoolSubject(int subject, boolean isDoWork) {
        // Writes the given subject onto every basket row whose Type is not 2 in the chosen set,
        // read in AddTime then Id order, and saves the rows back.
        QueryBuilder<QuestionPoolBeanV1> qbv1;
        QueryBuilder<QuestionPoolBean> qb;
        List<QuestionPoolBeanV1> listv1;
        List<QuestionPoolBean> list;
        if (isDoWork) {
            qbv1 = DBUtil.getQuestionPoolBeanV1Service().queryBuilder();
            qbv1.where(QuestionPoolBeanV1Dao.Properties.Type.notIn(2));
            qbv1.where(QuestionPoolBeanV1Dao.Properties.CopyWorkAdd.eq(1));
            listv1 = qbv1.orderAsc(QuestionPoolBeanV1Dao.Properties.AddTime, QuestionPoolBeanV1Dao.Properties.Id).list();
            if (listv1 != null) {
                for (QuestionPoolBeanV1 bean : listv1) {
                    bean.setSubject(subject);
                }
                // V1 rows are written straight back to the V1 table with no conversion.
                DBUtil.getQuestionPoolBeanV1Service().insertOrUpdate(listv1);
            }
        } else {
            qb = DBUtil.getQuestionPoolBeanService().queryBuilder();
            qb.where(QuestionPoolBeanDao.Properties.Type.notIn(2));
            qb.where(QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1));
            //先按addTime排序,再按ID排序,保证排序的顺序是固定的
            list = qb.orderAsc(QuestionPoolBeanDao.Properties.AddTime, QuestionPoolBeanDao.Properties.Id).list();
            if (list != null) {
                for (QuestionPoolBean bean : list) {
                    bean.setSubject(subject);
                }
                // Plain rows go through saveQuestionPool with isDoWork false, which writes them to
                // the plain table.
                saveQuestionPool(list, false);
            }
        }
    }

    /**
     * 取题篮map
     *
     * @return
     */
    public static Map<String, QuestionPoolBean> queryQuestionPoolAllMap() {
        // Reads the plain table only.
        return queryQuestionPoolAllMap(false);
    }

    /**
     * 取题篮map
     *
     * @return
     */
    public static Map<String, QuestionPoolBean> queryQuestionPoolAllMap(boolean isDoWork) {
        // Builds a tag-to-bean map of the Type 1 rows in the chosen set. It returns null, not an
        // empty map, when nothing matches.
        QueryBuilder<QuestionPoolBeanV1> qbv1;
        QueryBuilder<QuestionPoolBean> qb;
        List<QuestionPoolBeanV1> listv1;
        List<QuestionPoolBean> list;
        if (isDoWork) {
            qbv1 = DBUtil.getQuestionPoolBeanV1Service().queryBuilder();
            qbv1.where(QuestionPoolBeanV1Dao.Properties.Type.eq(1));
            qbv1.where(QuestionPoolBeanV1Dao.Properties.CopyWorkAdd.eq(1));
            listv1 = qbv1.list();
            if (listv1 != null && listv1.size() > 0) {
                Map<String, QuestionPoolBean> map = new HashMap<>();
                for (QuestionPoolBeanV1 bean : listv1) {
                    QuestionPoolBean questionPoolBean = ConvertPoolBeanKt.toQuestionPoolBean(bean);
                    // Null conversion results are skipped, so the map never holds a null value.
                    if (questionPoolBean != null) {
                        // When two rows share a tag, the row read last wins.
                        map.put(bean.getTag(), questionPoolBean);
                    }
                }
                return map;
            }
        } else {
            qb = DBUtil.getQuestionPoolBeanService().queryBuilder();
            qb.where(QuestionPoolBeanDao.Properties.Type.eq(1));
            qb.where(QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1));
            list = qb.list();
            if (list != null && list.size() > 0) {
                Map<String, QuestionPoolBean> map = new HashMap<>();
                for (QuestionPoolBean bean : list) {
                    map.put(bean.getTag(), bean);
                }
                return map;
            }
        }
        // Reached whenever the query found no rows.
        return null;
    }

    /**
     * Reads the plain table only.
     */
    public static List<QuestionPoolBean> queryQuestionPool(List<String> questionIds) {
        return queryQuestionPool(questionIds, false);
    }

    /**
     * Returns the Type 1 basket rows whose Tag is among the given ids, in the chosen set. A null
     * or empty input returns null.
     */
    public static List<QuestionPoolBean> queryQuestionPool(List<String> questionIds, boolean isDoWork) {
        if (questionIds == null || questionIds.size() <= 0) {
            return null;
        }
        List<QuestionPoolBean> list = new ArrayList<>();
        List<String> sub = new ArrayList<>(questionIds);
        List<QuestionPoolBean> listTemp;
        while (sub.size() > 0) {
            List<String> questions;
            if (sub.size() > 900) {
                questions = sub.subList(0, 900);
            } else {
                questions = sub;
            }
            QueryBuilder<QuestionPoolBeanV1> qbv1;
            QueryBuilder<QuestionPoolBean> qb;
            // The query builders are rebuilt for each slice, because each slice has its own IN
            // list.
            if (isDoWork) {
                qbv1 = DBUtil.getQuestionPoolBeanV1Service().queryBuilder();
                qbv1.where(QuestionPoolBeanV1Dao.Properties.Type.eq(1));
                qbv1.where(QuestionPoolBeanV1Dao.Properties.Tag.in(questions));
                qbv1.where(QuestionPoolBeanV1Dao.Properties.CopyWorkAdd.eq(1));
                // Each slice is ordered by AddTime then Id, and slices are appended in turn, so
                // the order holds within a slice only.
                listTemp = ConvertPoolBeanKt.toQuestionPoolBeanList(qbv1.orderAsc(QuestionPoolBeanV1Dao.Properties.AddTime, QuestionPoolBeanV1Dao.Properties.Id).list());
            } else {
                qb = DBUtil.getQuestionPoolBeanService().queryBuilder();
                qb.where(QuestionPoolBeanDao.Properties.Type.eq(1));
                qb.where(QuestionPoolBeanDao.Properties.Tag.in(questions));
                qb.where(QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1));
                //先按addTime排序,再按ID排序,保证排序的顺序是固定的
                listTemp = qb.orderAsc(QuestionPoolBeanDao.Properties.AddTime, QuestionPoolBeanDao.Properties.Id).list();
            }
            questions.clear();
            if (listTemp != null && listTemp.size() > 0) {
                list.addAll(listTemp);
            }
        }
        return list;
    }

    public static List<QuestionPoolBean> queryQuestionPool(Set<String> questionIds) {
        return queryQuestionPool(questionIds, false);
    }

    /**
     * Set variant with the same slicing, filters and per-slice order as the list variant.
     */
    public static List<QuestionPoolBean> queryQuestionPool(Set<String> questionIds, boolean isDoWork) {
        if (questionIds == null || questionIds.size() <= 0) {
            return null;
        }
        List<QuestionPoolBean> list = new ArrayList<>();
        List<String> sub = new ArrayList<>(questionIds);
        List<QuestionPoolBean> listTemp;
        while (sub.size() > 0) {
            List<String> questions;
            if (sub.size() > 900) {
                questions = sub.subList(0, 900);
            } else {
                questions = sub;
            }
            QueryBuilder<QuestionPoolBeanV1> qbv1;
            QueryBuilder<QuestionPoolBean> qb;
            if (isDoWork) {
                qbv1 = DBUtil.getQuestionPoolBeanV1Service().queryBuilder();
                qbv1.where(QuestionPoolBeanV1Dao.Properties.Type.eq(1));
                qbv1.where(QuestionPoolBeanV1Dao.Properties.Tag.in(questions));
                qbv1.where(QuestionPoolBeanV1Dao.Properties.CopyWorkAdd.eq(1));
                listTemp = ConvertPoolBeanKt.toQuestionPoolBeanList(qbv1.orderAsc(QuestionPoolBeanV1Dao.Properties.AddTime, QuestionPoolBeanV1Dao.Properties.Id).list());
            } else {
                qb = DBUtil.getQuestionPoolBeanService().queryBuilder();
                qb.where(QuestionPoolBeanDao.Properties.Type.eq(1));
                qb.where(QuestionPoolBeanDao.Properties.Tag.in(questions));
                qb.where(QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1));
                //先按addTime排序,再按ID排序,保证排序的顺序是固定的
                listTemp = qb.orderAsc(QuestionPoolBeanDao.Properties.AddTime, QuestionPoolBeanDao.Properties.Id).list();
            }
            questions.clear();
            if (listTemp != null && listTemp.size() > 0) {
                list.addAll(listTemp);
            }
        }
        return list;
    }

    public static QuestionPoolBean queryQuestionPool(String tag) {
        return queryQuestionPool(tag, false);
    }

    /**
     * 通过tag获取题篮题目
     *
     * @return
     */
    public static QuestionPoolBean queryQuestionPool(String tag, boolean isDoWork) {
        // unique() expects at most one Type 1 row per tag in the chosen set; an empty tag returns
        // null.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        if (isDoWork) {
            return ConvertPoolBeanKt.toQuestionPoolBean(DBUtil.getQuestionPoolBeanV1Service().queryBuilder()
                    .where(QuestionPoolBeanV1Dao.Properties.Type.eq(1)
                            , QuestionPoolBeanV1Dao.Properties.Tag.eq(tag)
                            , QuestionPoolBeanV1Dao.Properties.CopyWorkAdd.eq(1))
                    .unique());
        } else {
            return DBUtil.getQuestionPoolBeanService().queryBuilder()
                    .where(QuestionPoolBeanDao.Properties.Type.eq(1)
                            , QuestionPoolBeanDao.Properties.Tag.eq(tag)
                            , QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1))
                    .unique();
        }
    }

    //获取父题下小题不存在题篮的小题ID集合
    public static List<String> querySonQuestionNotExistQuestionPool(List<String> questionId) {
        // Returns the given ids minus those whose parent question already has its full set of
        // children in the basket. Ids that have no basket row at all stay in the result.
        if (questionId == null || questionId.size() <= 0) {
            return null;
        }
        // Works on a copy, so removals do not touch the caller's list. The plain-table Type 1
        // basket rows for the ids are read once.
        List<String> rltQid = new ArrayList<>(questionId);
        List<QuestionPoolBean> sub = queryQuestionPool(rltQid);
        if (sub != null) {
            for (QuestionPoolBean questionPoolBean : sub) {

                QuestionBean questionBean = queryQuestion(questionPoolBean.getTag());
                // queryQuestionPool already restricts rows to Type 1, so this check holds for
                // every row it returns.
                if (questionPoolBean.getType() == 1) {
                    List<String> temp = questionPoolBean.getChildList();
                    if (questionBean != null) {
                        // An id stays only when the local question's child count differs from the
                        // basket row's child list size. A question with 4 children and a child
                        // list of 4 is removed; with 2 listed, it stays.
                        if (questionBean.getChildCount() == temp.size()) {
                            rltQid.remove(questionPoolBean.getTag());
                        }
                    } else {
                        // A basket row whose question is not stored locally also removes the id.
                        rltQid.remove(questionPoolBean.getTag());
                    }
                }
            }
        }
        return rltQid;
    }

    /**
     * 查询已经存在题篮中的数据
     *
     * @param questionIdList
     * @return
     */
    public static List<String> queryExistQuestionPool(List<String> questionIdList) {
        // Returns the tags of the Type 1 plain basket rows among the ids. A null or empty input
        // returns null.
        if (questionIdList == null || questionIdList.size() <= 0) {
            return null;
        }
        List<String> existQuestionIds = new ArrayList<>(questionIdList);
        List<String> haveQuestion = new ArrayList<>();
        // The result follows the query's AddTime order within each slice, not the input order.
        List<QuestionPoolBean> poolList = queryQuestionPool(existQuestionIds);
        if (poolList != null) {
            for (QuestionPoolBean questionPoolBean : poolList) {
                haveQuestion.add(questionPoolBean.getTag());
            }
        }
        return haveQuestion;
    }

    /**
     * Like queryExistQuestionPool, but a parent can be replaced by its child ids, so the result
     * lists the question ids the basket actually holds.
     */
    public static List<String> queryAllExistQuestionPool(List<String> questionIdList) {
        if (questionIdList == null || questionIdList.size() <= 0) {
            return null;
        }
        List<String> existQuestionIds = new ArrayList<>(questionIdList);
        List<String> haveQuestion = new ArrayList<>();
        List<QuestionPoolBean> poolList = queryQuestionPool(existQuestionIds);
        if (poolList != null) {
            for (QuestionPoolBean questionPoolBean : poolList) {
                if (questionPoolBean.getType() == 1) {
                    int layoutType = questionPoolBean.getLayoutType();
                    // A row with a child-question layout adds its own tag. A parent P with
                    // children [c1, c2] and any other layout adds c1 and c2 but not P; with no
                    // children listed, it adds P.
                    if (!TopicUtils.isChildQuestionLayout(layoutType)) {
                        List<String> childList = questionPoolBean.getChildList();
                        if (Utils.isListEmpty(childList)) {
                            haveQuestion.add(questionPoolBean.getTag());
                        } else {
                            haveQuestion.addAll(childList);
                        }
                    } else {
                        haveQuestion.add(questionPoolBean.getTag());
                    }
                }
            }
        }
        return haveQuestion;
    }

    /**
     * 查询不在题篮中的题目
     *
     * @param questionIdList
     * @return
     */
    public static List<String> queryAllNoExistQuestionPool(List<String> questionIdList) {
        // Returns ids of locally stored questions that are in the basket neither as a parent tag
        // nor as a listed child.
        if (questionIdList == null || questionIdList.size() <= 0) {
            return null;
        }
        // Only ids found in the local question table are kept, so ids without a QuestionBean drop
        // out of the result, and the order follows the question query.
        List<QuestionBean> questionBeans = queryQuestion(new ArrayList<>(questionIdList));
        List<String> allQuestionIds = new ArrayList<>();
        List<String> childList = new ArrayList<>();
        if (questionBeans != null) {
            for (int i = 0; i < questionBeans.size(); i++) {
                allQuestionIds.add(questionBeans.get(i).getQuestionId());
            }
        }
        List<QuestionPoolBean> questionPoolBeans = queryQuestionPool(allQuestionIds);
        if (questionPoolBeans != null) {
            for (QuestionPoolBean poolBean : questionPoolBeans) {
                if (poolBean.getType() == 1) {
                    // Both the parent tag and each of its listed child ids are removed. For stored
                    // [P, c1, x] and a basket row P with children [c1], the result is [x].
                    allQuestionIds.remove(poolBean.getTag());
                    childList = poolBean.getChildList();
                    if (!Utils.isListEmpty(childList)) {
                        for (String child : childList) {
                            allQuestionIds.remove(child);
                        }
                    }
                }
            }
        }
        return allQuestionIds;
    }

    public static boolean isEmptyQuestionPool() {
        return isEmptyQuestionPool(false);
    }

    /**
     * Returns true when no Type 1 row exists in the chosen set.
     */
    public static boolean isEmptyQuestionPool(boolean isDoWork) {
        QueryBuilder<QuestionPoolBeanV1> qbv1;
        QueryBuilder<QuestionPoolBean> qb;
        if (isDoWork) {
            qbv1 = DBUtil.getQuestionPoolBeanV1Service().queryBuilder();
            qbv1.where(QuestionPoolBeanV1Dao.Properties.Type.eq(1));
            qbv1.where(QuestionPoolBeanV1Dao.Properties.CopyWorkAdd.eq(1));
            return qbv1.count() <= 0;
        } else {
            qb = DBUtil.getQuestionPoolBeanService().queryBuilder();
            qb.where(QuestionPoolBeanDao.Properties.Type.eq(1));
            qb.where(QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1));
            return qb.count() <= 0;
        }
    }

    /**
     * 获取所有题篮数量
     *
     * @return
     */
    public static long queryQuestionPoolCount() {
        // Counts questions rather than rows: getNumber adds each parent's child count.
        List<QuestionPoolBean> list = DBUtil.getQuestionPoolBeanService().queryBuilder()
                .where(QuestionPoolBeanDao.Properties.Type.eq(1),
                        QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1))
                .list();
        return getNumber(list);
    }

    /**
     * 获取题篮中父题数量
     *
     * @return
     */
    public static long queryParentQuestionPoolCount() {
        // Counts basket rows, so a parent with several children counts once.
        List<QuestionPoolBean> list = DBUtil.getQuestionPoolBeanService().queryBuilder()
                .where(QuestionPoolBeanDao.Properties.Type.eq(1),
                        QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1))
                .list();
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Stamps paperId and synSystemCatalogId on each bean and writes all of them to the plain
     * table. The list must not be null, since the loop runs on it directly.
     */
    public static void updateQuestionPools(List<QuestionPoolBean> questionPoolBeans, String paperId, String synSystemCatalogId) {
        for (QuestionPoolBean questionPoolBean : questionPoolBeans) {
            questionPoolBean.setPaperId(paperId);
            questionPoolBean.setSynSystemCatalogId(synSystemCatalogId);
        }
      DBUtils.saveQuestionPool(questionPoolBeans, false);
    }

    /**
     * 通过试卷ID查询数量
     *
     * @return
     */
    public static long queryQuestionPoolCount(String paperId) {

        // A null paperId returns 0 without a query.
        if (paperId == null) {
            return 0;
        }
        List<QuestionPoolBean> list = DBUtil.getQuestionPoolBeanService().queryBuilder()
                .where(QuestionPoolBeanDao.Properties.Type.eq(1),
                        QuestionPoolBeanDao.Properties.PaperId.eq(paperId),
                        QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1))
                .list();
        return getNumber(list);
    }

    /**
     * Returns 0 for a null or empty list.
     */
    private static long getNumber(List<QuestionPoolBean> questionPoolBeanList) {
        long number = 0;
        if (Utils.isListEmpty(questionPoolBeanList)) {
            return number;
        }
        for (QuestionPoolBean questionPoolBean : questionPoolBeanList) {
            // A row counts as 1 when its layout is a child-question layout or it has no child id
            // string; otherwise it counts getChildCount(). Rows (child layout), (no child ids) and
            // (parent with 4 children) give 1 + 1 + 4 = 6.
            if (TopicUtils.isChildQuestionLayout(questionPoolBean.getLayoutType()) || TextUtils.isEmpty(questionPoolBean.getChildQuestionIds())) {
                number++;
            } else {
                number += questionPoolBean.getChildCount();
            }
        }
        return number;
    }

    /**
     * 判断题目在不在题篮中并且返回信息
     */
    public static int queryQuetionInQuestionPool(String tag, List<QuestionPoolBean> list) {
        // Returns the child count of the first row whose tag equals tag, or 0 when none does. list
        // must not be null.
        int value = 0;
        for (int j = 0; j < list.size(); j++) {
            QuestionPoolBean poolBean = list.get(j);
            if (TextUtils.equals(tag, poolBean.getTag())) {
                value = poolBean.getChildCount();
                break;
            }
        }
        return value;
    }

    /**
     * Builds a new plain basket row stamped with the current time and CopyWorkAdd 0, so the
     * plain-table queries (CopyWorkAdd not 1) will see it. An empty tag writes nothing, and
     * subject must not be null because its value is read.
     */
    public static void addNewQuestionPool(String tag, int type, String bookId, String catalogId, SubjectEnum subject, boolean isAllDo, String catalogName) {

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        QuestionPoolBean questionPoolBean = new QuestionPoolBean();
        questionPoolBean.setTag(tag);
        questionPoolBean.setType(type);
        questionPoolBean.setBookId(bookId);
        questionPoolBean.setCatalogId(catalogId);
        questionPoolBean.setAddTime(System.currentTimeMillis());
        questionPoolBean.setSubject(subject.getValue());
        questionPoolBean.setIsAllDoFlag(isAllDo ? 1 : 0);
        questionPoolBean.setCatalogName(catalogName);
        questionPoolBean.setCopyWorkAdd(0);
        DBUtils.saveQuestionPool(questionPoolBean, false);
    }

    /**
     * Adds synSystemCatalogId and sourceType to the fields of the shorter variant.
     */
    public static void addNewQuestionPool(String tag, int type, String bookId, String catalogId, SubjectEnum subject, boolean isAllDo, String catalogName, String synSystemCatalogId, int sourceType) {

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        QuestionPoolBean questionPoolBean = new QuestionPoolBean();
        questionPoolBean.setTag(tag);
        questionPoolBean.setType(type);
        questionPoolBean.setBookId(bookId);
        questionPoolBean.setCatalogId(catalogId);
        questionPoolBean.setAddTime(System.currentTimeMillis());
        questionPoolBean.setSubject(subject.getValue());
        questionPoolBean.setIsAllDoFlag(isAllDo ? 1 : 0);
        questionPoolBean.setCatalogName(catalogName);
        questionPoolBean.setSynSystemCatalogId(synSystemCatalogId);
        // When synSystemCatalogId is present, catalogId is also stored as paperId, so
        // queryQuestionPoolCount(String) counts the row under that id.
        if (!TextUtils.isEmpty(synSystemCatalogId)) {
            questionPoolBean.setPaperId(catalogId);
        }
        questionPoolBean.setSourceType(sourceType);
        questionPoolBean.setCopyWorkAdd(0);
        DBUtils.saveQuestionPool(questionPoolBean, false);
    }

    /**
     * Variant carrying layoutType and the child id string that getNumber later uses for counting;
     * the catalog name is not set.
     */
    public static void addNewQuestionPool(String tag, int type, String bookId, String catalogId, SubjectEnum subject, boolean isAllDo, int layoutType, String childQuestionIds) {

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        QuestionPoolBean questionPoolBean = new QuestionPoolBean();
        questionPoolBean.setTag(tag);
        questionPoolBean.setType(type);
        questionPoolBean.setBookId(bookId);
        questionPoolBean.setCatalogId(catalogId);
        questionPoolBean.setAddTime(System.currentTimeMillis());
        questionPoolBean.setSubject(subject.getValue());
        questionPoolBean.setIsAllDoFlag(isAllDo ? 1 : 0);
        questionPoolBean.setLayoutType(layoutType);
        questionPoolBean.setChildQuestionIds(childQuestionIds);
        questionPoolBean.setCopyWorkAdd(0);
        DBUtils.saveQuestionPool(questionPoolBean, false);
    }


    /**
     * Adds the all-do child ids and the catalog name to the layout variant.
     */
    public static void addNewQuestionPool(String tag, int type, String bookId, String catalogId, SubjectEnum subject, boolean isAllDo, int layoutType, String childQuestionIds, String childAllDoQuestionIds, String catalogName) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        QuestionPoolBean questionPoolBean = new QuestionPoolBean();
        questionPoolBean.setTag(tag);
        questionPoolBean.setType(type);
        questionPoolBean.setBookId(bookId);
        questionPoolBean.setCatalogId(catalogId);
        questionPoolBean.setAddTime(System.currentTimeMillis());
        questionPoolBean.setSubject(subject.getValue());
        questionPoolBean.setIsAllDoFlag(isAllDo ? 1 : 0);
        questionPoolBean.setLayoutType(layoutType);
        questionPoolBean.setChildQuestionIds(childQuestionIds);
        questionPoolBean.setChildAllDoQuestionIds(childAllDoQuestionIds);
        questionPoolBean.setCatalogName(catalogName);
        questionPoolBean.setCopyWorkAdd(0);
        DBUtils.saveQuestionPool(questionPoolBean, false);
    }

    /**
     * Fullest variant: layout, child ids, catalog, synSystemCatalogId and sourceType, with the
     * same catalogId-to-paperId rule.
     */
    public static void addNewQuestionPool(String tag, int type, String bookId, String catalogId, SubjectEnum subject, boolean isAllDo, int layoutType, String childQuestionIds, String childAllDoQuestionIds, String catalogName, String synSystemCatalogId, int sourceType) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        QuestionPoolBean questionPoolBean = new QuestionPoolBean();
        questionPoolBean.setTag(tag);
        questionPoolBean.setType(type);
        questionPoolBean.setBookId(bookId);
        questionPoolBean.setCatalogId(catalogId);
        questionPoolBean.setAddTime(System.currentTimeMillis());
        questionPoolBean.setSubject(subject.getValue());
        questionPoolBean.setIsAllDoFlag(isAllDo ? 1 : 0);
        questionPoolBean.setLayoutType(layoutType);
        questionPoolBean.setChildQuestionIds(childQuestionIds);
        questionPoolBean.setChildAllDoQuestionIds(childAllDoQuestionIds);
        questionPoolBean.setCatalogName(catalogName);
        questionPoolBean.setSynSystemCatalogId(synSystemCatalogId);
        if (!TextUtils.isEmpty(synSystemCatalogId)) {
            questionPoolBean.setPaperId(catalogId);
        }
        questionPoolBean.setSourceType(sourceType);
        questionPoolBean.setCopyWorkAdd(0);
        DBUtils.saveQuestionPool(questionPoolBean, false);
    }

    /**
     * Restamps AddTime with the current time before saving, so the row sorts last in the AddTime
     * orders. It always writes to the plain table.
     */
    public static void insertOrUpdateQuestionPool(QuestionPoolBean questionPoolBean) {
        if (questionPoolBean == null) {
            return;
        }
        questionPoolBean.setAddTime(System.currentTimeMillis());
      DBUtils.saveQuestionPool(questionPoolBean, false);
    }

    public static void insertOrUpdateQuestionPool(List<QuestionPoolBean> list) {
        insertOrUpdateQuestionPool(list, false);
    }

    public static void insertOrUpdateQuestionPool(List<QuestionPoolBean> list, boolean isDoWork) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Gives consecutive millisecond stamps in list order. With a start time of 1000 and three
        // beans, AddTime becomes 1000, 1001 and 1002, so sorting by AddTime keeps the list order.
        long time = System.currentTimeMillis();
        for (QuestionPoolBean poolBean : list) {
            poolBean.setAddTime(time);
            time++;
        }
      DBUtils.saveQuestionPool(list, isDoWork);
    }

    /**
     * Deletes a plain-table row together with its score and optional rows, which are found by its
     * tag.
     */
    public static void deleteQuestionPool(QuestionPoolBean questionPoolBean) {
        if (questionPoolBean == null) {
            return;
        }
        Set<String> questionIds = new LinkedHashSet<>();
        questionIds.add(questionPoolBean.getTag());
        // The companion score and optional rows are removed before the basket row itself.
        deleteQuestionPoolScore(queryQuestionPoolScore(questionIds));
        deleteQuestionPoolOptional(queryQuestionPoolOptional(questionIds));
        DBUtil.getQuestionPoolBeanService().delete(questionPoolBean);
    }

    public static void deleteQuestionPool(List<QuestionPoolBean> list) {
        deleteQuestionPool(list, false);
    }

    /**
     * Only Type 1 rows supply tags for the companion lookups, but every row in list is deleted.
     */
    public static void deleteQuestionPool(List<QuestionPoolBean> list, boolean isDoWork) {
        if (list == null || list.size() <= 0) {
            return;
        }
        Set<String> questionIds = new LinkedHashSet<>();
        for (QuestionPoolBean percentageBean : list) {
            if (percentageBean.getType() == 1) {
                questionIds.add(percentageBean.getTag());
            }
        }
        // Do-work branch: the found scores, optionals and the rows themselves are converted to
        // their V1 types and deleted from the V1 tables, then the method returns before the plain
        // branch.
        if (isDoWork) {
            List<QuestionPoolScoreBean> scores = queryQuestionPoolScore(questionIds, true);
            if (!Utils.isListEmpty(scores)) {
                DBUtil.getQuestionPoolScoreBeanV1Service().delete(ConvertPoolBeanKt.toQuestionPoolScoreBeanV1List(scores));
            }
            List<QuestionOptional> optionals = queryQuestionPoolOptional(questionIds, true);
            if (!Utils.isListEmpty(optionals)) {
                DBUtil.getQuestionOptionalV1Service().delete(ConvertPoolBeanKt.toQuestionOptionalV1List(optionals));
            }
            DBUtil.getQuestionPoolBeanV1Service().delete(ConvertPoolBeanKt.toQuestionPoolBeanV1List(list));
            return;
        }
        // The plain helpers used here delete only from the plain score and optional tables.
        deleteQuestionPoolScore(queryQuestionPoolScore(questionIds, isDoWork));
        deleteQuestionPoolOptional(queryQuestionPoolOptional(questionIds, isDoWork));
        DBUtil.getQuestionPoolBeanService().delete(list);
    }

    /**
     * 清空题篮
     */
    public static void deleteAllQuestionPool(boolean isDoWork) {
        // Clears the scores and optionals before the basket rows of the same set.
        deleteAllQuestionPoolScore(isDoWork);
        deleteAllQuestionOptional(isDoWork);
        if (isDoWork) {
            DBUtil.getQuestionPoolBeanV1Service().deleteAll();
        } else {
            DBUtil.getQuestionPoolBeanService().deleteAll();
        }
    }

    /**
     * Routes one bean to the chosen set, converting it to QuestionPoolBeanV1 for the do-work set;
     * null does nothing.
     */
    public static void saveQuestionPool(QuestionPoolBean list, boolean isDoWork) {
        if (list != null) {
            if (isDoWork) {
                DBUtils.saveQuestionPoolV1(com.xh.acldtch.ext.ConvertPoolBeanKt.toQuestionPoolBeanV1(list));
            } else {
                DBUtil.getQuestionPoolBeanService().insertOrUpdate(list);
            }
        }
    }

    /**
     * List form of the same routing; a null or empty list does nothing.
     */
    public static void saveQuestionPool(List<QuestionPoolBean> list, boolean isDoWork) {
        if (!Utils.isListEmpty(list)) {
            if (isDoWork) {
                DBUtils.saveQuestionPoolV1(com.xh.acldtch.ext.ConvertPoolBeanKt.toQuestionPoolBeanV1List(list));
            } else {
                DBUtil.getQuestionPoolBeanService().insertOrUpdate(list);
            }
        }
    }

    /**
     * Writes V1 rows directly; null does nothing.
     */
    public static void saveQuestionPoolV1(QuestionPoolBeanV1 list) {
        if (list != null) {
            DBUtil.getQuestionPoolBeanV1Service().insertOrUpdate(list);
        }
    }

    public static void saveQuestionPoolV1(List<QuestionPoolBeanV1> list) {
        if (!Utils.isListEmpty(list)) {
            DBUtil.getQuestionPoolBeanV1Service().insertOrUpdate(list);
        }
    }

    /**
     * Returns the single score row for a question in the chosen set; unique() expects at most one.
     * An empty id returns null.
     */
    public static QuestionPoolScoreBean queryQuestionPoolScore(String questionId, boolean isDoWork) {
        if (TextUtils.isEmpty(questionId)) {
            return null;
        }
        if (isDoWork) {
            QueryBuilder<QuestionPoolScoreBeanV1> qbv1 = DBUtil.getQuestionPoolScoreBeanV1Service().queryBuilder()
                    .where(QuestionPoolScoreBeanV1Dao.Properties.QuestionId.eq(questionId));
            qbv1.where(QuestionPoolScoreBeanV1Dao .Properties.CopyWorkAdd.eq(1));
            return ConvertPoolBeanKt.toQuestionPoolScoreBean(qbv1.unique());
        } else {
            QueryBuilder<QuestionPoolScoreBean> qb = DBUtil.getQuestionPoolScoreBeanService().queryBuilder()
                    .where(QuestionPoolScoreBeanDao.Properties.QuestionId.eq(questionId));
            qb.where(QuestionPoolScoreBeanDao.Properties.CopyWorkAdd.notEq(1));
            return qb.unique();
        }
    }

    /**
     * Reads the plain table only, in slices of 900 ids, with no do-work switch.
     */
    public static List<QuestionPoolScoreBean> queryQuestionPoolScore(List<String> questionId) {
        if (questionId == null || questionId.size() <= 0) {
            return null;
        }
        List<QuestionPoolScoreBean> list = new ArrayList<>();
        List<String> sub = new ArrayList<>(questionId);
        while (sub.size() > 0) {
            List<String> questions;
            if (sub.size() > 900) {
                questions = sub.subList(0, 900);
            } else {
                questions = sub;
            }
            List<QuestionPoolScoreBean> listTemp = DBUtil.getQuestionPoolScoreBeanService().queryBuilder()
                    .where(QuestionPoolScoreBeanDao.Properties.QuestionId.in(questions)
                            , QuestionPoolScoreBeanDao.Properties.CopyWorkAdd.notEq(1)
                    )
                    .list();
            questions.clear();
            if (listTemp != null && listTemp.size() > 0) {
                list.addAll(listTemp);
            }
        }
        return list;
    }

    public static List<QuestionPoolScoreBean> queryQuestionPoolScore(Set<String> questionId) {
        return queryQuestionPoolScore(questionId, false);
    }

    /**
     * Set variant with the do-work switch. A null or empty set returns null, and V1 rows are
     * converted slice by slice.
     */
    public static List<QuestionPoolScoreBean> queryQuestionPoolScore(Set<String> questionId, boolean isDoWork) {
        if (questionId == null || questionId.size() <= 0) {
            return null;
        }
        List<QuestionPoolScoreBean> list = new ArrayList<>();
        List<String> sub = new ArrayList<>(questionId);
        List<QuestionPoolScoreBean> listTemp;
        while (sub.size() > 0) {
            List<String> questions;
            if (sub.size() > 900) {
                questions = sub.subList(0, 900);
            } else {
                questions = sub;
            }

            if (isDoWork) {
                QueryBuilder<QuestionPoolScoreBeanV1> qbv1 = DBUtil.getQuestionPoolScoreBeanV1Service().queryBuilder()
                        .where(QuestionPoolScoreBeanV1Dao.Properties.QuestionId.in(questions));
                qbv1.where(QuestionPoolScoreBeanV1Dao .Properties.CopyWorkAdd.eq(1));
                // Each V1 slice is converted to QuestionPoolScoreBean so that both branches fill
                // the same list type.
                listTemp = ConvertPoolBeanKt.toQuestionPoolScoreBeanList(qbv1.list());
            } else {
                QueryBuilder<QuestionPoolScoreBean> qb = DBUtil.getQuestionPoolScoreBeanService().queryBuilder()
                        .where(QuestionPoolScoreBeanDao.Properties.QuestionId.in(questions));
                qb.where(QuestionPoolScoreBeanDao.Properties.CopyWorkAdd.notEq(1));
                listTemp = qb.list();
            }
            questions.clear();
            if (listTemp != null && listTemp.size() > 0) {
                list.addAll(listTemp);
            }
        }
        return list;
    }


    public static List<QuestionOptional> queryQuestionPoolOptional(Set<String> questionId) {
        return queryQuestionPoolOptional(questionId, false);
    }

    /**
     * Same slicing and table switch as the score query, for the optional rows.
     */
    public static List<QuestionOptional> queryQuestionPoolOptional(Set<String> questionId, boolean isDoWork) {
        if (questionId == null || questionId.size() <= 0) {
            return null;
        }
        List<QuestionOptional> list = new ArrayList<>();
        List<String> sub = new ArrayList<>(questionId);
        List<QuestionOptional> listTemp;
        while (sub.size() > 0) {
            List<String> questions;
            if (sub.size() > 900) {
                questions = sub.subList(0, 900);
            } else {
                questions = sub;
            }

            if (isDoWork) {
                QueryBuilder<QuestionOptionalV1> qbv1 = DBUtil.getQuestionOptionalV1Service().queryBuilder()
                        .where(QuestionOptionalV1Dao.Properties.QuestionId.in(questions));
                qbv1.where(QuestionOptionalV1Dao .Properties.CopyWorkAdd.eq(1));
                listTemp = ConvertPoolBeanKt.toQuestionOptionalList(qbv1.list());
            } else {
                QueryBuilder<QuestionOptional> qb = DBUtil.getQuestionOptionalService().queryBuilder()
                        .where(QuestionOptionalDao.Properties.QuestionId.in(questions));
                qb.where(QuestionOptionalDao.Properties.CopyWorkAdd.notEq(1));
                listTemp = qb.list();
            }
            questions.clear();
            if (listTemp != null && listTemp.size() > 0) {
                list.addAll(listTemp);
            }
        }
        return list;
    }

    /**
     * Returns every score row in the chosen set, with V1 rows converted.
     */
    public static List<QuestionPoolScoreBean> queryAllQuestionPoolScore(boolean isDoWork) {
        if (isDoWork) {
            QueryBuilder<QuestionPoolScoreBeanV1> qbv1 = DBUtil.getQuestionPoolScoreBeanV1Service().queryBuilder();
            qbv1.where(QuestionPoolScoreBeanV1Dao .Properties.CopyWorkAdd.eq(1));
            return ConvertPoolBeanKt.toQuestionPoolScoreBeanList(qbv1.list());
        } else {
            QueryBuilder<QuestionPoolScoreBean> qb = DBUtil.getQuestionPoolScoreBeanService().queryBuilder();
            qb.where(QuestionPoolScoreBeanDao.Properties.CopyWorkAdd.notEq(1));
            return qb.list();
        }
    }

    /**
     * Returns every optional row in the chosen set, with V1 rows converted.
     */
    public static List<QuestionOptional> queryAllQuestionOptional(boolean isDoWork) {
        if (isDoWork) {
            QueryBuilder<QuestionOptionalV1> qbv1 = DBUtil.getQuestionOptionalV1Service().queryBuilder();
            qbv1.where(QuestionOptionalV1Dao .Properties.CopyWorkAdd.eq(1));
            return ConvertPoolBeanKt.toQuestionOptionalList(qbv1.list());
        } else {
            QueryBuilder<QuestionOptional> qb = DBUtil.getQuestionOptionalService().queryBuilder();
            qb.where(QuestionOptionalDao.Properties.CopyWorkAdd.notEq(1));
            return qb.list();
        }
    }

    public static void insertOrUpdateQuestionPoolScore(List<QuestionPoolScoreBean> list) {
        insertOrUpdateQuestionPoolScore(list, false);
    }

    /**
     * Converts to V1 for the do-work set, else writes to the plain table; an empty or null list
     * does nothing.
     */
    public static void insertOrUpdateQuestionPoolScore(List<QuestionPoolScoreBean> list, boolean isDoWork) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        if (isDoWork) {
            insertOrUpdateQuestionPoolScoreV1(ConvertPoolBeanKt.toQuestionPoolScoreBeanV1List(list));
        } else {
            DBUtil.getQuestionPoolScoreBeanService().insertOrUpdate(list);
        }
    }

    public static void insertOrUpdateQuestionPoolScoreV1(List<QuestionPoolScoreBeanV1> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        DBUtil.getQuestionPoolScoreBeanV1Service().insertOrUpdate(list);
    }

    /**
     * Same routing as the score writer, for optional rows.
     */
    public static void insertOrUpdateQuestionOptionals(List<QuestionOptional> list, boolean isDoWork) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        if (isDoWork) {
            insertOrUpdateQuestionOptionalsV1(ConvertPoolBeanKt.toQuestionOptionalV1List(list));
        } else {
            DBUtil.getQuestionOptionalService().insertOrUpdate(list);
        }
    }
    public static void insertOrUpdateQuestionOptionalsV1(List<QuestionOptionalV1> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        DBUtil.getQuestionOptionalV1Service().insertOrUpdate(list);
    }

    /**
     * Deletes from the plain score table only. The do-work set is handled by
     * deleteQuestionPool(list, true) through the V1 service.
     */
    public static void deleteQuestionPoolScore(List<QuestionPoolScoreBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        DBUtil.getQuestionPoolScoreBeanService().delete(list);
    }

    /**
     * Empties the whole score table of the chosen set.
     */
    public static void deleteAllQuestionPoolScore(boolean isDoWork) {
        if (isDoWork) {
            DBUtil.getQuestionPoolScoreBeanV1Service().deleteAll();
        } else {
            DBUtil.getQuestionPoolScoreBeanService().deleteAll();
        }
    }

    public static void deleteAllQuestionOptional() {
        deleteAllQuestionOptional(false);
    }

    public static void deleteAllQuestionOptional(boolean isDoWork) {
        if (isDoWork) {
            DBUtil.getQuestionOptionalV1Service().deleteAll();
        } else {
            DBUtil.getQuestionOptionalService().deleteAll();
        }
    }

    /**
     * Deletes from the plain optional table only.
     */
    public static void deleteQuestionPoolOptional(List<QuestionOptional> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        DBUtil.getQuestionOptionalService().delete(list);
    }
    /**
     * 通过catalogId查询目录标题
     *
     * @return
     */
    public static List<CatalogTitleBean> queryCatalogTitle(String catalogId) {
        // Lists all titles of a catalog; an empty id returns null.
        if (TextUtils.isEmpty(catalogId)) {
            return null;
        }
        return DBUtil.getCatalogTitleBeanService().queryBuilder()
                .where(CatalogTitleBeanDao.Properties.CatalogId.eq(catalogId)
                )
                .list();
    }

    /**
     * 保存catalog的title
     *
     * @param list
     */
    public static void saveCatalogTitle(List<CatalogTitleBean> list) {
        if (list != null && list.size() > 0) {
            DBUtil.getCatalogTitleBeanService().insertOrUpdate(list);
        }
    }

    /**
     * Reads the titles first and deletes them as entities. An empty catalogId reads null, so
     * nothing is deleted.
     */
    public static void deleteCatalogTitle(String catalogId) {
        List<CatalogTitleBean> list = queryCatalogTitle(catalogId);
        if (list != null && list.size() > 0) {
            DBUtil.getCatalogTitleBeanService().delete(list);
        }
    }

    /**
     * Looks up question-used rows in slices of 900 ids. A null or empty list returns null.
     */
    public static List<QuestionUsedBean> queryQuestionUsed(List<String> questionId) {
        if (questionId == null || questionId.size() <= 0) {
            return null;
        }
        List<QuestionUsedBean> list = new ArrayList<>();
        List<String> sub = new ArrayList<>(questionId);
        while (sub.size() > 0) {
            List<String> questions;
            if (sub.size() > 900) {
                questions = sub.subList(0, 900);
            } else {
                questions = sub;
            }
            List<QuestionUsedBean> listTemp = DBUtil.getQuestionUsedBeanService().queryBuilder()
                    .where(QuestionUsedBeanDao.Properties.QuestionId.in(questions)
                    )
                    .list();
            questions.clear();
            if (listTemp != null && listTemp.size() > 0) {
                list.addAll(listTemp);
            }
        }
        return list;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static SavedDirectoryBean queryDirectoryGrade() {
        // The saved directory lives under key 0.
        return queryDirectoryGrade(0);
    }

    /**
     * 通过id查询SavedDirectoryBean
     *
     * @return
     */
    public static SavedDirectoryBean queryDirectoryGrade(long id) {
        // Looks the directory row up by primary key.
        SavedDirectoryBean savedDirectoryBean = DBUtil.getSavedDirectoryBeanFunction().query(id);
        //不存在时记录日志并返回一个空的SavedDirectoryBean
        if (savedDirectoryBean == null) {
            // A missing row is logged to logcat and written to the file log under a label that
            // includes today's date. An empty bean is then returned, so callers can read fields
            // without a null check.
            LogUtils.INSTANCE.e(TAG, "选择的版本数据字典为空的");
            String createTime = "版本数据字典为空" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
            LogManager.Companion.getInstance().write(createTime, "选择的版本数据字典为空的");
            return new SavedDirectoryBean();
        }
        return savedDirectoryBean;
    }

    /**
     * Counts all saved directory rows.
     */
    public static long queryDirectoryGradeCount() {
        return DBUtil.getSavedDirectoryBeanFunction().count();
    }

    /**
     * 批量删除匹配
     *
     * @param bookId
     */
    public static void deleteGradeTextVersions(Set<String> bookId) {
        // Bulk-deletes the relation rows for the given book ids in one SQL statement; entities
        // already loaded stay attached in memory.
        try {
            DBUtil.getGradeTextBookVersionFunction().queryBuilder().where(GradeTextBookVersionBeanDao.Properties.BookId.in(bookId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends the app through the registered application listener, when one
            // exists.
            OnApplicationListener application = BaseApplication.getApplication();
            if (application != null) {
                application.exitApp();
            }
        }
    }

    /**
     * 删除匹配
     *
     * @param bookId
     */
    public static void deleteGradeTextVersionById(String bookId) {
        // Single-id form of the bulk delete, with the same exit-on-error handling.
        try {
            DBUtil.getGradeTextBookVersionFunction().queryBuilder().where(GradeTextBookVersionBeanDao.Properties.BookId.eq(bookId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
            OnApplicationListener application = BaseApplication.getApplication();
            if (application != null) {
                application.exitApp();
            }
        }
    }

    /**
     * 通过catalogId查询CatalogBean
     *
     * @return
     */
    public static CatalogBean queryCatalogBean(String catalogId) {
        // Returns the non-deleted catalog with this id; an empty id returns null.
        if (TextUtils.isEmpty(catalogId)) {
            return null;
        }
        return DBUtil.getCatalogBeanService().queryBuilder()
                .where(CatalogBeanDao.Properties.CatalogId.eq(catalogId)
                        , CatalogBeanDao.Properties.IsDelete.eq(false)
                )
                .unique();
    }

    /**
     * 判断是否存在
     *
     * @param packagesUrl
     * @param questionId
     */
    public static boolean existBadQuestion(String packagesUrl, String questionId) {
        // Returns true when a row pairs this package URL with this question id. Either value being
        // empty returns false.
        if (TextUtils.isEmpty(packagesUrl) || TextUtils.isEmpty(questionId)) {
            return false;
        }
        return DBUtil.getBadQuestionService().queryBuilder()
                .where(BadQuestionDao.Properties.PackagesUrl.eq(packagesUrl),
                        BadQuestionDao.Properties.QuestionId.eq(questionId))
                .unique() != null;
    }

    /**
     * 保存错题相关
     *
     * @param packagesUrl
     * @param questionId
     */
    public static void saveBadQuestion(String packagesUrl, String questionId) {
        // Builds a new row from the two values and writes it; either value being empty writes
        // nothing.
        if (TextUtils.isEmpty(packagesUrl) || TextUtils.isEmpty(questionId)) {
            return;
        }
        BadQuestion badQuestion = new BadQuestion();
        badQuestion.setPackagesUrl(packagesUrl);
        badQuestion.setQuestionId(questionId);
        DBUtil.getBadQuestionService().insertOrUpdate(badQuestion);
    }

    /**
     * 通过parent id 查询小题
     *
     * @param parentId
     * @return
     */
    public static List<QuestionBean> queryQuestionByParentId(String parentId) {
        // Returns the children of the parent ordered by Order, decrypted as one batch.
        List<QuestionBean> list = DBUtil.getQuestionBeanService().queryBuilder()
                .where(QuestionBeanDao.Properties.ParentId.eq(parentId))
                .orderAsc(QuestionBeanDao.Properties.Order)
                .list();
        return TopicHelper.Companion.decryptTopic(list);
    }

    /**
     * One lookup runs per incoming bean, keyed by old question id. An unknown old id inserts the
     * incoming bean.
     */
    public static void saveOldNewQuestionBeans(List<OldNewQuestionRealationBean> beans) {
        for (OldNewQuestionRealationBean bean : beans) {
            OldNewQuestionRealationBean realationBean = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(
                    OldNewQuestionRealationBeanDao.Properties.OldQuestionId.eq(bean.getOldQuestionId())).unique();
            if (realationBean != null) {
                // A changed new id is written onto the stored row; an unchanged one causes no
                // write.
                if (!realationBean.getNewQuestionId().equals(bean.getNewQuestionId())) {
                    realationBean.setNewQuestionId(bean.getNewQuestionId());
                    DBUtil.getOldNewQuestionRealationBeanFunction().insertOrUpdate(realationBean);
                }
            } else {
                DBUtil.getOldNewQuestionRealationBeanFunction().insertOrUpdate(bean);
            }
        }
    }

    /**
     * 删除关联
     *
     * @param oldQuestionId
     */
    public static void deleteIfExist(String oldQuestionId) {
        // Only rows with ShowDialog 1 are deleted, so rows already marked 0 by
        // updateBadQuestionRealationDisplay stay.
        try {
            DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(OldNewQuestionRealationBeanDao.Properties.OldQuestionId
                            .eq(oldQuestionId), OldNewQuestionRealationBeanDao.Properties.ShowDialog.eq(1))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
            OnApplicationListener application = BaseApplication.getApplication();
            if (application != null) {
                application.exitApp();
            }
        }
    }

    /**
     * Slices the old ids 100 at a time. With 250 ids, three queries run for 100, 100 and 50.
     */
    public static List<OldNewQuestionRealationBean> getLastestData(Collection<String> workIds,
                                                                   Collection<String> oldQuestionIds) {
        List<OldNewQuestionRealationBean> beans = new ArrayList<>();
        List<String> sub = new ArrayList<>(oldQuestionIds);
        while (sub.size() > 0) {
            List<String> rltIds;
            if (sub.size() > 100) {
                rltIds = sub.subList(0, 100);
            } else {
                rltIds = sub;
            }
            QueryBuilder<OldNewQuestionRealationBean> qb = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(
                    OldNewQuestionRealationBeanDao.Properties.OldQuestionId.in(rltIds));
            // workIds narrows the query only when it is non-empty; otherwise any work matches.
            if (!Utils.isListEmpty(workIds)) {
                qb.where(OldNewQuestionRealationBeanDao.Properties.WorkId.in(workIds));
            }

            List<OldNewQuestionRealationBean> listTemp = qb.list();
            //防止listTemp为null
            if (!Utils.isListEmpty(listTemp)) {
                beans.addAll(listTemp);
            }
            // Clearing the slice removes those ids from sub and moves the loop forward.
            rltIds.clear();
        }
        return beans;
    }

    /**
     * 获取错题关联关系
     *
     * @param lastestDatas oldQuestionId集合
     * @return key ：oldQuestionId, value ：OldNewQuestionRealationBean
     */
    public static Map<String, OldNewQuestionRealationBean> queryBadQuestionRealationMap(String workId,
                                                                                        Collection<String> lastestDatas) {
        // Returns null when the lookup returns null.
        List<OldNewQuestionRealationBean> beans = queryBadQuestionRealation(workId, lastestDatas);
        if (beans == null) {
            return null;
        }
        Map<String, OldNewQuestionRealationBean> map = new HashMap<>();
        for (OldNewQuestionRealationBean bean : beans) {
            // When two rows share an old question id, the last row put into the map wins.
            map.put(bean.getOldQuestionId(), bean);
        }
        return map;
    }

    /**
     * Empty ids return null, and an empty workId leaves the query unscoped by work. All ids go
     * into one IN list without slicing.
     */
    public static List<OldNewQuestionRealationBean> queryBadQuestionRealation(String workId,
                                                                               Collection<String> oldQuestionIds) {
        if (Utils.isListEmpty(oldQuestionIds)) {
            return null;
        }
        QueryBuilder<OldNewQuestionRealationBean> qb = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder()
                .where(OldNewQuestionRealationBeanDao.Properties.OldQuestionId.in(oldQuestionIds));
        if (!TextUtils.isEmpty(workId)) {
            qb.where(OldNewQuestionRealationBeanDao.Properties.WorkId.eq(workId));
        }
        return qb.list();
    }

    /**
     * 查询关系
     *
     * @param workId
     * @return
     */
    public static List<OldNewQuestionRealationBean> queryBadQuestionRealationByWorkId(String workId) {
        // Returns every relation row of one work; an empty id returns null.
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        List<OldNewQuestionRealationBean> beans = DBUtil.getOldNewQuestionRealationBeanFunction()
                .queryBuilder().where(OldNewQuestionRealationBeanDao.Properties.WorkId.eq(workId)).list();
        return beans;
    }

    /**
     * 查询关系
     *
     * @param oldQuestionId
     * @return
     */
    public static OldNewQuestionRealationBean queryBadQuestionRealation(String oldQuestionId) {
        // unique() expects at most one row per old question id.
        if (TextUtils.isEmpty(oldQuestionId)) {
            return null;
        }
        OldNewQuestionRealationBean bean = DBUtil.getOldNewQuestionRealationBeanFunction()
                .queryBuilder().where(OldNewQuestionRealationBeanDao.Properties.OldQuestionId.eq(oldQuestionId)).unique();
        return bean;
    }

    /**
     * 获取关系
     *
     * @param workId
     * @param oldQuestionIds
     * @return
     */
    public static boolean showBadQuestionRealationNotice(String workId, Collection<String> oldQuestionIds) {
        // Returns true as soon as one matched row reports isDisplay(), and false when none does or
        // nothing matched.
        List<OldNewQuestionRealationBean> beans = queryBadQuestionRealation(workId, oldQuestionIds);
        if (beans == null) {
            return false;
        }
        for (OldNewQuestionRealationBean bean : beans) {
            if (bean.isDisplay()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新关系
     *
     * @param workId
     * @param oldQuestionIds
     */
    public static void updateBadQuestionRealationDisplay(String workId, Collection<String> oldQuestionIds) {
        // Sets ShowDialog to 0 on every matching row and saves them, which keeps them out of
        // deleteIfExist's ShowDialog 1 filter.
        List<OldNewQuestionRealationBean> beans = queryBadQuestionRealation(workId, oldQuestionIds);
        if (beans == null) {
            return;
        }
        for (OldNewQuestionRealationBean bean : beans) {
            bean.setShowDialog(0);
        }
        DBUtil.getOldNewQuestionRealationBeanFunction().insertOrUpdate(beans);
    }

    /**
     * Merges incoming relations with the stored ones for the scope, keyed by old question id. An
     * empty incoming list writes nothing.
     */
    public static void saveOldNewQuestionBeans(String workId, Collection<String> lastestDatas, List<OldNewQuestionRealationBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        Map<String, OldNewQuestionRealationBean> existMap = queryBadQuestionRealationMap(workId, lastestDatas);
        // With no stored rows for the scope, the incoming list is written as is, and ShowDialog is
        // not set.
        if (existMap == null || existMap.isEmpty()) {
            DBUtil.getOldNewQuestionRealationBeanFunction().insertOrUpdate(list);
            return;
        }
        List<OldNewQuestionRealationBean> saveList = new ArrayList<>();
        List<OldNewQuestionRealationBean> deleteList = new ArrayList<>();
        for (OldNewQuestionRealationBean bean : list) {
            String newQuestionId = bean.getNewQuestionId();
            String oldQuestionId = bean.getOldQuestionId();
            String latestOldQuestionId = bean.getLatestOldQuestionId();
            String businessWorkId = bean.getWorkId();
            // A bean without its own work id takes the method's workId.
            if (TextUtils.isEmpty(businessWorkId)) {
                businessWorkId = workId;
            }

            // Looks up the stored row for this old id; the update or delete decision below works
            // on that stored entity, not on the incoming bean.
            OldNewQuestionRealationBean rltBean = existMap.get(oldQuestionId);
            if (rltBean != null) {
                // A non-empty new id updates the stored row, while an empty one schedules it for
                // deletion. With stored q1→n1, incoming q1→n2 saves q1→n2, and incoming q1 with no
                // new id deletes q1.
                if (!TextUtils.isEmpty(newQuestionId)) {
                    rltBean.setNewQuestionId(newQuestionId);
                    rltBean.setLatestOldQuestionId(latestOldQuestionId);
                    rltBean.setWorkId(businessWorkId);
                    saveList.add(rltBean);
                } else {
                    deleteList.add(rltBean);
                }
            } else {
                //这里是新的错题关联，第一次增加时会出现的
                bean.setShowDialog(1);
                // A relation new to this scope is saved with ShowDialog 1, which the line above
                // sets.
                saveList.add(bean);
            }
        }
        // Deletions run before the saves.
        if (deleteList.size() > 0) {
            DBUtil.getOldNewQuestionRealationBeanFunction().delete(deleteList);
        }
        if (saveList.size() > 0) {
            DBUtil.getOldNewQuestionRealationBeanFunction().insertOrUpdate(saveList);
        }
    }

    /**
     * 判断题目是否在题篮中
     *
     * @param questionId
     * @return
     */
    public static boolean checkQuestionInPool(String questionId) {
        // Checks the plain table across all Types; unique() expects at most one row per tag.
        if (questionId == null || TextUtils.isEmpty(questionId)) {
            return false;
        }

        // Rows in the do-work set are not checked, because CopyWorkAdd must not be 1.
        QuestionPoolBean bean = DBUtil.getQuestionPoolBeanService().queryBuilder()
                .where(QuestionPoolBeanDao.Properties.Tag.eq(questionId)
                        , QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1)
                )
                .unique();
        return bean != null;
    }

    /**
     * 按题目ID删除题篮数据
     */
    public static void deleteQuestionPoolByIds(Set<String> questionId) {
        // Bulk delete in the plain table only, with the same exit-on-error handling as the other
        // bulk deletes.
        try {
            DBUtil.getQuestionPoolBeanService().queryBuilder()
                    .where(QuestionPoolBeanDao.Properties.Tag.in(questionId)
                            , QuestionPoolBeanDao.Properties.CopyWorkAdd.notEq(1)
                    )
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
            OnApplicationListener application = BaseApplication.getApplication();
            if (application != null) {
                application.exitApp();
            }
        }
    }

    public static String getSchoolIds() {
        // Reads the current user's school rows by user id.
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        List<TeacherSchoolInfo> schoolInfos = DBUtil.getTeacherSchoolInfoService().queryBuilder()
                .where(TeacherSchoolInfoDao.Properties.UserId.eq(userId))
                .list();
        // A set drops repeated school ids before they are joined with commas. HashSet gives no
        // defined order, so schools 12 and 7 may come back as 7,12 or 12,7.
        Set<Object> schoolIds = new HashSet<>();
        if (schoolInfos != null) {
            for (TeacherSchoolInfo schoolInfo : schoolInfos) {
                schoolIds.add(schoolInfo.getSchoolId());
            }
        }
        return TextUtils.join(",", schoolIds);
    }

    /**
     * Scan topics of one student for a work and topic number.
     */
    public static List<StuScanTopics> getStudentScanTopicsByWorkIdAndTopic(String workId, int userId, int topicNo) {
        return DBUtil.getStudentScanTopicsService().queryBuilder()
                .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                        StuScanTopicsDao.Properties.UserId.eq(userId),
                        StuScanTopicsDao.Properties.TopicNo.eq(topicNo))
                .list();
    }

    /**
     * Matches all students by work, topic and the three index columns.
     */
    public static List<StuScanTopics> getStudentScanTopicsByWorkIdAndTopic(String workId, int topicNo, int index, int threeIndex, int fourIndex) {
        return DBUtil.getStudentScanTopicsService().queryBuilder()
                .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                        StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                        StuScanTopicsDao.Properties.Index.eq(index),
                        StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                        StuScanTopicsDao.Properties.FourIndex.eq(fourIndex))
                .list();
    }

    /**
     * The same match as the previous overload, narrowed to one student.
     */
    public static List<StuScanTopics> getStudentScanTopicsByWorkIdAndTopic(String workId, int userId, int topicNo, int index, int threeIndex, int fourIndex) {
        return DBUtil.getStudentScanTopicsService().queryBuilder()
                .where(StuScanTopicsDao.Properties.WorkId.eq(workId),
                        StuScanTopicsDao.Properties.UserId.eq(userId),
                        StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                        StuScanTopicsDao.Properties.Index.eq(index),
                        StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                        StuScanTopicsDao.Properties.FourIndex.eq(fourIndex))
                .list();
    }

    /**
     * unique() expects at most one answer sheet per work id.
     */
    public static WorkAnswerSheetBean getWorkAnswerSheetBeanByWorkId(String workId) {
        return DBUtil.getWorkAnswerSheetService().queryBuilder()
                .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
    }

    /**
     * Never returns null: an empty workId or no rows gives an empty map.
     */
    public static Map<String, ChoiceAnswerRecordBean> getChoiceAnswerMapByWorkId(String workId) {
        Map<String, ChoiceAnswerRecordBean> answerRecordBeanMap = new HashMap<>();
        if (TextUtils.isEmpty(workId)) {
            return answerRecordBeanMap;
        }
        List<ChoiceAnswerRecordBean> recordBeans = DBUtil.getChoiceAnswerFunction().queryBuilder()
                .where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (Utils.isListEmpty(recordBeans)) {
            return answerRecordBeanMap;
        }
        for (ChoiceAnswerRecordBean answerRecordBean : recordBeans) {
            // Keys are topic ids, and a later row with the same topic id overwrites an earlier
            // one.
            answerRecordBeanMap.put(answerRecordBean.getTopicId(), answerRecordBean);
        }
        return answerRecordBeanMap;
    }

    /**
     * Sets ExistsLecture to 1 on every found question and saves them. The whole id collection goes
     * into one IN clause without slicing.
     */
    public static void handleQuestionByDeleteAll(Collection<String> questionIds) {
        List<QuestionBean> list = DBUtil.getQuestionBeanService().queryBuilder().where(QuestionBeanDao.Properties.QuestionId.in(questionIds)).list();
        if (!Utils.isListEmpty(list)) {
            for (QuestionBean bean : list) {
                bean.setExistsLecture(1);
            }
            DBUtil.getQuestionBeanService().insertOrUpdate(list);
        }
    }

    /**
     * in(...) with a single value acts as equality on the system catalog id.
     */
    public static List<BubbleMessage> getBubbles(String systemCatalogId) {
        return DBUtil.getBubbleMessageFunction().queryBuilder().where(
                BubbleMessageDao.Properties.SystemCatalogId.in(systemCatalogId)).list();
    }

    /**
     * 插入气泡
     *
     * @param beans
     */
    public static void insertOrUpdateBubbles(List<BubbleMessage> beans) {
        // Inside a test school, every bubble is saved in one batch. Otherwise, bubbles that belong
        // to any test school are skipped and the rest are saved one at a time.
        if (XhTchApplication.getXhApplication().isInTestSchool()) {
            DBUtil.getBubbleMessageFunction().insertOrUpdate(beans);
        } else {
            List<Integer> schoolIds = XhTchApplication.getXhApplication().getTestSchools();

            for (BubbleMessage bubbleMessage : beans) {
                int schoolId = bubbleMessage.getSchoolId();
                // schoolId is boxed to Integer, so indexOf compares values; -1 means the bubble's
                // school is not among the test schools.
                if (-1 == schoolIds.indexOf(schoolId)) {
                    DBUtil.getBubbleMessageFunction().insertOrUpdate(bubbleMessage);
                }
            }
        }
    }

    /**
     * Deletes one bubble entity.
     */
    public static void removeBubble(BubbleMessage bean) {
        DBUtil.getBubbleMessageFunction().delete(bean);
    }

    /**
     * A null or empty list writes nothing.
     */
    public static void insertOrUpdateUses(List<WorkRollUseBean> bean) {
        if (Utils.isListEmpty(bean)) {
            return;
        }
        DBUtil.getWorkRollUseBeanFunction().insertOrUpdate(bean);
    }

    /**
     * in(...) with a single value acts as equality on the catalog id.
     */
    public static List<WorkRollUseBean> getUses(String catalogId) {
        return DBUtil.getWorkRollUseBeanFunction().queryBuilder().where(WorkRollUseBeanDao.Properties.CatalogId.in(catalogId)).list();
    }

    /**
     * Deletes the given rows.
     */
    public static void removeUses(List<WorkRollUseBean> beans) {
        DBUtil.getWorkRollUseBeanFunction().delete(beans);
    }

    /**
     * 返回数据库中不存在的答案
     *
     * @param answers
     * @return
     */
    public static List<String> getNotInDbAnswers(String standardAnswers, List<String> answers) {
        // Finds stored comparisons for this standard answer among the given student answers and
        // returns the answers that have none. For answers [A, B, C] with only B stored, the result
        // is [A, C].
        List<ComparisonResult> results = DBUtil.getComparisonResultService().queryBuilder()
                .where(ComparisonResultDao.Properties.StandardAnswer.eq(standardAnswers)
                        , ComparisonResultDao.Properties.StudentAnswer.in(answers))
                .list();

        if (Utils.isListEmpty(results)) {
            // When nothing is stored, the caller's own list object is returned rather than a copy.
            return answers;
        }
        List<String> rltList = new ArrayList<>();
        rltList.addAll(answers);
        for (ComparisonResult result : results) {
            // remove(Object) drops one occurrence for each stored row, so a repeated answer with
            // one stored row still appears once.
            rltList.remove(result.getStudentAnswer());
        }
        return rltList;
    }

    /**
     * A null or empty list writes nothing.
     */
    public static void insertOrUpdateComparisonResults(List<ComparisonResult> results) {
        if (Utils.isListEmpty(results)) {
            return;
        }
        DBUtil.getComparisonResultService().insertOrUpdate(results);
    }

    /**
     * Returns the first of possibly several rows matching both answers, or null when none match.
     */
    public static ComparisonResult getComparisonResult(String standardAnswers, String answer) {
        List<ComparisonResult> list = DBUtil.getComparisonResultService().queryBuilder()
                .where(ComparisonResultDao.Properties.StandardAnswer.eq(standardAnswers)
                        , ComparisonResultDao.Properties.StudentAnswer.eq(answer))
                .list();
        if (Utils.isListEmpty(list)) {
            return null;
        }
        return list.get(0);
    }
}
