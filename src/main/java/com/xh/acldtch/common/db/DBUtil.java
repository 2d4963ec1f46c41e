/*
 * Hands out the app's table-access helpers (the *Function classes), each built around one greenDAO
 * DAO taken from the session that DBCore.getDaoSession() returns. Private getters fetch a DAO and,
 * for most tables, call detachAll on it, so queries go back to the rows instead of reusing entity
 * objects already held in that DAO's identity scope. Public getters wrap that DAO in one of two
 * ways. Some build a fresh helper on every call, so the detach runs each time. Others keep the
 * helper in a private static field created on first use and returned unchanged afterwards, so
 * their DAO is detached only once. Every method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o under one shared id, which Matrix trace uses to time the call.
 */
package com.xh.acldtch.common.db;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.common.db.function.AchievementTableLeftWorkBeanFunction;
import com.xh.acldtch.common.db.function.AllRelationBeanFunction;
import com.xh.acldtch.common.db.function.AnswerSheetBeanFunction;
import com.xh.acldtch.common.db.function.BadQuestionFunction;
import com.xh.acldtch.common.db.function.BannersBeanFunction;
import com.xh.acldtch.common.db.function.BigQuestionByCatalogBeanFunction;
import com.xh.acldtch.common.db.function.BigQuestionTempFunction;
import com.xh.acldtch.common.db.function.BookBeanFunction;
import com.xh.acldtch.common.db.function.BookRollPaperBeanFunction;
import com.xh.acldtch.common.db.function.BookStoreBeanFunction;
import com.xh.acldtch.common.db.function.BubbleMessageFunction;
import com.xh.acldtch.common.db.function.CatalogBeanFunction;
import com.xh.acldtch.common.db.function.CatalogQuestionBeanFunction;
import com.xh.acldtch.common.db.function.CatalogTitleBeanFunction;
import com.xh.acldtch.common.db.function.ChangeChoiceAnswerFunction;
import com.xh.acldtch.common.db.function.ChangeTopicsBeanFunction;
import com.xh.acldtch.common.db.function.CheckDownloadFileFunction;
import com.xh.acldtch.common.db.function.ClassFunction;
import com.xh.acldtch.common.db.function.ComparisonResultFunction;
import com.xh.acldtch.common.db.function.CopyTopicAllV1Function;
import com.xh.acldtch.common.db.function.DataStatisticWorkRangeFunction;
import com.xh.acldtch.common.db.function.DictionaryFunction;
import com.xh.acldtch.common.db.function.DownloadFileBeanFunction;
import com.xh.acldtch.common.db.function.GradeSubjectVersionFunction;
import com.xh.acldtch.common.db.function.GradeTableFunction;
import com.xh.acldtch.common.db.function.GradeTableGroupFunction;
import com.xh.acldtch.common.db.function.GradeTextBookVersionFunction;
import com.xh.acldtch.common.db.function.GroupCommonFunction;
import com.xh.acldtch.common.db.function.GroupHomeWorkFunction;
import com.xh.acldtch.common.db.function.GroupWorkStatisticFunction;
import com.xh.acldtch.common.db.function.HandwritingBeanFunction;
import com.xh.acldtch.common.db.function.HistoryHomeStaticsFunction;
import com.xh.acldtch.common.db.function.HomeWorkListFunction;
import com.xh.acldtch.common.db.function.HomeWorkStaticsFunction;
import com.xh.acldtch.common.db.function.LectureFunction;
import com.xh.acldtch.common.db.function.LectureLocalFunction;
import com.xh.acldtch.common.db.function.LeftQuestionIdsBeanFunction;
import com.xh.acldtch.common.db.function.LeftWorkBeanFunction;
import com.xh.acldtch.common.db.function.ModifyTopicScoreBeanFunction;
import com.xh.acldtch.common.db.function.NewResultFunction;
import com.xh.acldtch.common.db.function.NewStudentWorkFunction;
import com.xh.acldtch.common.db.function.NewTopicFunction;
import com.xh.acldtch.common.db.function.NewWorkFunction;
import com.xh.acldtch.common.db.function.OldNewQuestionRelationBeanFunction;
import com.xh.acldtch.common.db.function.PaperRecoredFunction;
import com.xh.acldtch.common.db.function.PersonGradeTableFunction;
import com.xh.acldtch.common.db.function.PostscriptFunction;
import com.xh.acldtch.common.db.function.QuestionAnswerBeanFunction;
import com.xh.acldtch.common.db.function.QuestionAnswerFunction;
import com.xh.acldtch.common.db.function.QuestionBeanFunction;
import com.xh.acldtch.common.db.function.QuestionCustomScoreFunction;
import com.xh.acldtch.common.db.function.QuestionDetailFunction;
import com.xh.acldtch.common.db.function.QuestionLibCountFunction;
import com.xh.acldtch.common.db.function.QuestionOptionalFunction;
import com.xh.acldtch.common.db.function.QuestionOptionalV1Function;
import com.xh.acldtch.common.db.function.QuestionPoolBeanFunction;
import com.xh.acldtch.common.db.function.QuestionPoolBeanV1Function;
import com.xh.acldtch.common.db.function.QuestionPoolScoreBeanFunction;
import com.xh.acldtch.common.db.function.QuestionPoolScoreBeanV1Function;
import com.xh.acldtch.common.db.function.QuestionUsedBeanFunction;
import com.xh.acldtch.common.db.function.QuestionUserTypeFunction;
import com.xh.acldtch.common.db.function.RelationFunction;
import com.xh.acldtch.common.db.function.ResultV1Function;
import com.xh.acldtch.common.db.function.RpGroupStudentFunction;
import com.xh.acldtch.common.db.function.RpStudentFunction;
import com.xh.acldtch.common.db.function.SavedDirectoryBeanFunction;
import com.xh.acldtch.common.db.function.SheetShowBoardFunction;
import com.xh.acldtch.common.db.function.SheetStudentWorkFunction;
import com.xh.acldtch.common.db.function.ShowBoardFunction;
import com.xh.acldtch.common.db.function.SpeedFunction;
import com.xh.acldtch.common.db.function.StarQuestionBeanFunction;
import com.xh.acldtch.common.db.function.StuListFunction;
import com.xh.acldtch.common.db.function.StuScanTopicFunction;
import com.xh.acldtch.common.db.function.StudentDataWorkBeanFunction;
import com.xh.acldtch.common.db.function.StudentPerformancesGradeTableFunction;
import com.xh.acldtch.common.db.function.StudentPerformancesListFunction;
import com.xh.acldtch.common.db.function.StudentScanWorkFunction;
import com.xh.acldtch.common.db.function.StudentSetClassFunction;
import com.xh.acldtch.common.db.function.StudentSetFunction;
import com.xh.acldtch.common.db.function.StudentWorkStatisticFunction;
import com.xh.acldtch.common.db.function.StudentWorkV1Function;
import com.xh.acldtch.common.db.function.TagRelationInfoBeanFunction;
import com.xh.acldtch.common.db.function.TchShareSetFunction;
import com.xh.acldtch.common.db.function.TeacherSchoolInfoFunction;
import com.xh.acldtch.common.db.function.TitleTypeSettingFunction;
import com.xh.acldtch.common.db.function.TopicAllV1Function;
import com.xh.acldtch.common.db.function.TopicV1Function;
import com.xh.acldtch.common.db.function.UnzipHistoryFunction;
import com.xh.acldtch.common.db.function.UpdateTimeFunction;
import com.xh.acldtch.common.db.function.UploadFileBeanFunction;
import com.xh.acldtch.common.db.function.WatchInfoFunction;
import com.xh.acldtch.common.db.function.WorkAnswerSheetBeanFunction;
import com.xh.acldtch.common.db.function.WorkDetailInfoBeanFunction;
import com.xh.acldtch.common.db.function.WorkInfoClassFunction;
import com.xh.acldtch.common.db.function.WorkKeyVersionTagFunction;
import com.xh.acldtch.common.db.function.WorkRollDetailFunction;
import com.xh.acldtch.common.db.function.WorkRollUseBeanFunction;
import com.xh.acldtch.common.db.function.WorkUserTimeFunction;
import com.xh.acldtch.common.db.function.WorkV1Function;
import com.xh.acldtch.common.db.function.WrongReasonTypeFunction;
import com.xh.acldtch.greendao.AchievementTableLeftWorkBeanDao;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.greendao.AnswerSheetBeanDao;
import com.xh.acldtch.greendao.BadQuestionDao;
import com.xh.acldtch.greendao.BannersBeanDao;
import com.xh.acldtch.greendao.BigQuestionByCatalogBeanDao;
import com.xh.acldtch.greendao.BigQuestionTempDao;
import com.xh.acldtch.greendao.BookBeanDao;
import com.xh.acldtch.greendao.BookRollPaperBeanDao;
import com.xh.acldtch.greendao.BookStoreBeanDao;
import com.xh.acldtch.greendao.BubbleMessageDao;
import com.xh.acldtch.greendao.CatalogBeanDao;
import com.xh.acldtch.greendao.CatalogQuestionBeanDao;
import com.xh.acldtch.greendao.CatalogTitleBeanDao;
import com.xh.acldtch.greendao.ChangeTopicsBeanDao;
import com.xh.acldtch.greendao.CheckDownloadFileBeanDao;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.greendao.ComparisonResultDao;
import com.xh.acldtch.greendao.CopyTopicAllV1BeanDao;
import com.xh.acldtch.greendao.DataStatisticWorkRangeBeanDao;
import com.xh.acldtch.greendao.DictionaryBeanDao;
import com.xh.acldtch.greendao.DownloadFileBeanDao;
import com.xh.acldtch.greendao.GradeSubjectVersionDao;
import com.xh.acldtch.greendao.GradeTableDao;
import com.xh.acldtch.greendao.GradeTableGroupDao;
import com.xh.acldtch.greendao.GradeTextBookVersionBeanDao;
import com.xh.acldtch.greendao.GroupCommonBeanDao;
import com.xh.acldtch.greendao.GroupHomeWorkDao;
import com.xh.acldtch.greendao.GroupWorkStatisticDao;
import com.xh.acldtch.greendao.HandwritingBeanDao;
import com.xh.acldtch.greendao.HomeWorkListBeanDao;
import com.xh.acldtch.greendao.HomeWorkStaticsDTODao;
import com.xh.acldtch.greendao.HomeWorkStaticsDao;
import com.xh.acldtch.greendao.LectureBeanDao;
import com.xh.acldtch.greendao.LectureLocalBeanDao;
import com.xh.acldtch.greendao.LeftQuestionIdsBeanDao;
import com.xh.acldtch.greendao.LeftWorkBeanDao;
import com.xh.acldtch.greendao.ModifyTopicScoreBeanDao;
import com.xh.acldtch.greendao.NewResultDao;
import com.xh.acldtch.greendao.NewStudentWorkDao;
import com.xh.acldtch.greendao.NewTopicDao;
import com.xh.acldtch.greendao.NewWorkDao;
import com.xh.acldtch.greendao.OldNewQuestionRealationBeanDao;
import com.xh.acldtch.greendao.PaperRecordBeanDao;
import com.xh.acldtch.greendao.PersonGradeTableDao;
import com.xh.acldtch.greendao.PostscriptsDao;
import com.xh.acldtch.greendao.QuestionAnswerBeanDao;
import com.xh.acldtch.greendao.QuestionAnswerDao;
import com.xh.acldtch.greendao.QuestionBeanDao;
import com.xh.acldtch.greendao.QuestionCustomScoreDao;
import com.xh.acldtch.greendao.QuestionDetailBeanDao;
import com.xh.acldtch.greendao.QuestionLibCountBeanDao;
import com.xh.acldtch.greendao.QuestionOptionalDao;
import com.xh.acldtch.greendao.QuestionOptionalV1Dao;
import com.xh.acldtch.greendao.QuestionPoolBeanDao;
import com.xh.acldtch.greendao.QuestionPoolBeanV1Dao;
import com.xh.acldtch.greendao.QuestionPoolScoreBeanDao;
import com.xh.acldtch.greendao.QuestionPoolScoreBeanV1Dao;
import com.xh.acldtch.greendao.QuestionUsedBeanDao;
import com.xh.acldtch.greendao.QuestionUserTypeDao;
import com.xh.acldtch.greendao.RelationBeanDao;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.RpGroupStudentDao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.greendao.SavedDirectoryBeanDao;
import com.xh.acldtch.greendao.SheetShowBoardTopicBeanDao;
import com.xh.acldtch.greendao.SheetStudentWorkDao;
import com.xh.acldtch.greendao.ShowBoardTopicBeanDao;
import com.xh.acldtch.greendao.SpeedItemDao;
import com.xh.acldtch.greendao.StarQuestionBeanDao;
import com.xh.acldtch.greendao.StuGroupDao;
import com.xh.acldtch.greendao.StuListDao;
import com.xh.acldtch.greendao.StuScanTopicsDao;
import com.xh.acldtch.greendao.StudentDataWorkBeanDao;
import com.xh.acldtch.greendao.StudentPerformanceGradeTableDao;
import com.xh.acldtch.greendao.StudentScanWorkBeanDao;
import com.xh.acldtch.greendao.StudentSetClassDao;
import com.xh.acldtch.greendao.StudentSetDao;
import com.xh.acldtch.greendao.StudentWorkStaticsDao;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.greendao.TagRelationInfoBeanDao;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.greendao.TeacherSchoolInfoDao;
import com.xh.acldtch.greendao.TitleTypeSettingBeanDao;
import com.xh.acldtch.greendao.TopicAllV1Dao;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.greendao.UnzipHistoryDao;
import com.xh.acldtch.greendao.UpdateTimeDao;
import com.xh.acldtch.greendao.UploadFileBeanDao;
import com.xh.acldtch.greendao.WatchInfoBeanDao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.greendao.WorkDetailInfoBeanDao;
import com.xh.acldtch.greendao.WorkInfoClassBeanDao;
import com.xh.acldtch.greendao.WorkKeyVersionTagBeanDao;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.greendao.WorkRollUseBeanDao;
import com.xh.acldtch.greendao.WorkUseTimeDao;
import com.xh.acldtch.greendao.WorkV1Dao;
import com.xh.acldtch.greendao.WrongReasonTypeDao;

/**
 * 功能描述：数据库相关的工具类
 */
public class DBUtil {

    /**
     * Feeds getUnzipHistoryService, which calls this on every request, so the unzip-history DAO is
     * detached each time a helper is built rather than once per process.
     */
    private static UnzipHistoryDao getUnzipHistoryDao() {
        // Entry mark for Matrix trace; the exit mark below must carry the same id, or the traced
        // span for this method is left unmatched.
        AppMethodBeat.i(29201);
        UnzipHistoryDao unzipHistoryDao = DBCore.getDaoSession().getUnzipHistoryDao();
        // detachAll empties this DAO's identity scope, so a later load builds new entity objects
        // from the table instead of handing back instances cached by earlier queries.
        unzipHistoryDao.detachAll();
        // Placed after the lookup and the detach, so the timed span covers both before the DAO is
        // returned.
        AppMethodBeat.o(29201);
        return unzipHistoryDao;
    }


    /**
     * Supplies the handwriting DAO to getHandwritingService; because that getter never caches,
     * this lookup and its detach repeat on every call.
     */
    private static HandwritingBeanDao getHandwritingBeanDao() {
        AppMethodBeat.i(29203);
        HandwritingBeanDao handwritingBeanDao = DBCore.getDaoSession().getHandwritingBeanDao();
        // Clearing cached handwriting entities here means two helpers created back to back both
        // read current rows rather than objects the first helper may have changed in memory.
        handwritingBeanDao.detachAll();
        AppMethodBeat.o(29203);
        return handwritingBeanDao;
    }

    /**
     * Serves getWorkKeyVersionTagService, which wraps a new helper around this DAO on each call.
     */
    private static WorkKeyVersionTagBeanDao getWorkKeyVersionTagBeanDao() {
        AppMethodBeat.i(29205);
        WorkKeyVersionTagBeanDao workKeyVersionTagBeanDao = DBCore.getDaoSession().getWorkKeyVersionTagBeanDao();
        // Detach repeats per call, so entities loaded through an earlier WorkKeyVersionTagFunction
        // are not returned again by the new one.
        workKeyVersionTagBeanDao.detachAll();
        AppMethodBeat.o(29205);
        return workKeyVersionTagBeanDao;
    }

    /**
     * Gives getBadQuestionService a freshly detached bad-question DAO each time it is asked.
     */
    private static BadQuestionDao getBadQuestionDao() {
        AppMethodBeat.i(29207);
        BadQuestionDao badQuestionDao = DBCore.getDaoSession().getBadQuestionDao();
        badQuestionDao.detachAll();
        AppMethodBeat.o(29207);
        return badQuestionDao;
    }

    /**
     * Used by getCatalogTitleBeanService on every call; no result is stored in this class.
     */
    private static CatalogTitleBeanDao getCatalogTitleBeanDao() {
        AppMethodBeat.i(29209);
        CatalogTitleBeanDao catalogTitleBeanDao = DBCore.getDaoSession().getCatalogTitleBeanDao();
        catalogTitleBeanDao.detachAll();
        AppMethodBeat.o(29209);
        return catalogTitleBeanDao;
    }


    /**
     * Supplies the update-time DAO to getUpdateTimeService, which rebuilds its helper each call,
     * so the detach below also runs every time.
     */
    private static UpdateTimeDao getUpdateTimeDao() {
        AppMethodBeat.i(29211);
        UpdateTimeDao dao = DBCore.getDaoSession().getUpdateTimeDao();
        // A stale cached update-time entity would otherwise be reused across calls, so the cache
        // is emptied before the DAO leaves this method.
        dao.detachAll();
        AppMethodBeat.o(29211);
        return dao;
    }

    /**
     * Feeds getQuestionUserTypeService with a DAO whose identity scope has just been cleared.
     */
    private static QuestionUserTypeDao getQuestionUserTypeDao() {
        AppMethodBeat.i(29215);
        QuestionUserTypeDao questionUserTypeDao = DBCore.getDaoSession().getQuestionUserTypeDao();
        questionUserTypeDao.detachAll();
        AppMethodBeat.o(29215);
        return questionUserTypeDao;
    }

    /**
     * Backs getBookBeanService; a call to that getter always reaches this method, so each
     * BookBeanFunction starts with an emptied cache.
     */
    private static BookBeanDao getBookBeanDao() {
        AppMethodBeat.i(29219);
        BookBeanDao bookBeanDao = DBCore.getDaoSession().getBookBeanDao();
        bookBeanDao.detachAll();
        AppMethodBeat.o(29219);
        return bookBeanDao;
    }

    /**
     * Backs getCatalogBeanService, which creates a new CatalogBeanFunction on each call.
     */
    private static CatalogBeanDao getCatalogBeanDao() {
        AppMethodBeat.i(29221);
        CatalogBeanDao catalogBeanDao = DBCore.getDaoSession().getCatalogBeanDao();
        catalogBeanDao.detachAll();
        AppMethodBeat.o(29221);
        return catalogBeanDao;
    }

    /**
     * Supplies getCatalogQuestionBeanService; the detach runs once per helper created.
     */
    private static CatalogQuestionBeanDao getCatalogQuestionBeanDao() {
        AppMethodBeat.i(29223);
        CatalogQuestionBeanDao catalogQuestionBeanDao = DBCore.getDaoSession().getCatalogQuestionBeanDao();
        catalogQuestionBeanDao.detachAll();
        AppMethodBeat.o(29223);
        return catalogQuestionBeanDao;
    }

    /**
     * Supplies the question DAO to getQuestionBeanService; with no caching upstream, this runs
     * once per service request.
     */
    private static QuestionBeanDao getQuestionBeanDao() {
        AppMethodBeat.i(29225);
        QuestionBeanDao questionBeanDao = DBCore.getDaoSession().getQuestionBeanDao();
        questionBeanDao.detachAll();
        AppMethodBeat.o(29225);
        return questionBeanDao;
    }

    /**
     * Returns the QuestionAnswerBeanDao, the DAO for getQuestionAnswerBeanService. The cached
     * getQuestionAnswerService wraps the separate QuestionAnswerDao from getQuestionAnswerDao
     * instead.
     */
    private static QuestionAnswerBeanDao getQuestionAnswerBeanDao() {
        AppMethodBeat.i(29227);
        QuestionAnswerBeanDao questionAnswerBeanDao = DBCore.getDaoSession().getQuestionAnswerBeanDao();
        questionAnswerBeanDao.detachAll();
        AppMethodBeat.o(29227);
        return questionAnswerBeanDao;
    }

    /**
     * Backs getQuestionPoolBeanService; the V1 variant below is a separate DAO with its own
     * identity scope.
     */
    private static QuestionPoolBeanDao getQuestionPoolBeanDao() {
        AppMethodBeat.i(29229);
        QuestionPoolBeanDao questionPoolBeanDao = DBCore.getDaoSession().getQuestionPoolBeanDao();
        questionPoolBeanDao.detachAll();
        AppMethodBeat.o(29229);
        return questionPoolBeanDao;
    }

    /**
     * Returns the V1 question-pool DAO used by getQuestionPoolBeanV1Service. Detaching it leaves
     * the non-V1 pool DAO's cached entities untouched.
     */
    private static QuestionPoolBeanV1Dao getQuestionPoolBeanV1Dao() {
        AppMethodBeat.i(29230);
        QuestionPoolBeanV1Dao questionPoolBeanDao = DBCore.getDaoSession().getQuestionPoolBeanV1Dao();
        questionPoolBeanDao.detachAll();
        AppMethodBeat.o(29230);
        return questionPoolBeanDao;
    }


    /**
     * Supplies getQuestionUsedBeanService, which builds a new helper each call.
     */
    private static QuestionUsedBeanDao getQuestionUsedBeanDao() {
        AppMethodBeat.i(29236);
        QuestionUsedBeanDao questionUsedBeanDao = DBCore.getDaoSession().getQuestionUsedBeanDao();
        questionUsedBeanDao.detachAll();
        AppMethodBeat.o(29236);
        return questionUsedBeanDao;
    }

    /**
     * Backs getQuestionPoolScoreBeanService; kept apart from the V1 score DAO below.
     */
    private static QuestionPoolScoreBeanDao getQuestionPoolScoreBeanDao() {
        AppMethodBeat.i(29241);
        QuestionPoolScoreBeanDao questionPoolScoreBeanDao = DBCore.getDaoSession().getQuestionPoolScoreBeanDao();
        questionPoolScoreBeanDao.detachAll();
        AppMethodBeat.o(29241);
        return questionPoolScoreBeanDao;
    }

    /**
     * Backs getQuestionPoolScoreBeanV1Service, again with a detach on every call.
     */
    private static QuestionPoolScoreBeanV1Dao getQuestionPoolScoreBeanV1Dao() {
        AppMethodBeat.i(29245);
        QuestionPoolScoreBeanV1Dao questionPoolScoreBeanDao = DBCore.getDaoSession().getQuestionPoolScoreBeanV1Dao();
        questionPoolScoreBeanDao.detachAll();
        AppMethodBeat.o(29245);
        return questionPoolScoreBeanDao;
    }

    /**
     * Supplies the optional-question DAO to getQuestionOptionalService.
     */
    private static QuestionOptionalDao getQuestionOptionalDao() {
        AppMethodBeat.i(29247);
        QuestionOptionalDao questionOptionalDao = DBCore.getDaoSession().getQuestionOptionalDao();
        questionOptionalDao.detachAll();
        AppMethodBeat.o(29247);
        return questionOptionalDao;
    }

    /**
     * Supplies the V1 optional-question DAO to getQuestionOptionalV1Service; the local keeps the
     * non-V1 name but holds the V1 DAO.
     */
    private static QuestionOptionalV1Dao getQuestionOptionalV1Dao() {
        AppMethodBeat.i(29249);
        QuestionOptionalV1Dao questionOptionalDao = DBCore.getDaoSession().getQuestionOptionalV1Dao();
        questionOptionalDao.detachAll();
        AppMethodBeat.o(29249);
        return questionOptionalDao;
    }


    /**
     * Backs getWorkV1Service, which never caches, so each returned WorkV1Function sits on a
     * just-detached DAO.
     */
    private static WorkV1Dao getWorkV1Dao() {
        AppMethodBeat.i(29257);
        WorkV1Dao workDao = DBCore.getDaoSession().getWorkV1Dao();
        workDao.detachAll();
        AppMethodBeat.o(29257);
        return workDao;
    }
    /**
     * Backs getStudentWorkV1Service; each call detaches the student-work DAO anew.
     */
    private static StudentWorkV1Dao getStudentWorkV1Dao() {
        AppMethodBeat.i(29263);
        StudentWorkV1Dao studentWorkDao = DBCore.getDaoSession().getStudentWorkV1Dao();
        studentWorkDao.detachAll();
        AppMethodBeat.o(29263);
        return studentWorkDao;
    }

    /**
     * Supplies getTopicAllV1Service. The copy table used by getCopyTopicAllV1Service comes from a
     * different DAO, getCopyTopicAllV1Dao.
     */
    private static TopicAllV1Dao getTopicAllV1Dao() {
        AppMethodBeat.i(29266);
        TopicAllV1Dao topicAllDao = DBCore.getDaoSession().getTopicAllV1Dao();
        topicAllDao.detachAll();
        AppMethodBeat.o(29266);
        return topicAllDao;
    }

    /**
     * Returns the TopicV1Dao for getTopicV1Service; despite the local's name, it is the topic DAO
     * that is detached and returned.
     */
    private static TopicV1Dao getTopicV1Dao() {
        AppMethodBeat.i(29270);
        TopicV1Dao questionPoolDao = DBCore.getDaoSession().getTopicV1Dao();
        questionPoolDao.detachAll();
        AppMethodBeat.o(29270);
        return questionPoolDao;
    }

    /**
     * Returns the ShowBoardTopicBeanDao that getShowBoardService wraps on every call.
     */
    private static ShowBoardTopicBeanDao getShowBoardBeanDao() {
        AppMethodBeat.i(29273);
        ShowBoardTopicBeanDao showBoardTopicBeanDao = DBCore.getDaoSession().getShowBoardTopicBeanDao();
        showBoardTopicBeanDao.detachAll();
        AppMethodBeat.o(29273);
        return showBoardTopicBeanDao;
    }

    /**
     * Returns the SheetShowBoardTopicBeanDao for getSheetShowBoardService. It is a separate table
     * from the plain show-board DAO above, so detaching one does not clear the other.
     */
    private static SheetShowBoardTopicBeanDao getSheetShowBoardBeanDao() {
        AppMethodBeat.i(29276);
        SheetShowBoardTopicBeanDao showBoardTopicBeanDao = DBCore.getDaoSession().getSheetShowBoardTopicBeanDao();
        showBoardTopicBeanDao.detachAll();
        AppMethodBeat.o(29276);
        return showBoardTopicBeanDao;
    }

    /**
     * Reached only while resultV1Function is still null, so this detach happens once and the
     * resulting DAO stays inside the cached helper.
     */
    private static ResultV1Dao getResultV1Dao() {
        AppMethodBeat.i(29281);
        ResultV1Dao resultDao = DBCore.getDaoSession().getResultV1Dao();
        resultDao.detachAll();
        AppMethodBeat.o(29281);
        return resultDao;
    }

    /**
     * Builds the grade-table DAO for the cached StudentPerformancesGradeTableFunction; its detach
     * runs only on that first creation.
     */
    private static StudentPerformanceGradeTableDao getStudentPerformanceGradeTableDao() {
        AppMethodBeat.i(29285);
        StudentPerformanceGradeTableDao studentPerformanceGradeTableDao = DBCore.getDaoSession().getStudentPerformanceGradeTableDao();
        studentPerformanceGradeTableDao.detachAll();
        AppMethodBeat.o(29285);
        return studentPerformanceGradeTableDao;
    }

    /**
     * Backs the cached LeftQuestionIdsBeanFunction; after its first build this method is no longer
     * called through that getter.
     */
    private static LeftQuestionIdsBeanDao getLeftQuestionIdsBeanDao() {
        AppMethodBeat.i(29290);
        LeftQuestionIdsBeanDao leftQuestionIdsBeanDao = DBCore.getDaoSession().getLeftQuestionIdsBeanDao();
        leftQuestionIdsBeanDao.detachAll();
        AppMethodBeat.o(29290);
        return leftQuestionIdsBeanDao;
    }

    /**
     * Returns the DTO variant of the homework-statistics DAO, wrapped by
     * getHomeWorkStaticsService. getHistoryHomeStaticsFunction uses the non-DTO HomeWorkStaticsDao
     * instead.
     */
    private static HomeWorkStaticsDTODao getHomeWorkStaticsDTODao() {
        AppMethodBeat.i(29293);
        HomeWorkStaticsDTODao homeWorkStaticsDao = DBCore.getDaoSession().getHomeWorkStaticsDTODao();
        homeWorkStaticsDao.detachAll();
        AppMethodBeat.o(29293);
        return homeWorkStaticsDao;
    }

    /**
     * Supplies the cached AchievementTableLeftWorkBeanFunction, so the detach happens once.
     */
    private static AchievementTableLeftWorkBeanDao getAchievementTableLeftWorkBeanDao() {
        AppMethodBeat.i(29297);
        AchievementTableLeftWorkBeanDao achievementTableLeftWorkBeanDao = DBCore.getDaoSession().getAchievementTableLeftWorkBeanDao();
        achievementTableLeftWorkBeanDao.detachAll();
        AppMethodBeat.o(29297);
        return achievementTableLeftWorkBeanDao;
    }

    /**
     * Returns the StudentWorkStaticsDao, which getStudentPerformancesListService, not a statistics
     * getter, wraps and caches.
     */
    private static StudentWorkStaticsDao getStudentWorkStaticsDao() {
        AppMethodBeat.i(29300);
        StudentWorkStaticsDao studentWorkStaticsDao = DBCore.getDaoSession().getStudentWorkStaticsDao();
        studentWorkStaticsDao.detachAll();
        AppMethodBeat.o(29300);
        return studentWorkStaticsDao;
    }

    /**
     * Feeds the cached LeftWorkBeanFunction. Example: the first getLeftWorkBeanService call runs
     * this and detaches; the second call skips it entirely.
     */
    private static LeftWorkBeanDao getLeftWorkBeanDao() {
        AppMethodBeat.i(29304);
        LeftWorkBeanDao leftWorkBeanDao = DBCore.getDaoSession().getLeftWorkBeanDao();
        leftWorkBeanDao.detachAll();
        AppMethodBeat.o(29304);
        return leftWorkBeanDao;
    }

    /**
     * Backs the cached GradeSubjectVersionFunction held in gradeSubjectService.
     */
    private static GradeSubjectVersionDao getGradeSubjectVersionDao() {
        AppMethodBeat.i(29308);
        GradeSubjectVersionDao gradeSubjectVersionDao = DBCore.getDaoSession().getGradeSubjectVersionDao();
        gradeSubjectVersionDao.detachAll();
        AppMethodBeat.o(29308);
        return gradeSubjectVersionDao;
    }

    /**
     * Supplies the relation DAO for the cached RelationFunction.
     */
    private static RelationBeanDao getRelationBeanDao() {
        AppMethodBeat.i(29311);
        RelationBeanDao relationBeanDao = DBCore.getDaoSession().getRelationBeanDao();
        relationBeanDao.detachAll();
        AppMethodBeat.o(29311);
        return relationBeanDao;
    }

    /**
     * Supplies the watch-info DAO wrapped once by getWatchInfoService.
     */
    private static WatchInfoBeanDao getWatchInfoBeanDao() {
        AppMethodBeat.i(29315);
        WatchInfoBeanDao watchInfoBeanDao = DBCore.getDaoSession().getWatchInfoBeanDao();
        watchInfoBeanDao.detachAll();
        AppMethodBeat.o(29315);
        return watchInfoBeanDao;
    }

    /**
     * Builds the postscripts DAO kept inside the cached PostscriptFunction.
     */
    private static PostscriptsDao getPostscriptsDao() {
        AppMethodBeat.i(29318);
        PostscriptsDao postscriptsDao = DBCore.getDaoSession().getPostscriptsDao();
        postscriptsDao.detachAll();
        AppMethodBeat.o(29318);
        return postscriptsDao;
    }

    /**
     * Returns the TitleTypeSettingBeanDao; the method name drops the Bean part, but this is the
     * DAO the cached TitleTypeSettingFunction wraps.
     */
    private static TitleTypeSettingBeanDao getTitleTypeSettingDao() {
        AppMethodBeat.i(29321);
        TitleTypeSettingBeanDao titleTypeSettingBeanDao = DBCore.getDaoSession().getTitleTypeSettingBeanDao();
        titleTypeSettingBeanDao.detachAll();
        AppMethodBeat.o(29321);
        return titleTypeSettingBeanDao;
    }

    /**
     * Supplies the dictionary DAO for the cached DictionaryFunction, detached only when that
     * helper is first made.
     */
    private static DictionaryBeanDao getDictionaryBeanDao() {
        AppMethodBeat.i(29325);
        DictionaryBeanDao dictionaryBeanDao = DBCore.getDaoSession().getDictionaryBeanDao();
        dictionaryBeanDao.detachAll();
        AppMethodBeat.o(29325);
        return dictionaryBeanDao;
    }

    /**
     * Returns the WorkRollDetailDao despite its shorter name; getWorkRollDetailService caches the
     * helper built on it.
     */
    private static WorkRollDetailDao getWorkRollDao() {
        AppMethodBeat.i(29331);
        WorkRollDetailDao workRollDao = DBCore.getDaoSession().getWorkRollDetailDao();
        workRollDao.detachAll();
        AppMethodBeat.o(29331);
        return workRollDao;
    }

    /**
     * Returns the QuestionAnswerDao, a different table from QuestionAnswerBeanDao, for the cached
     * QuestionAnswerFunction.
     */
    private static QuestionAnswerDao getQuestionAnswerDao() {
        AppMethodBeat.i(29335);
        QuestionAnswerDao questionAnswerBeanDao = DBCore.getDaoSession().getQuestionAnswerDao();
        questionAnswerBeanDao.detachAll();
        AppMethodBeat.o(29335);
        return questionAnswerBeanDao;
    }

    /**
     * Returns the question-detail DAO to getQuestionDetailService, which does not cache, so the
     * detach repeats per call.
     */
    private static QuestionDetailBeanDao getQuestionDetailBeanDao() {
        AppMethodBeat.i(29338);
        QuestionDetailBeanDao questionAnswerBeanDao = DBCore.getDaoSession().getQuestionDetailBeanDao();
        questionAnswerBeanDao.detachAll();
        AppMethodBeat.o(29338);
        return questionAnswerBeanDao;
    }

    /**
     * Supplies getQuestionLibCountService on each call with a freshly detached DAO.
     */
    private static QuestionLibCountBeanDao getQuestionLibCountBeanDao() {
        AppMethodBeat.i(29342);
        QuestionLibCountBeanDao questionLibCountBeanDao = DBCore.getDaoSession().getQuestionLibCountBeanDao();
        questionLibCountBeanDao.detachAll();
        AppMethodBeat.o(29342);
        return questionLibCountBeanDao;
    }

    /**
     * Returns the StuGroupDao; it is getClassService that wraps it in the cached ClassFunction.
     */
    private static StuGroupDao getStuGroupDao() {
        AppMethodBeat.i(29346);
        StuGroupDao stuGroupDao = DBCore.getDaoSession().getStuGroupDao();
        stuGroupDao.detachAll();
        AppMethodBeat.o(29346);
        return stuGroupDao;
    }

    /**
     * Backs the cached TeacherSchoolInfoFunction.
     */
    private static TeacherSchoolInfoDao getTeacherSchoolInfoDao() {
        AppMethodBeat.i(29349);
        TeacherSchoolInfoDao teacherSchoolInfoDao = DBCore.getDaoSession().getTeacherSchoolInfoDao();
        teacherSchoolInfoDao.detachAll();
        AppMethodBeat.o(29349);
        return teacherSchoolInfoDao;
    }

    /**
     * Backs the cached StuListFunction; detached on first creation only.
     */
    private static StuListDao getStuListDao() {
        AppMethodBeat.i(29351);
        StuListDao stuListDao = DBCore.getDaoSession().getStuListDao();
        stuListDao.detachAll();
        AppMethodBeat.o(29351);
        return stuListDao;
    }

    /**
     * Supplies the share-setting DAO for the cached TchShareSetFunction.
     */
    private static TchShareSetDao getTchShareSetDao() {
        AppMethodBeat.i(29353);
        TchShareSetDao tchShareSetDao = DBCore.getDaoSession().getTchShareSetDao();
        tchShareSetDao.detachAll();
        AppMethodBeat.o(29353);
        return tchShareSetDao;
    }

    /**
     * Supplies the homework-list DAO for the cached HomeWorkListFunction.
     */
    private static HomeWorkListBeanDao getHomeWorkListBeanDao() {
        AppMethodBeat.i(29355);
        HomeWorkListBeanDao homeWorkListBeanDao = DBCore.getDaoSession().getHomeWorkListBeanDao();
        homeWorkListBeanDao.detachAll();
        AppMethodBeat.o(29355);
        return homeWorkListBeanDao;
    }

    /**
     * Supplies the score-modification DAO kept inside the cached ModifyTopicScoreBeanFunction.
     */
    private static ModifyTopicScoreBeanDao getModifyTopicScoreBeanDao() {
        AppMethodBeat.i(29357);
        ModifyTopicScoreBeanDao modifyTopicScoreBeanDao = DBCore.getDaoSession().getModifyTopicScoreBeanDao();
        modifyTopicScoreBeanDao.detachAll();
        AppMethodBeat.o(29357);
        return modifyTopicScoreBeanDao;
    }

    /**
     * Used by getgetGradeTableGroupService, which caches its helper, so this runs once.
     */
    private static GradeTableGroupDao getGradeTableGroupDao() {
        AppMethodBeat.i(29359);
        GradeTableGroupDao gradeTableGroupDao = DBCore.getDaoSession().getGradeTableGroupDao();
        gradeTableGroupDao.detachAll();
        AppMethodBeat.o(29359);
        return gradeTableGroupDao;
    }

    /**
     * Backs the cached GradeTableFunction; separate from the group and personal grade-table DAOs.
     */
    private static GradeTableDao getGradeTableDao() {
        AppMethodBeat.i(29361);
        GradeTableDao gradeTableDao = DBCore.getDaoSession().getGradeTableDao();
        gradeTableDao.detachAll();
        AppMethodBeat.o(29361);
        return gradeTableDao;
    }

    /**
     * Backs the cached PersonGradeTableFunction.
     */
    private static PersonGradeTableDao getPersonGradeTableDao() {
        AppMethodBeat.i(29363);
        PersonGradeTableDao personGradeTableDao = DBCore.getDaoSession().getPersonGradeTableDao();
        personGradeTableDao.detachAll();
        AppMethodBeat.o(29363);
        return personGradeTableDao;
    }

    /**
     * Backs the cached GroupHomeWorkFunction.
     */
    private static GroupHomeWorkDao getGroupHomeWorkDao() {
        AppMethodBeat.i(29365);
        GroupHomeWorkDao groupHomeWorkDao = DBCore.getDaoSession().getGroupHomeWorkDao();
        groupHomeWorkDao.detachAll();
        AppMethodBeat.o(29365);
        return groupHomeWorkDao;
    }

    /**
     * Backs the cached GroupWorkStatisticFunction.
     */
    private static GroupWorkStatisticDao getGroupWorkStatisticDao() {
        AppMethodBeat.i(29367);
        GroupWorkStatisticDao groupWorkStatisticDao = DBCore.getDaoSession().getGroupWorkStatisticDao();
        groupWorkStatisticDao.detachAll();
        AppMethodBeat.o(29367);
        return groupWorkStatisticDao;
    }


    /**
     * Returns StudentWorkStatisticDao, distinct from StudentWorkStaticsDao above; the cached
     * StudentWorkStatisticFunction wraps this one.
     */
    private static StudentWorkStatisticDao getStudentWorkStatisticDao() {
        AppMethodBeat.i(29369);
        StudentWorkStatisticDao studentWorkStatisticDao = DBCore.getDaoSession().getStudentWorkStatisticDao();
        studentWorkStatisticDao.detachAll();
        AppMethodBeat.o(29369);
        return studentWorkStatisticDao;
    }

    /**
     * Backs the cached StudentSetClassFunction.
     */
    private static StudentSetClassDao getStudentSetClassDao() {
        AppMethodBeat.i(29371);
        StudentSetClassDao studentSetClassDao = DBCore.getDaoSession().getStudentSetClassDao();
        studentSetClassDao.detachAll();
        AppMethodBeat.o(29371);
        return studentSetClassDao;
    }

    /**
     * Backs the cached StudentSetFunction.
     */
    private static StudentSetDao getStudentSetDao() {
        AppMethodBeat.i(29374);
        StudentSetDao studentSetDao = DBCore.getDaoSession().getStudentSetDao();
        studentSetDao.detachAll();
        AppMethodBeat.o(29374);
        return studentSetDao;
    }

    /**
     * Feeds getNewWorkService, which rebuilds its helper each call, so this detach repeats every
     * time.
     */
    private static NewWorkDao getNewWorkDao() {
        AppMethodBeat.i(29377);
        NewWorkDao newWorkDao = DBCore.getDaoSession().getNewWorkDao();
        newWorkDao.detachAll();
        AppMethodBeat.o(29377);
        return newWorkDao;
    }

    /**
     * Feeds getNewStudentWorkService on every call.
     */
    private static NewStudentWorkDao getNewStudentWorkDao() {
        AppMethodBeat.i(29379);
        NewStudentWorkDao newStudentWorkDao = DBCore.getDaoSession().getNewStudentWorkDao();
        newStudentWorkDao.detachAll();
        AppMethodBeat.o(29379);
        return newStudentWorkDao;
    }

    /**
     * Feeds getNewTopicService; each NewTopicFunction starts with an emptied topic cache.
     */
    private static NewTopicDao getNewTopicDao() {
        AppMethodBeat.i(29382);
        NewTopicDao newTopicDao = DBCore.getDaoSession().getNewTopicDao();
        newTopicDao.detachAll();
        AppMethodBeat.o(29382);
        return newTopicDao;
    }

    /**
     * Feeds getNewResultService, which also creates a new helper per call.
     */
    private static NewResultDao getNewResultDao() {
        AppMethodBeat.i(29385);
        NewResultDao newResultDao = DBCore.getDaoSession().getNewResultDao();
        newResultDao.detachAll();
        AppMethodBeat.o(29385);
        return newResultDao;
    }

    /**
     * Supplies getDownloadFileBeanService per call. The file-check table used by
     * getCheckDownloadFileService is a separate DAO.
     */
    private static DownloadFileBeanDao getDownloadFileBeanDao() {
        AppMethodBeat.i(29390);
        DownloadFileBeanDao downloadFileBeanDao = DBCore.getDaoSession().getDownloadFileBeanDao();
        downloadFileBeanDao.detachAll();
        AppMethodBeat.o(29390);
        return downloadFileBeanDao;
    }

    /**
     * Supplies getUploadFileBeanService per call with a just-detached DAO.
     */
    private static UploadFileBeanDao getUploadFileBeanDao() {
        AppMethodBeat.i(29395);
        UploadFileBeanDao uploadFileBeanDao = DBCore.getDaoSession().getUploadFileBeanDao();
        uploadFileBeanDao.detachAll();
        AppMethodBeat.o(29395);
        return uploadFileBeanDao;
    }

    /**
     * Backs the cached GroupCommonFunction.
     */
    private static GroupCommonBeanDao getGroupCommonBeanDao() {
        AppMethodBeat.i(29399);
        GroupCommonBeanDao groupCommonBeanDao = DBCore.getDaoSession().getGroupCommonBeanDao();
        groupCommonBeanDao.detachAll();
        AppMethodBeat.o(29399);
        return groupCommonBeanDao;
    }

    /**
     * Backs the cached LectureFunction; the local-lecture DAO below is kept separately.
     */
    private static LectureBeanDao getLectureBeanDao() {
        AppMethodBeat.i(29403);
        LectureBeanDao lectureBeanDao = DBCore.getDaoSession().getLectureBeanDao();
        lectureBeanDao.detachAll();
        AppMethodBeat.o(29403);
        return lectureBeanDao;
    }

    /**
     * Backs the cached LectureLocalFunction.
     */
    private static LectureLocalBeanDao getLectureLocalBeanDao() {
        AppMethodBeat.i(29407);
        LectureLocalBeanDao lectureLocalBeanDao = DBCore.getDaoSession().getLectureLocalBeanDao();
        lectureLocalBeanDao.detachAll();
        AppMethodBeat.o(29407);
        return lectureLocalBeanDao;
    }

    /**
     * Backs the cached BannersBeanFunction.
     */
    private static BannersBeanDao getBannersBeanDao() {
        AppMethodBeat.i(29410);
        BannersBeanDao bannersBeanDao = DBCore.getDaoSession().getBannersBeanDao();
        bannersBeanDao.detachAll();
        AppMethodBeat.o(29410);
        return bannersBeanDao;
    }

    /**
     * Backs the cached BookStoreBeanFunction.
     */
    private static BookStoreBeanDao getBookStoreBeanDao() {
        AppMethodBeat.i(29412);
        BookStoreBeanDao mBookStoreBeanDao = DBCore.getDaoSession().getBookStoreBeanDao();
        mBookStoreBeanDao.detachAll();
        AppMethodBeat.o(29412);
        return mBookStoreBeanDao;
    }

    /**
     * Returns WorkInfoClassBeanDao for the cached WorkInfoClassFunction.
     */
    private static WorkInfoClassBeanDao getWorkInfoClassDao() {
        AppMethodBeat.i(29444);
        WorkInfoClassBeanDao workInfoClassBeanDao = DBCore.getDaoSession().getWorkInfoClassBeanDao();
        workInfoClassBeanDao.detachAll();
        AppMethodBeat.o(29444);
        return workInfoClassBeanDao;
    }

    /**
     * Backs the cached WorkDetailInfoBeanFunction.
     */
    private static WorkDetailInfoBeanDao getWorkDetailInfoBeanDao() {
        AppMethodBeat.i(29448);
        WorkDetailInfoBeanDao workDetailInfoBeanDao = DBCore.getDaoSession().getWorkDetailInfoBeanDao();
        workDetailInfoBeanDao.detachAll();
        AppMethodBeat.o(29448);
        return workDetailInfoBeanDao;
    }

    /**
     * Backs the cached ChangeTopicsBeanFunction.
     */
    private static ChangeTopicsBeanDao getChangeTopicsBeanDao() {
        AppMethodBeat.i(29415);
        ChangeTopicsBeanDao changeTopicsBeanDao = DBCore.getDaoSession().getChangeTopicsBeanDao();
        changeTopicsBeanDao.detachAll();
        AppMethodBeat.o(29415);
        return changeTopicsBeanDao;
    }

    /**
     * Backs the cached TagRelationInfoBeanFunction.
     */
    private static TagRelationInfoBeanDao getTagRelationInfoBeanDao() {
        AppMethodBeat.i(29420);
        TagRelationInfoBeanDao tagRelationInfoBeanDao = DBCore.getDaoSession().getTagRelationInfoBeanDao();
        tagRelationInfoBeanDao.detachAll();
        AppMethodBeat.o(29420);
        return tagRelationInfoBeanDao;
    }

    /**
     * Backs the cached SavedDirectoryBeanFunction.
     */
    private static SavedDirectoryBeanDao getSavedDirectoryBeanDao() {
        AppMethodBeat.i(29422);
        SavedDirectoryBeanDao savedDirectoryBeanDao = DBCore.getDaoSession().getSavedDirectoryBeanDao();
        savedDirectoryBeanDao.detachAll();
        AppMethodBeat.o(29422);
        return savedDirectoryBeanDao;
    }

    /**
     * Backs the cached AllRelationBeanFunction; unrelated to the RelationBeanDao used by
     * getRelationService.
     */
    private static AllRelationBeanDao getAllRelationBeanDao() {
        AppMethodBeat.i(29425);
        AllRelationBeanDao allRelationBeanDao = DBCore.getDaoSession().getAllRelationBeanDao();
        allRelationBeanDao.detachAll();
        AppMethodBeat.o(29425);
        return allRelationBeanDao;
    }

    /**
     * Backs the cached GradeTextBookVersionFunction.
     */
    private static GradeTextBookVersionBeanDao getGradeTextBookVersionBeanDao() {
        AppMethodBeat.i(29430);
        GradeTextBookVersionBeanDao gradeTextBookVersionBeanDao = DBCore.getDaoSession().getGradeTextBookVersionBeanDao();
        gradeTextBookVersionBeanDao.detachAll();
        AppMethodBeat.o(29430);
        return gradeTextBookVersionBeanDao;
    }

    /**
     * Unlike most getters here, this one skips detachAll, so wrong-reason entities already in this
     * DAO's identity scope stay there and loads can return those same instances.
     */
    private static WrongReasonTypeDao getWrongReasonTypeDao() {
        AppMethodBeat.i(29434);
        WrongReasonTypeDao wrongReasonTypeDao = DBCore.getDaoSession().getWrongReasonTypeDao();
        AppMethodBeat.o(29434);
        return wrongReasonTypeDao;
    }

    /**
     * Returns the StarQuestionBeanDao, although the local carries the wrong-reason name; this one
     * is detached before use.
     */
    private static StarQuestionBeanDao getStarQuestionBeanDao() {
        AppMethodBeat.i(29436);
        StarQuestionBeanDao wrongReasonTypeDao = DBCore.getDaoSession().getStarQuestionBeanDao();
        wrongReasonTypeDao.detachAll();
        AppMethodBeat.o(29436);
        return wrongReasonTypeDao;
    }

    /**
     * Like the wrong-reason getter, no detachAll is called, so previously loaded relation entities
     * remain cached in the DAO.
     */
    private static OldNewQuestionRealationBeanDao getOldNewQuestionRealationBeanDao() {
        AppMethodBeat.i(29438);
        OldNewQuestionRealationBeanDao wrongReasonTypeDao = DBCore.getDaoSession().getOldNewQuestionRealationBeanDao();
        AppMethodBeat.o(29438);
        return wrongReasonTypeDao;
    }

    /**
     * Returns the answer-sheet DAO without detaching, leaving any cached answer-sheet entities in
     * place for the cached AnswerSheetBeanFunction.
     */
    private static AnswerSheetBeanDao getAnswerSheetBeanDao() {
        AppMethodBeat.i(29440);
        AnswerSheetBeanDao answerSheetBeanDao = DBCore.getDaoSession().getAnswerSheetBeanDao();
        AppMethodBeat.o(29440);
        return answerSheetBeanDao;
    }

    /**
     * Skips detachAll as well; the StudentScanWorkBeanDao is handed over with its identity scope
     * as it stands.
     */
    private static StudentScanWorkBeanDao getStudentScanWorkDao() {
        AppMethodBeat.i(29442);
        StudentScanWorkBeanDao studentScanWorkBeanDao = DBCore.getDaoSession().getStudentScanWorkBeanDao();
        AppMethodBeat.o(29442);
        return studentScanWorkBeanDao;

    }

    /**
     * Returns StuScanTopicsDao with no detach, for the cached StuScanTopicFunction.
     */
    private static StuScanTopicsDao getStuScanTopicDao() {
        AppMethodBeat.i(29446);
        StuScanTopicsDao stuScanTopicsDao = DBCore.getDaoSession().getStuScanTopicsDao();
        AppMethodBeat.o(29446);
        return stuScanTopicsDao;
    }

    /**
     * Backs the cached SheetStudentWorkFunction; detached once.
     */
    private static SheetStudentWorkDao getSheetStudentWorkDao() {
        AppMethodBeat.i(29450);
        SheetStudentWorkDao sheetStudentWorkDao = DBCore.getDaoSession().getSheetStudentWorkDao();
        sheetStudentWorkDao.detachAll();
        AppMethodBeat.o(29450);
        return sheetStudentWorkDao;
    }

    /**
     * Returns the SpeedItemDao wrapped once by getSpeedService.
     */
    private static SpeedItemDao getSpeedDao() {
        AppMethodBeat.i(29452);
        SpeedItemDao speedItemDao = DBCore.getDaoSession().getSpeedItemDao();
        speedItemDao.detachAll();
        AppMethodBeat.o(29452);
        return speedItemDao;
    }

    /**
     * Returns WorkAnswerSheetBeanDao, separate from the plain AnswerSheetBeanDao, and detaches it
     * unlike that one.
     */
    private static WorkAnswerSheetBeanDao getWorkAnswerSheetDao() {
        AppMethodBeat.i(29455);
        WorkAnswerSheetBeanDao workAnswerSheetBeanDao = DBCore.getDaoSession().getWorkAnswerSheetBeanDao();
        workAnswerSheetBeanDao.detachAll();
        AppMethodBeat.o(29455);
        return workAnswerSheetBeanDao;
    }

    /**
     * Returns DataStatisticWorkRangeBeanDao, despite the statistics-named local, for the cached
     * DataStatisticWorkRangeFunction.
     */
    private static DataStatisticWorkRangeBeanDao getDataStatisticRangeDao() {
        AppMethodBeat.i(29458);
        DataStatisticWorkRangeBeanDao studentWorkStaticsDao = DBCore.getDaoSession().getDataStatisticWorkRangeBeanDao();
        studentWorkStaticsDao.detachAll();
        AppMethodBeat.o(29458);
        return studentWorkStaticsDao;
    }

    /**
     * Backs the cached StudentDataWorkBeanFunction.
     */
    private static StudentDataWorkBeanDao getStudentDataWorkDao() {
        AppMethodBeat.i(29463);
        StudentDataWorkBeanDao studentDataWorkDao = DBCore.getDaoSession().getStudentDataWorkBeanDao();
        studentDataWorkDao.detachAll();
        AppMethodBeat.o(29463);
        return studentDataWorkDao;
    }

    /**
     * Returns RpGroupStudentDao for getRpGroupStudentService's cached helper.
     */
    private static RpGroupStudentDao getGroupStudentDao() {
        AppMethodBeat.i(29467);
        RpGroupStudentDao groupStudentDao = DBCore.getDaoSession().getRpGroupStudentDao();
        groupStudentDao.detachAll();
        AppMethodBeat.o(29467);
        return groupStudentDao;
    }

    /**
     * Returns RpStudentDao for getRpStudentService's cached helper.
     */
    private static RpStudentDao getStudentDao() {
        AppMethodBeat.i(29471);
        RpStudentDao studentDao = DBCore.getDaoSession().getRpStudentDao();
        studentDao.detachAll();
        AppMethodBeat.o(29471);
        return studentDao;
    }

    /**
     * Returns CheckDownloadFileBeanDao for the cached CheckDownloadFileFunction.
     */
    private static CheckDownloadFileBeanDao getCheckDownloadFileDao() {
        AppMethodBeat.i(29475);
        CheckDownloadFileBeanDao checkDownloadFileDao = DBCore.getDaoSession().getCheckDownloadFileBeanDao();
        checkDownloadFileDao.detachAll();
        AppMethodBeat.o(29475);
        return checkDownloadFileDao;
    }

    /**
     * Returns the non-DTO HomeWorkStaticsDao, used by getHistoryHomeStaticsFunction rather than by
     * getHomeWorkStaticsService.
     */
    private static HomeWorkStaticsDao getHomeWorkStaticsDao() {
        AppMethodBeat.i(29506);
        HomeWorkStaticsDao homeWorkStaticsDao = DBCore.getDaoSession().getHomeWorkStaticsDao();
        homeWorkStaticsDao.detachAll();
        AppMethodBeat.o(29506);
        return homeWorkStaticsDao;
    }

    /**
     * Backs the cached BigQuestionByCatalogBeanFunction.
     */
    private static BigQuestionByCatalogBeanDao getBigQuestionByCatalogBeanDao() {
        AppMethodBeat.i(29479);
        BigQuestionByCatalogBeanDao bigQuestionByCatalogDao = DBCore.getDaoSession().getBigQuestionByCatalogBeanDao();
        bigQuestionByCatalogDao.detachAll();
        AppMethodBeat.o(29479);
        return bigQuestionByCatalogDao;
    }

    /**
     * Backs the cached BigQuestionTempFunction.
     */
    private static BigQuestionTempDao getBigQuestionTempDao() {
        AppMethodBeat.i(29485);
        BigQuestionTempDao bigQuestionTempDao = DBCore.getDaoSession().getBigQuestionTempDao();
        bigQuestionTempDao.detachAll();
        AppMethodBeat.o(29485);
        return bigQuestionTempDao;
    }

    /**
     * Backs the cached QuestionCustomScoreFunction.
     */
    private static QuestionCustomScoreDao getQuestionCustomScoreDao() {
        AppMethodBeat.i(29491);
        QuestionCustomScoreDao questionCustomScoreDao = DBCore.getDaoSession().getQuestionCustomScoreDao();
        questionCustomScoreDao.detachAll();
        AppMethodBeat.o(29491);
        return questionCustomScoreDao;
    }

    /**
     * Returns CopyTopicAllV1BeanDao for the cached CopyTopicAllV1Function.
     */
    private static CopyTopicAllV1BeanDao getCopyTopicAllV1Dao() {
        AppMethodBeat.i(29498);
        CopyTopicAllV1BeanDao copyTopicAllV1BeanDao = DBCore.getDaoSession().getCopyTopicAllV1BeanDao();
        copyTopicAllV1BeanDao.detachAll();
        AppMethodBeat.o(29498);
        return copyTopicAllV1BeanDao;
    }

    /**
     * Returns ChoiceAnswerRecordBeanDao; the local borrows the book-roll-paper name but holds the
     * choice-answer-record DAO used by getChoiceAnswerFunction.
     */
    private static ChoiceAnswerRecordBeanDao getChoiceAnswerRecordBeanDao() {
        AppMethodBeat.i(29512);
        ChoiceAnswerRecordBeanDao bookRollPaperBeanDao = DBCore.getDaoSession().getChoiceAnswerRecordBeanDao();
        bookRollPaperBeanDao.detachAll();
        AppMethodBeat.o(29512);
        return bookRollPaperBeanDao;
    }

    /**
     * Backs the cached BookRollPaperBeanFunction.
     */
    private static BookRollPaperBeanDao getBookRollPaperBeanDao() {
        AppMethodBeat.i(29515);
        BookRollPaperBeanDao bookRollPaperBeanDao = DBCore.getDaoSession().getBookRollPaperBeanDao();
        bookRollPaperBeanDao.detachAll();
        AppMethodBeat.o(29515);
        return bookRollPaperBeanDao;
    }

    /**
     * Returns PaperRecordBeanDao for the cached PaperRecoredFunction behind getPaperFuction.
     */
    private static PaperRecordBeanDao getPaperRecordDao() {
        AppMethodBeat.i(29521);
        PaperRecordBeanDao paperRecordBeanDao = DBCore.getDaoSession().getPaperRecordBeanDao();
        paperRecordBeanDao.detachAll();
        AppMethodBeat.o(29521);
        return paperRecordBeanDao;
    }

    /**
     * Feeds getBubbleMessageFunction, which does not cache, so this detach runs per call.
     */
    private static BubbleMessageDao getBubbleMessageDao() {
        AppMethodBeat.i(29529);
        BubbleMessageDao bubbleMessageDao = DBCore.getDaoSession().getBubbleMessageDao();
        bubbleMessageDao.detachAll();
        AppMethodBeat.o(29529);
        return bubbleMessageDao;
    }

    /**
     * Feeds getWorkRollUseBeanFunction per call; separate from the work-roll detail DAO.
     */
    private static WorkRollUseBeanDao getWorkRollUseBeanDao() {
        AppMethodBeat.i(29532);
        WorkRollUseBeanDao workRollUseBeanDao = DBCore.getDaoSession().getWorkRollUseBeanDao();
        workRollUseBeanDao.detachAll();
        AppMethodBeat.o(29532);
        return workRollUseBeanDao;
    }

    /**
     * Cached ResultV1Function; stays null until getResultV1Service first runs, then holds the same
     * helper for every later caller because nothing in this class clears it.
     */
    private static ResultV1Function resultV1Function = null;
    /**
     * Cached StudentPerformancesGradeTableFunction, filled on first use.
     */
    private static StudentPerformancesGradeTableFunction studentPerformancesGradeTableFunction = null;
    /**
     * Cached LeftQuestionIdsBeanFunction; the Service suffix is only a field name, and the value
     * is a Function object.
     */
    private static LeftQuestionIdsBeanFunction leftQuestionIdsBeanService = null;
    /**
     * Cached HomeWorkStaticsFunction built on the DTO DAO.
     */
    private static HomeWorkStaticsFunction homeWorkStaticsFunction = null;
    /**
     * Cached AchievementTableLeftWorkBeanFunction.
     */
    private static AchievementTableLeftWorkBeanFunction achievementTableLeftWorkBeanFunction = null;
    /**
     * Cached StudentPerformancesListFunction, built on StudentWorkStaticsDao.
     */
    private static StudentPerformancesListFunction studentPerformancesListFunction = null;
    /**
     * Cached LeftWorkBeanFunction.
     */
    private static LeftWorkBeanFunction leftWorkBeanService = null;
    /**
     * Cached TitleTypeSettingFunction.
     */
    private static TitleTypeSettingFunction titleTypeSettingService = null;
    /**
     * Cached PostscriptFunction; like its neighbours, it is declared here and assigned lazily
     * further down.
     */
    private static PostscriptFunction postscriptService = null;

    /**
     * Builds a new UnzipHistoryFunction per call, so callers do not share helper state. Example:
     * two calls yield two objects and two detaches of the unzip-history DAO.
     */
    public static UnzipHistoryFunction getUnzipHistoryService() {
        AppMethodBeat.i(29202);
        UnzipHistoryFunction unzipFunction = new UnzipHistoryFunction(getUnzipHistoryDao());
        AppMethodBeat.o(29202);
        return unzipFunction;
    }

    /**
     * Returns a new HandwritingBeanFunction each call, wrapping a just-detached DAO.
     */
    public static HandwritingBeanFunction getHandwritingService() {
        AppMethodBeat.i(29204);
        HandwritingBeanFunction handwritingFunction = new HandwritingBeanFunction(getHandwritingBeanDao());
        AppMethodBeat.o(29204);
        return handwritingFunction;
    }

    /**
     * Creates a fresh WorkKeyVersionTagFunction on every call; the local's name is unrelated to
     * the type.
     */
    public static WorkKeyVersionTagFunction getWorkKeyVersionTagService() {
        AppMethodBeat.i(29206);
        WorkKeyVersionTagFunction subjectFunction = new WorkKeyVersionTagFunction(getWorkKeyVersionTagBeanDao());
        AppMethodBeat.o(29206);
        return subjectFunction;
    }

    /**
     * Not cached; each BadQuestionFunction wraps a freshly detached DAO.
     */
    public static BadQuestionFunction getBadQuestionService() {
        AppMethodBeat.i(29208);
        BadQuestionFunction badQuestionFunction = new BadQuestionFunction(getBadQuestionDao());
        AppMethodBeat.o(29208);
        return badQuestionFunction;
    }

    /**
     * Not cached; returns a new CatalogTitleBeanFunction per call.
     */
    public static CatalogTitleBeanFunction getCatalogTitleBeanService() {
        AppMethodBeat.i(29210);
        CatalogTitleBeanFunction catalogTitleBeanFunction = new CatalogTitleBeanFunction(getCatalogTitleBeanDao());
        AppMethodBeat.o(29210);
        return catalogTitleBeanFunction;
    }

    /**
     * Not cached; each call detaches the update-time DAO and wraps it anew.
     */
    public static UpdateTimeFunction getUpdateTimeService() {
        AppMethodBeat.i(29212);
        UpdateTimeFunction updateTimeFunction = new UpdateTimeFunction(getUpdateTimeDao());
        AppMethodBeat.o(29212);
        return updateTimeFunction;
    }

    /**
     * Returns a new QuestionUserTypeFunction per call.
     */
    public static QuestionUserTypeFunction getQuestionUserTypeService() {
        AppMethodBeat.i(29217);
        QuestionUserTypeFunction questionUserTypeFunction = new QuestionUserTypeFunction(getQuestionUserTypeDao());
        AppMethodBeat.o(29217);
        return questionUserTypeFunction;
    }

    /**
     * Returns a new BookBeanFunction per call.
     */
    public static BookBeanFunction getBookBeanService() {
        AppMethodBeat.i(29220);
        BookBeanFunction bookBeanFunction = new BookBeanFunction(getBookBeanDao());
        AppMethodBeat.o(29220);
        return bookBeanFunction;
    }

    /**
     * Returns a new CatalogBeanFunction per call.
     */
    public static CatalogBeanFunction getCatalogBeanService() {
        AppMethodBeat.i(29222);
        CatalogBeanFunction catalogBeanFunction = new CatalogBeanFunction(getCatalogBeanDao());
        AppMethodBeat.o(29222);
        return catalogBeanFunction;
    }

    /**
     * Returns a new CatalogQuestionBeanFunction per call.
     */
    public static CatalogQuestionBeanFunction getCatalogQuestionBeanService() {
        AppMethodBeat.i(29224);
        CatalogQuestionBeanFunction catalogQuestionBeanFunction = new CatalogQuestionBeanFunction(getCatalogQuestionBeanDao());
        AppMethodBeat.o(29224);
        return catalogQuestionBeanFunction;
    }

    /**
     * Returns a new QuestionBeanFunction per call.
     */
    public static QuestionBeanFunction getQuestionBeanService() {
        AppMethodBeat.i(29226);
        QuestionBeanFunction questionBeanFunction = new QuestionBeanFunction(getQuestionBeanDao());
        AppMethodBeat.o(29226);
        return questionBeanFunction;
    }

    /**
     * Returns a new QuestionAnswerBeanFunction per call; compare getQuestionAnswerService, which
     * caches a different helper type.
     */
    public static QuestionAnswerBeanFunction getQuestionAnswerBeanService() {
        AppMethodBeat.i(29228);
        QuestionAnswerBeanFunction questionAnswerBeanFunction = new QuestionAnswerBeanFunction(getQuestionAnswerBeanDao());
        AppMethodBeat.o(29228);
        return questionAnswerBeanFunction;
    }

    /**
     * New QuestionPoolBeanFunction per call over the non-V1 pool DAO.
     */
    public static QuestionPoolBeanFunction getQuestionPoolBeanService() {
        AppMethodBeat.i(29232);
        QuestionPoolBeanFunction questionPoolBeanFunction = new QuestionPoolBeanFunction(getQuestionPoolBeanDao());
        AppMethodBeat.o(29232);
        return questionPoolBeanFunction;
    }

    /**
     * New QuestionPoolBeanV1Function per call over the V1 pool DAO.
     */
    public static QuestionPoolBeanV1Function getQuestionPoolBeanV1Service() {
        AppMethodBeat.i(29233);
        QuestionPoolBeanV1Function questionPoolBeanFunction = new QuestionPoolBeanV1Function(getQuestionPoolBeanV1Dao());
        AppMethodBeat.o(29233);
        return questionPoolBeanFunction;
    }


    /**
     * New QuestionUsedBeanFunction per call.
     */
    public static QuestionUsedBeanFunction getQuestionUsedBeanService() {
        AppMethodBeat.i(29239);
        QuestionUsedBeanFunction questionUsedBeanFunction = new QuestionUsedBeanFunction(getQuestionUsedBeanDao());
        AppMethodBeat.o(29239);
        return questionUsedBeanFunction;
    }

    /**
     * New QuestionPoolScoreBeanFunction per call.
     */
    public static QuestionPoolScoreBeanFunction getQuestionPoolScoreBeanService() {
        AppMethodBeat.i(29252);
        QuestionPoolScoreBeanFunction questionPoolScoreBeanFunction = new QuestionPoolScoreBeanFunction(getQuestionPoolScoreBeanDao());
        AppMethodBeat.o(29252);
        return questionPoolScoreBeanFunction;
    }

    /**
     * New QuestionPoolScoreBeanV1Function per call.
     */
    public static QuestionPoolScoreBeanV1Function getQuestionPoolScoreBeanV1Service() {
        AppMethodBeat.i(29253);
        QuestionPoolScoreBeanV1Function questionPoolScoreBeanFunction = new QuestionPoolScoreBeanV1Function(getQuestionPoolScoreBeanV1Dao());
        AppMethodBeat.o(29253);
        return questionPoolScoreBeanFunction;
    }

    /**
     * New QuestionOptionalFunction per call.
     */
    public static QuestionOptionalFunction getQuestionOptionalService() {
        AppMethodBeat.i(29254);
        QuestionOptionalFunction questionOptionalFunction = new QuestionOptionalFunction(getQuestionOptionalDao());
        AppMethodBeat.o(29254);
        return questionOptionalFunction;
    }

    /**
     * New QuestionOptionalV1Function per call.
     */
    public static QuestionOptionalV1Function getQuestionOptionalV1Service() {
        AppMethodBeat.i(29256);
        QuestionOptionalV1Function questionOptionalFunction = new QuestionOptionalV1Function(getQuestionOptionalV1Dao());
        AppMethodBeat.o(29256);
        return questionOptionalFunction;
    }


    /**
     * New WorkV1Function per call.
     */
    public static WorkV1Function getWorkV1Service() {
        AppMethodBeat.i(29261);
        WorkV1Function workFunction = new WorkV1Function(getWorkV1Dao());
        AppMethodBeat.o(29261);
        return workFunction;
    }

    /**
     * New StudentWorkV1Function per call.
     */
    public static StudentWorkV1Function getStudentWorkV1Service() {
        AppMethodBeat.i(29264);
        StudentWorkV1Function studentWorkV1Function = new StudentWorkV1Function(getStudentWorkV1Dao());
        AppMethodBeat.o(29264);
        return studentWorkV1Function;
    }


    /**
     * New TopicAllV1Function per call.
     */
    public static TopicAllV1Function getTopicAllV1Service() {
        AppMethodBeat.i(29268);
        TopicAllV1Function topicAllV1Function = new TopicAllV1Function(getTopicAllV1Dao());
        AppMethodBeat.o(29268);
        return topicAllV1Function;
    }


    /**
     * New TopicV1Function per call.
     */
    public static TopicV1Function getTopicV1Service() {
        AppMethodBeat.i(29271);
        TopicV1Function topicV1Function = new TopicV1Function(getTopicV1Dao());
        AppMethodBeat.o(29271);
        return topicV1Function;
    }

    /**
     * New ShowBoardFunction per call, wrapping ShowBoardTopicBeanDao.
     */
    public static ShowBoardFunction getShowBoardService() {
        AppMethodBeat.i(29274);
        ShowBoardFunction showBoardFunction = new ShowBoardFunction(getShowBoardBeanDao());
        AppMethodBeat.o(29274);
        return showBoardFunction;
    }

    /**
     * New SheetShowBoardFunction per call, wrapping SheetShowBoardTopicBeanDao.
     */
    public static SheetShowBoardFunction getSheetShowBoardService() {
        AppMethodBeat.i(29279);
        SheetShowBoardFunction sheetShowBoardFunction = new SheetShowBoardFunction(getSheetShowBoardBeanDao());
        AppMethodBeat.o(29279);
        return sheetShowBoardFunction;
    }


    /**
     * Lazy single instance. The first call finds the field null, detaches the DAO and stores a new
     * helper; every later call skips the branch and returns that stored object.
     */
    public static ResultV1Function getResultV1Service() {
        AppMethodBeat.i(29283);
        // This null check is the only gate, so the DAO getter and its detach run only while no
        // helper has been stored yet.
        if (resultV1Function == null) {
            resultV1Function = new ResultV1Function(getResultV1Dao());
        }
        AppMethodBeat.o(29283);
        return resultV1Function;
    }

    /**
     * Lazily caches the grade-table helper; same first-call-builds, later-calls-reuse pattern.
     */
    public static StudentPerformancesGradeTableFunction getStudentPerformancesGradeTableService() {
        AppMethodBeat.i(29288);
        if (studentPerformancesGradeTableFunction == null) {
            studentPerformancesGradeTableFunction = new StudentPerformancesGradeTableFunction(getStudentPerformanceGradeTableDao());
        }
        AppMethodBeat.o(29288);
        return studentPerformancesGradeTableFunction;
    }

    /**
     * Lazily caches the LeftQuestionIdsBeanFunction.
     */
    public static LeftQuestionIdsBeanFunction getLeftQuestionIdsBeanService() {
        AppMethodBeat.i(29292);
        if (leftQuestionIdsBeanService == null) {
            leftQuestionIdsBeanService = new LeftQuestionIdsBeanFunction(getLeftQuestionIdsBeanDao());
        }
        AppMethodBeat.o(29292);
        return leftQuestionIdsBeanService;
    }


    /**
     * Lazily caches a helper wrapped around the DTO statistics DAO.
     */
    public static HomeWorkStaticsFunction getHomeWorkStaticsService() {
        AppMethodBeat.i(29295);
        if (homeWorkStaticsFunction == null) {
            homeWorkStaticsFunction = new HomeWorkStaticsFunction(getHomeWorkStaticsDTODao());
        }
        AppMethodBeat.o(29295);
        return homeWorkStaticsFunction;
    }


    /**
     * Lazily caches the achievement-table helper; named Function, not Service, but behaves like
     * the other cached getters.
     */
    public static AchievementTableLeftWorkBeanFunction getAchievementTableLeftWorkBeanFunction() {
        AppMethodBeat.i(29299);
        if (achievementTableLeftWorkBeanFunction == null) {
            achievementTableLeftWorkBeanFunction = new AchievementTableLeftWorkBeanFunction(getAchievementTableLeftWorkBeanDao());
        }
        AppMethodBeat.o(29299);
        return achievementTableLeftWorkBeanFunction;
    }


    /**
     * Lazily caches a performances-list helper built on StudentWorkStaticsDao.
     */
    public static StudentPerformancesListFunction getStudentPerformancesListService() {
        AppMethodBeat.i(29302);
        if (studentPerformancesListFunction == null) {
            studentPerformancesListFunction = new StudentPerformancesListFunction(getStudentWorkStaticsDao());
        }
        AppMethodBeat.o(29302);
        return studentPerformancesListFunction;
    }


    /**
     * Lazily caches the LeftWorkBeanFunction.
     */
    public static LeftWorkBeanFunction getLeftWorkBeanService() {
        AppMethodBeat.i(29306);
        if (leftWorkBeanService == null) {
            leftWorkBeanService = new LeftWorkBeanFunction(getLeftWorkBeanDao());
        }
        AppMethodBeat.o(29306);
        return leftWorkBeanService;
    }

    /**
     * Cache for getGradeSubjectVersionService, declared just above its getter.
     */
    private static GradeSubjectVersionFunction gradeSubjectService = null;

    /**
     * Builds the grade-subject-version helper once and reuses it.
     */
    public static GradeSubjectVersionFunction getGradeSubjectVersionService() {
        AppMethodBeat.i(29309);
        if (gradeSubjectService == null) {
            gradeSubjectService = new GradeSubjectVersionFunction(getGradeSubjectVersionDao());
        }
        AppMethodBeat.o(29309);
        return gradeSubjectService;
    }

    /**
     * Cache for getRelationService.
     */
    private static RelationFunction relationService = null;

    /**
     * Builds the RelationFunction once; later callers share that instance.
     */
    public static RelationFunction getRelationService() {
        AppMethodBeat.i(29313);
        if (relationService == null) {
            relationService = new RelationFunction(getRelationBeanDao());
        }
        AppMethodBeat.o(29313);
        return relationService;
    }

    /**
     * Cache for getWatchInfoService.
     */
    private static WatchInfoFunction watchInfoService = null;

    /**
     * Builds the WatchInfoFunction once and reuses it.
     */
    public static WatchInfoFunction getWatchInfoService() {
        AppMethodBeat.i(29316);
        if (watchInfoService == null) {
            watchInfoService = new WatchInfoFunction(getWatchInfoBeanDao());
        }
        AppMethodBeat.o(29316);
        return watchInfoService;
    }

    /**
     * Fills the postscriptService field declared at the top on first call, then returns it.
     */
    public static PostscriptFunction getPostscriptService() {
        AppMethodBeat.i(29319);
        if (postscriptService == null) {
            postscriptService = new PostscriptFunction(getPostscriptsDao());
        }
        AppMethodBeat.o(29319);
        return postscriptService;
    }

    /**
     * Fills titleTypeSettingService on first call, then returns the same helper.
     */
    public static TitleTypeSettingFunction getTitleTypeSettingService() {
        AppMethodBeat.i(29323);
        if (titleTypeSettingService == null) {
            titleTypeSettingService = new TitleTypeSettingFunction(getTitleTypeSettingDao());
        }
        AppMethodBeat.o(29323);
        return titleTypeSettingService;
    }

    /**
     * Cache for getDictionaryService.
     */
    private static DictionaryFunction dictionaryService = null;

    /**
     * Builds the DictionaryFunction once; its DAO's detach happens only on that build.
     */
    public static DictionaryFunction getDictionaryService() {
        AppMethodBeat.i(29328);
        if (dictionaryService == null) {
            dictionaryService = new DictionaryFunction(getDictionaryBeanDao());
        }
        AppMethodBeat.o(29328);
        return dictionaryService;
    }

    /**
     * Cache for getWorkRollDetailService.
     */
    private static WorkRollDetailFunction workRollDetailService = null;

    /**
     * Builds the WorkRollDetailFunction once from the WorkRollDetailDao.
     */
    public static WorkRollDetailFunction getWorkRollDetailService() {
        AppMethodBeat.i(29333);
        if (workRollDetailService == null) {
            workRollDetailService = new WorkRollDetailFunction(getWorkRollDao());
        }
        AppMethodBeat.o(29333);
        return workRollDetailService;
    }

    /**
     * Cache for getQuestionAnswerService.
     */
    private static QuestionAnswerFunction questionAnswerService = null;

    /**
     * Builds the QuestionAnswerFunction once, over QuestionAnswerDao rather than
     * QuestionAnswerBeanDao.
     */
    public static QuestionAnswerFunction getQuestionAnswerService() {
        AppMethodBeat.i(29336);
        if (questionAnswerService == null) {
            questionAnswerService = new QuestionAnswerFunction(getQuestionAnswerDao());
        }
        AppMethodBeat.o(29336);
        return questionAnswerService;
    }


    /**
     * Not cached, unlike the answer getter above; returns a new QuestionDetailFunction per call.
     */
    public static QuestionDetailFunction getQuestionDetailService() {
        AppMethodBeat.i(29340);
        QuestionDetailFunction questionDetailFunction = new QuestionDetailFunction(getQuestionDetailBeanDao());
        AppMethodBeat.o(29340);
        return questionDetailFunction;
    }

    /**
     * Not cached; returns a new QuestionLibCountFunction per call.
     */
    public static QuestionLibCountFunction getQuestionLibCountService() {
        AppMethodBeat.i(29344);
        QuestionLibCountFunction questionLibCountFunction = new QuestionLibCountFunction(getQuestionLibCountBeanDao());
        AppMethodBeat.o(29344);
        return questionLibCountFunction;
    }


    /**
     * Cache for getClassService.
     */
    private static ClassFunction classFunction = null;

    /**
     * Builds the ClassFunction once, wrapping the StuGroupDao.
     */
    public static ClassFunction getClassService() {
        AppMethodBeat.i(29348);
        if (classFunction == null) {
            classFunction = new ClassFunction(getStuGroupDao());
        }
        AppMethodBeat.o(29348);
        return classFunction;
    }

    /**
     * Cache for getTeacherSchoolInfoService.
     */
    private static TeacherSchoolInfoFunction teacherSchoolInfoFunction = null;

    /**
     * Builds the TeacherSchoolInfoFunction once.
     */
    public static TeacherSchoolInfoFunction getTeacherSchoolInfoService() {
        AppMethodBeat.i(29350);
        if (teacherSchoolInfoFunction == null) {
            teacherSchoolInfoFunction = new TeacherSchoolInfoFunction(getTeacherSchoolInfoDao());
        }
        AppMethodBeat.o(29350);
        return teacherSchoolInfoFunction;
    }

    /**
     * Cache for getStuListService.
     */
    private static StuListFunction stuListFunction = null;

    /**
     * Builds the StuListFunction once.
     */
    public static StuListFunction getStuListService() {
        AppMethodBeat.i(29352);
        if (stuListFunction == null) {
            stuListFunction = new StuListFunction(getStuListDao());
        }
        AppMethodBeat.o(29352);
        return stuListFunction;
    }

    /**
     * Cache for getTchShareSetService.
     */
    private static TchShareSetFunction sTchShareSetFunction = null;

    /**
     * Builds the TchShareSetFunction once.
     */
    public static TchShareSetFunction getTchShareSetService() {
        AppMethodBeat.i(29354);
        if (sTchShareSetFunction == null) {
            sTchShareSetFunction = new TchShareSetFunction(getTchShareSetDao());
        }
        AppMethodBeat.o(29354);
        return sTchShareSetFunction;
    }

    /**
     * Cache for getHomeWorkListBeanService.
     */
    private static HomeWorkListFunction homeWorkListFunction = null;

    /**
     * Builds the HomeWorkListFunction once.
     */
    public static HomeWorkListFunction getHomeWorkListBeanService() {
        AppMethodBeat.i(29356);
        if (homeWorkListFunction == null) {
            homeWorkListFunction = new HomeWorkListFunction(getHomeWorkListBeanDao());
        }
        AppMethodBeat.o(29356);
        return homeWorkListFunction;
    }

    /**
     * Cache for getModifyTopicScoreService.
     */
    private static ModifyTopicScoreBeanFunction modifyTopicScoreBeanFunction = null;

    /**
     * Builds the ModifyTopicScoreBeanFunction once.
     */
    public static ModifyTopicScoreBeanFunction getModifyTopicScoreService() {
        AppMethodBeat.i(29358);
        if (modifyTopicScoreBeanFunction == null) {
            modifyTopicScoreBeanFunction = new ModifyTopicScoreBeanFunction(getModifyTopicScoreBeanDao());
        }
        AppMethodBeat.o(29358);
        return modifyTopicScoreBeanFunction;
    }

    /**
     * Cache for getgetGradeTableGroupService.
     */
    private static GradeTableGroupFunction sGradeTableGroupFunction = null;

    /**
     * Builds the GradeTableGroupFunction once; callers must use this doubled name as it stands.
     */
    public static GradeTableGroupFunction getgetGradeTableGroupService() {
        AppMethodBeat.i(29360);
        if (sGradeTableGroupFunction == null) {
            sGradeTableGroupFunction = new GradeTableGroupFunction(getGradeTableGroupDao());
        }
        AppMethodBeat.o(29360);
        return sGradeTableGroupFunction;
    }

    /**
     * Cache for getGradeTableService.
     */
    private static GradeTableFunction gradeTableFunction = null;

    /**
     * Builds the GradeTableFunction once.
     */
    public static GradeTableFunction getGradeTableService() {
        AppMethodBeat.i(29362);
        if (gradeTableFunction == null) {
            gradeTableFunction = new GradeTableFunction(getGradeTableDao());
        }
        AppMethodBeat.o(29362);
        return gradeTableFunction;
    }

    /**
     * Cache for getPersonGradeTableService.
     */
    private static PersonGradeTableFunction personGradeTableFunction = null;

    /**
     * Builds the PersonGradeTableFunction once.
     */
    public static PersonGradeTableFunction getPersonGradeTableService() {
        AppMethodBeat.i(29364);
        if (personGradeTableFunction == null) {
            personGradeTableFunction = new PersonGradeTableFunction(getPersonGradeTableDao());
        }
        AppMethodBeat.o(29364);
        return personGradeTableFunction;
    }

    /**
     * Cache for getGroupHomeWorkService.
     */
    private static GroupHomeWorkFunction groupHomeWorkFunction = null;

    /**
     * Builds the GroupHomeWorkFunction once.
     */
    public static GroupHomeWorkFunction getGroupHomeWorkService() {
        AppMethodBeat.i(29366);
        if (groupHomeWorkFunction == null) {
            groupHomeWorkFunction = new GroupHomeWorkFunction(getGroupHomeWorkDao());
        }
        AppMethodBeat.o(29366);
        return groupHomeWorkFunction;
    }

    /**
     * Cache for getGroupWorkStatisticService.
     */
    private static GroupWorkStatisticFunction groupWorkStatisticFunction = null;

    /**
     * Builds the GroupWorkStatisticFunction once.
     */
    public static GroupWorkStatisticFunction getGroupWorkStatisticService() {
        AppMethodBeat.i(29368);
        if (groupWorkStatisticFunction == null) {
            groupWorkStatisticFunction = new GroupWorkStatisticFunction(getGroupWorkStatisticDao());
        }
        AppMethodBeat.o(29368);
        return groupWorkStatisticFunction;
    }

    /**
     * Cache for getStudentWorkStatisticService.
     */
    private static StudentWorkStatisticFunction studentWorkStatisticFunction = null;

    /**
     * Builds the StudentWorkStatisticFunction once.
     */
    public static StudentWorkStatisticFunction getStudentWorkStatisticService() {
        AppMethodBeat.i(29370);
        if (studentWorkStatisticFunction == null) {
            studentWorkStatisticFunction = new StudentWorkStatisticFunction(getStudentWorkStatisticDao());
        }
        AppMethodBeat.o(29370);
        return studentWorkStatisticFunction;
    }

    /**
     * Cache for getStudentSetClassService.
     */
    private static StudentSetClassFunction sStudentSetClassFunction = null;

    /**
     * Builds the StudentSetClassFunction once.
     */
    public static StudentSetClassFunction getStudentSetClassService() {
        AppMethodBeat.i(29373);
        if (sStudentSetClassFunction == null) {
            sStudentSetClassFunction = new StudentSetClassFunction(getStudentSetClassDao());
        }
        AppMethodBeat.o(29373);
        return sStudentSetClassFunction;
    }

    /**
     * Cache for getStudentSetService.
     */
    private static StudentSetFunction sStudentSetFunction = null;

    /**
     * Builds the StudentSetFunction once.
     */
    public static StudentSetFunction getStudentSetService() {
        AppMethodBeat.i(29375);
        if (sStudentSetFunction == null) {
            sStudentSetFunction = new StudentSetFunction(getStudentSetDao());
        }
        AppMethodBeat.o(29375);
        return sStudentSetFunction;
    }

    /**
     * Not cached; a new NewWorkFunction per call.
     */
    public static NewWorkFunction getNewWorkService() {
        AppMethodBeat.i(29378);
        NewWorkFunction newWorkFunction = new NewWorkFunction(getNewWorkDao());
        AppMethodBeat.o(29378);
        return newWorkFunction;
    }

    /**
     * Not cached; a new NewStudentWorkFunction per call.
     */
    public static NewStudentWorkFunction getNewStudentWorkService() {
        AppMethodBeat.i(29380);
        NewStudentWorkFunction newStudentWorkFunction = new NewStudentWorkFunction(getNewStudentWorkDao());
        AppMethodBeat.o(29380);
        return newStudentWorkFunction;
    }

    /**
     * Not cached; a new NewTopicFunction per call.
     */
    public static NewTopicFunction getNewTopicService() {
        AppMethodBeat.i(29383);
        NewTopicFunction newTopicFunction = new NewTopicFunction(getNewTopicDao());
        AppMethodBeat.o(29383);
        return newTopicFunction;
    }

    /**
     * Not cached; a new NewResultFunction per call.
     */
    public static NewResultFunction getNewResultService() {
        AppMethodBeat.i(29387);
        NewResultFunction newResultFunction = new NewResultFunction(getNewResultDao());
        AppMethodBeat.o(29387);
        return newResultFunction;
    }

    /**
     * Not cached; a new DownloadFileBeanFunction per call.
     */
    public static DownloadFileBeanFunction getDownloadFileBeanService() {
        AppMethodBeat.i(29392);
        DownloadFileBeanFunction downloadFileBeanFunction = new DownloadFileBeanFunction(getDownloadFileBeanDao());
        AppMethodBeat.o(29392);
        return downloadFileBeanFunction;
    }

    /**
     * Not cached; a new UploadFileBeanFunction per call.
     */
    public static UploadFileBeanFunction getUploadFileBeanService() {
        AppMethodBeat.i(29396);
        UploadFileBeanFunction uploadFileBeanFunction = new UploadFileBeanFunction(getUploadFileBeanDao());
        AppMethodBeat.o(29396);
        return uploadFileBeanFunction;
    }

    /**
     * Cache for getGroupCommonService.
     */
    private static GroupCommonFunction sGroupCommonFunction = null;

    /**
     * Builds the GroupCommonFunction once.
     */
    public static GroupCommonFunction getGroupCommonService() {
        AppMethodBeat.i(29402);
        if (sGroupCommonFunction == null) {
            sGroupCommonFunction = new GroupCommonFunction(getGroupCommonBeanDao());
        }
        AppMethodBeat.o(29402);
        return sGroupCommonFunction;
    }


    /**
     * Cache for getLectureService.
     */
    private static LectureFunction sLectureFunction = null;

    /**
     * Builds the LectureFunction once.
     */
    public static LectureFunction getLectureService() {
        AppMethodBeat.i(29405);
        if (sLectureFunction == null) {
            sLectureFunction = new LectureFunction(getLectureBeanDao());
        }
        AppMethodBeat.o(29405);
        return sLectureFunction;
    }

    /**
     * Cache for getLectureLocalService.
     */
    private static LectureLocalFunction sLectureLocalFunction = null;

    /**
     * Builds the LectureLocalFunction once.
     */
    public static LectureLocalFunction getLectureLocalService() {
        AppMethodBeat.i(29409);
        if (sLectureLocalFunction == null) {
            sLectureLocalFunction = new LectureLocalFunction(getLectureLocalBeanDao());
        }
        AppMethodBeat.o(29409);
        return sLectureLocalFunction;
    }

    /**
     * Cache for getBannersBeanService.
     */
    private static BannersBeanFunction mBannersBeanFunction = null;

    /**
     * Builds the BannersBeanFunction once.
     */
    public static BannersBeanFunction getBannersBeanService() {
        AppMethodBeat.i(29411);
        if (mBannersBeanFunction == null) {
            mBannersBeanFunction = new BannersBeanFunction(getBannersBeanDao());
        }
        AppMethodBeat.o(29411);
        return mBannersBeanFunction;
    }

    /**
     * Cache for getBookStoreBeanService.
     */
    private static BookStoreBeanFunction mBookStoreBeanFunction = null;

    /**
     * Builds the BookStoreBeanFunction once.
     */
    public static BookStoreBeanFunction getBookStoreBeanService() {
        AppMethodBeat.i(29413);
        if (mBookStoreBeanFunction == null) {
            mBookStoreBeanFunction = new BookStoreBeanFunction(getBookStoreBeanDao());
        }
        AppMethodBeat.o(29413);
        return mBookStoreBeanFunction;
    }

    /**
     * Cache for getWorkInfoClassService.
     */
    private static WorkInfoClassFunction mWorkInfoClassFunction = null;

    /**
     * Builds the WorkInfoClassFunction once.
     */
    public static WorkInfoClassFunction getWorkInfoClassService() {
        AppMethodBeat.i(29445);
        if (mWorkInfoClassFunction == null) {
            mWorkInfoClassFunction = new WorkInfoClassFunction(getWorkInfoClassDao());
        }
        AppMethodBeat.o(29445);
        return mWorkInfoClassFunction;
    }

    /**
     * Cache for getWorkDetailInfoBeanService.
     */
    private static WorkDetailInfoBeanFunction mWorkDetailInfoBeanFunction = null;

    /**
     * Builds the WorkDetailInfoBeanFunction once.
     */
    public static WorkDetailInfoBeanFunction getWorkDetailInfoBeanService() {
        AppMethodBeat.i(29449);
        if (mWorkDetailInfoBeanFunction == null) {
            mWorkDetailInfoBeanFunction = new WorkDetailInfoBeanFunction(getWorkDetailInfoBeanDao());
        }
        AppMethodBeat.o(29449);
        return mWorkDetailInfoBeanFunction;
    }

    /**
     * Cache for getChangeTopicsBeanService.
     */
    private static ChangeTopicsBeanFunction mChangeTopicsBeanFunction = null;

    /**
     * Builds the ChangeTopicsBeanFunction once.
     */
    public static ChangeTopicsBeanFunction getChangeTopicsBeanService() {
        AppMethodBeat.i(29418);
        if (mChangeTopicsBeanFunction == null) {
            mChangeTopicsBeanFunction = new ChangeTopicsBeanFunction(getChangeTopicsBeanDao());
        }
        AppMethodBeat.o(29418);
        return mChangeTopicsBeanFunction;
    }

    /**
     * Cache for getTagRelationInfoBeanFunction.
     */
    private static TagRelationInfoBeanFunction mTagRelationInfoBeanFunction = null;

    /**
     * Builds the TagRelationInfoBeanFunction once.
     */
    public static TagRelationInfoBeanFunction getTagRelationInfoBeanFunction() {
        AppMethodBeat.i(29421);
        if (mTagRelationInfoBeanFunction == null) {
            mTagRelationInfoBeanFunction = new TagRelationInfoBeanFunction(getTagRelationInfoBeanDao());
        }
        AppMethodBeat.o(29421);
        return mTagRelationInfoBeanFunction;
    }

    /**
     * Cache for getSavedDirectoryBeanFunction.
     */
    private static SavedDirectoryBeanFunction mSavedDirectoryBeanFunction = null;

    /**
     * Builds the SavedDirectoryBeanFunction once.
     */
    public static SavedDirectoryBeanFunction getSavedDirectoryBeanFunction() {
        AppMethodBeat.i(29423);
        if (mSavedDirectoryBeanFunction == null) {
            mSavedDirectoryBeanFunction = new SavedDirectoryBeanFunction(getSavedDirectoryBeanDao());
        }
        AppMethodBeat.o(29423);
        return mSavedDirectoryBeanFunction;
    }

    /**
     * Cache for getAllRelationBeanFunction.
     */
    private static AllRelationBeanFunction mAllRelationBeanFunction = null;

    /**
     * Builds the AllRelationBeanFunction once.
     */
    public static AllRelationBeanFunction getAllRelationBeanFunction() {
        AppMethodBeat.i(29428);
        if (mAllRelationBeanFunction == null) {
            mAllRelationBeanFunction = new AllRelationBeanFunction(getAllRelationBeanDao());
        }
        AppMethodBeat.o(29428);
        return mAllRelationBeanFunction;
    }

    /**
     * Cache for getGradeTextBookVersionFunction.
     */
    private static GradeTextBookVersionFunction mGradeTextBookVersionFunction = null;

    /**
     * Builds the GradeTextBookVersionFunction once.
     */
    public static GradeTextBookVersionFunction getGradeTextBookVersionFunction() {
        AppMethodBeat.i(29433);
        if (mGradeTextBookVersionFunction == null) {
            mGradeTextBookVersionFunction = new GradeTextBookVersionFunction(getGradeTextBookVersionBeanDao());
        }
        AppMethodBeat.o(29433);
        return mGradeTextBookVersionFunction;
    }

    /**
     * Cache for getWrongReasonTypeFunction.
     */
    private static WrongReasonTypeFunction mWrongReasonTypeFunction = null;

    /**
     * Builds the WrongReasonTypeFunction once over a DAO that was never detached.
     */
    public static WrongReasonTypeFunction getWrongReasonTypeFunction() {
        AppMethodBeat.i(29435);
        if (mWrongReasonTypeFunction == null) {
            mWrongReasonTypeFunction = new WrongReasonTypeFunction(getWrongReasonTypeDao());
        }
        AppMethodBeat.o(29435);
        return mWrongReasonTypeFunction;
    }


    /**
     * Cache for getStarQuestionBeanFunction.
     */
    private static StarQuestionBeanFunction mStarQuestionBeanFunction = null;

    /**
     * Builds the StarQuestionBeanFunction once.
     */
    public static StarQuestionBeanFunction getStarQuestionBeanFunction() {
        AppMethodBeat.i(29437);
        if (mStarQuestionBeanFunction == null) {
            mStarQuestionBeanFunction = new StarQuestionBeanFunction(getStarQuestionBeanDao());
        }
        AppMethodBeat.o(29437);
        return mStarQuestionBeanFunction;
    }


    /**
     * Cache for getOldNewQuestionRealationBeanFunction; the field uses the Relation spelling while
     * the getter and DAO use Realation.
     */
    private static OldNewQuestionRelationBeanFunction oldNewQuestionRelationBeanFunction = null;

    /**
     * Builds the relation helper once over the undetached OldNewQuestionRealationBeanDao.
     */
    public static OldNewQuestionRelationBeanFunction getOldNewQuestionRealationBeanFunction() {
        AppMethodBeat.i(29439);
        if (oldNewQuestionRelationBeanFunction == null) {
            oldNewQuestionRelationBeanFunction = new OldNewQuestionRelationBeanFunction(getOldNewQuestionRealationBeanDao());
        }
        AppMethodBeat.o(29439);
        return oldNewQuestionRelationBeanFunction;
    }

    /**
     * Cache for getAnswerSheetBeanService.
     */
    private static AnswerSheetBeanFunction answerSheetBeanFunction = null;

    /**
     * Builds the AnswerSheetBeanFunction once; its DAO arrives without a detach.
     */
    public static AnswerSheetBeanFunction getAnswerSheetBeanService() {
        AppMethodBeat.i(29441);
        if (answerSheetBeanFunction == null) {
            answerSheetBeanFunction = new AnswerSheetBeanFunction(getAnswerSheetBeanDao());
        }
        AppMethodBeat.o(29441);
        return answerSheetBeanFunction;
    }

    /**
     * Cache for getStudentScanWorkService.
     */
    private static StudentScanWorkFunction studentScanWorkFunction = null;

    /**
     * Builds the StudentScanWorkFunction once over an undetached DAO.
     */
    public static StudentScanWorkFunction getStudentScanWorkService() {
        AppMethodBeat.i(29443);
        if (studentScanWorkFunction == null) {
            studentScanWorkFunction = new StudentScanWorkFunction(getStudentScanWorkDao());
        }
        AppMethodBeat.o(29443);
        return studentScanWorkFunction;
    }

    /**
     * Cache for getStudentScanTopicsService.
     */
    private static StuScanTopicFunction studentScanTopicFunction = null;

    /**
     * Builds the StuScanTopicFunction once over an undetached DAO.
     */
    public static StuScanTopicFunction getStudentScanTopicsService() {
        AppMethodBeat.i(29447);
        if (studentScanTopicFunction == null) {
            studentScanTopicFunction = new StuScanTopicFunction(getStuScanTopicDao());
        }
        AppMethodBeat.o(29447);
        return studentScanTopicFunction;
    }

    /**
     * Cache for getSheetStudentWorkService.
     */
    private static SheetStudentWorkFunction sheetStudentWorkFunction = null;

    /**
     * Builds the SheetStudentWorkFunction once.
     */
    public static SheetStudentWorkFunction getSheetStudentWorkService() {
        AppMethodBeat.i(29451);
        if (sheetStudentWorkFunction == null) {
            sheetStudentWorkFunction = new SheetStudentWorkFunction(getSheetStudentWorkDao());
        }
        AppMethodBeat.o(29451);
        return sheetStudentWorkFunction;
    }

    /**
     * Cache for getSpeedService.
     */
    private static SpeedFunction speedFunction = null;

    /**
     * Builds the SpeedFunction once from SpeedItemDao.
     */
    public static SpeedFunction getSpeedService() {
        AppMethodBeat.i(29453);
        if (speedFunction == null) {
            speedFunction = new SpeedFunction(getSpeedDao());
        }
        AppMethodBeat.o(29453);
        return speedFunction;
    }

    /**
     * Cache for getWorkAnswerSheetService.
     */
    private static WorkAnswerSheetBeanFunction workAnswerSheetBeanFunction = null;

    /**
     * Builds the WorkAnswerSheetBeanFunction once.
     */
    public static WorkAnswerSheetBeanFunction getWorkAnswerSheetService() {
        AppMethodBeat.i(29456);
        if (workAnswerSheetBeanFunction == null) {
            workAnswerSheetBeanFunction = new WorkAnswerSheetBeanFunction(getWorkAnswerSheetDao());
        }
        AppMethodBeat.o(29456);
        return workAnswerSheetBeanFunction;
    }

    /**
     * Cache for getDataStatisticWorkRangeService.
     */
    private static DataStatisticWorkRangeFunction workRangeFunction = null;

    /**
     * Builds the DataStatisticWorkRangeFunction once.
     */
    public static DataStatisticWorkRangeFunction getDataStatisticWorkRangeService() {
        AppMethodBeat.i(29461);
        if (workRangeFunction == null) {
            workRangeFunction = new DataStatisticWorkRangeFunction(getDataStatisticRangeDao());
        }
        AppMethodBeat.o(29461);
        return workRangeFunction;
    }

    /**
     * Cache for getStudentDataWorkBeanFunction.
     */
    private static StudentDataWorkBeanFunction studentDataWorkBeanFunction = null;

    /**
     * Builds the StudentDataWorkBeanFunction once.
     */
    public static StudentDataWorkBeanFunction getStudentDataWorkBeanFunction() {
        AppMethodBeat.i(29466);
        if (studentDataWorkBeanFunction == null) {
            studentDataWorkBeanFunction = new StudentDataWorkBeanFunction(getStudentDataWorkDao());
        }
        AppMethodBeat.o(29466);
        return studentDataWorkBeanFunction;
    }

    /**
     * Cache for getRpGroupStudentService.
     */
    private static RpGroupStudentFunction groupStudentFunction = null;

    /**
     * Builds the RpGroupStudentFunction once.
     */
    public static RpGroupStudentFunction getRpGroupStudentService() {
        AppMethodBeat.i(29470);
        if (groupStudentFunction == null) {
            groupStudentFunction = new RpGroupStudentFunction(getGroupStudentDao());
        }
        AppMethodBeat.o(29470);
        return groupStudentFunction;
    }


    /**
     * Cache for getRpStudentService.
     */
    private static RpStudentFunction studentFunction = null;

    /**
     * Builds the RpStudentFunction once.
     */
    public static RpStudentFunction getRpStudentService() {
        AppMethodBeat.i(29474);
        if (studentFunction == null) {
            studentFunction = new RpStudentFunction(getStudentDao());
        }
        AppMethodBeat.o(29474);
        return studentFunction;
    }

    /**
     * Cache for getCheckDownloadFileService.
     */
    private static CheckDownloadFileFunction mCheckDownloadFileFunction = null;

    /**
     * Builds the CheckDownloadFileFunction once.
     */
    public static CheckDownloadFileFunction getCheckDownloadFileService() {
        AppMethodBeat.i(29477);
        if (mCheckDownloadFileFunction == null) {
            mCheckDownloadFileFunction = new CheckDownloadFileFunction(getCheckDownloadFileDao());
        }
        AppMethodBeat.o(29477);
        return mCheckDownloadFileFunction;
    }

    /**
     * Cache for getBigQuestionByCatalogBeanFunction.
     */
    private static BigQuestionByCatalogBeanFunction bigQuestionByCatalogBeanFunction = null;

    /**
     * Builds the BigQuestionByCatalogBeanFunction once.
     */
    public static BigQuestionByCatalogBeanFunction getBigQuestionByCatalogBeanFunction() {
        AppMethodBeat.i(29482);
        if (bigQuestionByCatalogBeanFunction == null) {
            bigQuestionByCatalogBeanFunction = new BigQuestionByCatalogBeanFunction(getBigQuestionByCatalogBeanDao());
        }
        AppMethodBeat.o(29482);
        return bigQuestionByCatalogBeanFunction;
    }

    /**
     * Cache for getBigQuestionTempFunction.
     */
    private static BigQuestionTempFunction bigQuestionTempFunction = null;

    /**
     * Builds the BigQuestionTempFunction once.
     */
    public static BigQuestionTempFunction getBigQuestionTempFunction() {
        AppMethodBeat.i(29487);
        if (bigQuestionTempFunction == null) {
            bigQuestionTempFunction = new BigQuestionTempFunction(getBigQuestionTempDao());
        }
        AppMethodBeat.o(29487);
        return bigQuestionTempFunction;
    }

    /**
     * Cache for getQuestionCustomScoreFunction.
     */
    private static QuestionCustomScoreFunction questionCustomScoreFunction = null;

    /**
     * Builds the QuestionCustomScoreFunction once.
     */
    public static QuestionCustomScoreFunction getQuestionCustomScoreFunction() {
        AppMethodBeat.i(29495);
        if (questionCustomScoreFunction == null) {
            questionCustomScoreFunction = new QuestionCustomScoreFunction(getQuestionCustomScoreDao());
        }
        AppMethodBeat.o(29495);
        return questionCustomScoreFunction;
    }

    /**
     * Cache for getCopyTopicAllV1Service.
     */
    private static CopyTopicAllV1Function copyTopicAllV1Function = null;

    /**
     * Builds the CopyTopicAllV1Function once.
     */
    public static CopyTopicAllV1Function getCopyTopicAllV1Service() {
        AppMethodBeat.i(29501);
        if (copyTopicAllV1Function == null) {
            copyTopicAllV1Function = new CopyTopicAllV1Function(getCopyTopicAllV1Dao());
        }
        AppMethodBeat.o(29501);
        return copyTopicAllV1Function;
    }


    /**
     * Cache for getHistoryHomeStaticsFunction.
     */
    private static HistoryHomeStaticsFunction historyHomeStaticsFunction = null;

    /**
     * Builds the HistoryHomeStaticsFunction once over the non-DTO statistics DAO.
     */
    public static HistoryHomeStaticsFunction getHistoryHomeStaticsFunction() {
        AppMethodBeat.i(29509);
        if (historyHomeStaticsFunction == null) {
            historyHomeStaticsFunction = new HistoryHomeStaticsFunction(getHomeWorkStaticsDao());
        }
        AppMethodBeat.o(29509);
        return historyHomeStaticsFunction;
    }

    /**
     * Cache for getChoiceAnswerFunction.
     */
    private static ChangeChoiceAnswerFunction choiceAnswerFunction = null;

    /**
     * Builds the ChangeChoiceAnswerFunction once over the choice-answer-record DAO.
     */
    public static ChangeChoiceAnswerFunction getChoiceAnswerFunction() {
        AppMethodBeat.i(29513);
        if (choiceAnswerFunction == null) {
            choiceAnswerFunction = new ChangeChoiceAnswerFunction(getChoiceAnswerRecordBeanDao());
        }
        AppMethodBeat.o(29513);
        return choiceAnswerFunction;
    }

    /**
     * Cache for getBookRollPaperBeanFunction.
     */
    private static BookRollPaperBeanFunction bookRollPaperBeanFunction = null;

    /**
     * Builds the BookRollPaperBeanFunction once.
     */
    public static BookRollPaperBeanFunction getBookRollPaperBeanFunction() {
        AppMethodBeat.i(29518);
        if (bookRollPaperBeanFunction == null) {
            bookRollPaperBeanFunction = new BookRollPaperBeanFunction(getBookRollPaperBeanDao());
        }
        AppMethodBeat.o(29518);
        return bookRollPaperBeanFunction;
    }

    /**
     * Cache for getPaperFuction, spelled as the getter is.
     */
    private static PaperRecoredFunction paperFuction = null;

    /**
     * Builds the PaperRecoredFunction once over PaperRecordBeanDao.
     */
    public static PaperRecoredFunction getPaperFuction() {
        AppMethodBeat.i(29526);
        if (paperFuction == null) {
            paperFuction = new PaperRecoredFunction(getPaperRecordDao());
        }
        AppMethodBeat.o(29526);
        return paperFuction;
    }

    /**
     * Not cached, unlike its neighbours; returns a new BubbleMessageFunction per call.
     */
    public static BubbleMessageFunction getBubbleMessageFunction() {
        AppMethodBeat.i(29530);
        BubbleMessageFunction messageFunction = new BubbleMessageFunction(getBubbleMessageDao());
        AppMethodBeat.o(29530);
        return messageFunction;
    }

    /**
     * Not cached; returns a new WorkRollUseBeanFunction per call.
     */
    public static WorkRollUseBeanFunction getWorkRollUseBeanFunction() {
        AppMethodBeat.i(29534);
        WorkRollUseBeanFunction workRollUseFunction = new WorkRollUseBeanFunction(getWorkRollUseBeanDao());
        AppMethodBeat.o(29534);
        return workRollUseFunction;
    }

    /**
     * Cache for getWorkUseTimeService; it holds a WorkUserTimeFunction.
     */
    private static WorkUserTimeFunction workUseTime = null;

    /**
     * Fetches and detaches the DAO inline instead of through a private helper, with the same
     * effect: it runs only on the first call.
     */
    public static WorkUserTimeFunction getWorkUseTimeService() {
        AppMethodBeat.i(29536);
        if (workUseTime == null) {
            // This lookup sits inside the null check, so later calls never touch the session for
            // this table.
            WorkUseTimeDao workUseTimeDao = DBCore.getDaoSession().getWorkUseTimeDao();
            workUseTimeDao.detachAll();
            workUseTime = new WorkUserTimeFunction(workUseTimeDao);
        }
        AppMethodBeat.o(29536);
        return workUseTime;

    }

    /**
     * Cache for getComparisonResultService.
     */
    private static ComparisonResultFunction comparisonResult = null;

    /**
     * Fetches and detaches the comparison-result DAO inline on the first call, then reuses the
     * stored helper.
     */
    public static ComparisonResultFunction getComparisonResultService() {
        AppMethodBeat.i(29541);
        if (comparisonResult == null) {
            ComparisonResultDao comparisonResultDao = DBCore.getDaoSession().getComparisonResultDao();
            // The detach comes before the helper is built, so the new ComparisonResultFunction
            // starts with an empty identity scope.
            comparisonResultDao.detachAll();
            comparisonResult = new ComparisonResultFunction(comparisonResultDao);
        }
        AppMethodBeat.o(29541);
        return comparisonResult;
    }

}
