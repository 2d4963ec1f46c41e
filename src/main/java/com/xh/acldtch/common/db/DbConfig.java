/*
 * Lists the greenDAO DAO classes that both open helpers in DbServiceImpl hand to
 * DbVersionHelper.update whenever the schema version changes, and names the database file. The
 * list is filled once, in source order, by the static initializer when the class is first loaded.
 * A DAO class not listed here is not passed to that update step. The class and its fields are
 * package-private, so only code in this package can reach them.
 */
package com.xh.acldtch.common.db;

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
import com.xh.acldtch.greendao.ConstantConfigTableBeanDao;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

class DbConfig {

    /**
     * File name that OpenSdCardDbHelper opens, inside the context it gets from contextWrapper and
     * FileUtil.getBaseDatabasePath().
     */
    static final String DB_NAME = "main.db";

    /**
     * The element type allows only AbstractDao subclasses, so DAO classes go here, not entity
     * classes. Both onUpgrade and onDowngrade in DbServiceImpl read this same list.
     */
    static final List<Class<? extends AbstractDao<?, ?>>> DAO_CLAZZ = new ArrayList<>();

    static {
        // Entries are appended in the order written. The blank-line groups below only separate the
        // additions visually and mean nothing to the code.
        DAO_CLAZZ.add(DictionaryBeanDao.class);
        DAO_CLAZZ.add(GradeTableDao.class);
        DAO_CLAZZ.add(GradeTableGroupDao.class);
        DAO_CLAZZ.add(GroupHomeWorkDao.class);
        DAO_CLAZZ.add(GroupWorkStatisticDao.class);
        DAO_CLAZZ.add(HomeWorkListBeanDao.class);
        DAO_CLAZZ.add(NewResultDao.class);
        DAO_CLAZZ.add(NewStudentWorkDao.class);
        DAO_CLAZZ.add(NewTopicDao.class);
        DAO_CLAZZ.add(NewWorkDao.class);
        DAO_CLAZZ.add(PersonGradeTableDao.class);
        DAO_CLAZZ.add(PostscriptsDao.class);
        DAO_CLAZZ.add(QuestionAnswerDao.class);
        DAO_CLAZZ.add(QuestionDetailBeanDao.class);
        DAO_CLAZZ.add(QuestionLibCountBeanDao.class);
        DAO_CLAZZ.add(RelationBeanDao.class);
        DAO_CLAZZ.add(StudentSetDao.class);
        DAO_CLAZZ.add(StudentSetClassDao.class);
        DAO_CLAZZ.add(StudentWorkStatisticDao.class);
        DAO_CLAZZ.add(StuGroupDao.class);
        DAO_CLAZZ.add(StuListDao.class);
        DAO_CLAZZ.add(TchShareSetDao.class);
        DAO_CLAZZ.add(TeacherSchoolInfoDao.class);
        DAO_CLAZZ.add(TitleTypeSettingBeanDao.class);
        DAO_CLAZZ.add(WatchInfoBeanDao.class);
        DAO_CLAZZ.add(WorkRollDetailDao.class);

        // Later additions go after the first group. The order of the list is the order in which
        // DbVersionHelper.update receives the classes.
        DAO_CLAZZ.add(GradeSubjectVersionDao.class);
        DAO_CLAZZ.add(DownloadFileBeanDao.class);
        DAO_CLAZZ.add(UploadFileBeanDao.class);
        // The V1 DAOs are separate classes from NewResultDao, NewStudentWorkDao, NewTopicDao and
        // NewWorkDao above, so each one is passed to the update step as its own entry.
        DAO_CLAZZ.add(ResultV1Dao.class);
        DAO_CLAZZ.add(StudentWorkV1Dao.class);
        DAO_CLAZZ.add(TopicAllV1Dao.class);
        DAO_CLAZZ.add(TopicV1Dao.class);
        DAO_CLAZZ.add(WorkV1Dao.class);
        DAO_CLAZZ.add(GroupCommonBeanDao.class);

        // Every added entry is one more class handed to the update step on each version change.
        DAO_CLAZZ.add(LectureBeanDao.class);
        DAO_CLAZZ.add(LectureLocalBeanDao.class);
        DAO_CLAZZ.add(LeftWorkBeanDao.class);
        DAO_CLAZZ.add(LeftQuestionIdsBeanDao.class);
        DAO_CLAZZ.add(HomeWorkStaticsDTODao.class);
        DAO_CLAZZ.add(AchievementTableLeftWorkBeanDao.class);
        DAO_CLAZZ.add(StudentPerformanceGradeTableDao.class);
        DAO_CLAZZ.add(StudentWorkStaticsDao.class);

        // This group sits alongside the question and catalog DAOs above. Each class added here is
        // a separate entry even when its name resembles one already listed.
        DAO_CLAZZ.add(BookBeanDao.class);
        DAO_CLAZZ.add(CatalogBeanDao.class);
        DAO_CLAZZ.add(CatalogQuestionBeanDao.class);
        DAO_CLAZZ.add(QuestionAnswerBeanDao.class);
        DAO_CLAZZ.add(QuestionBeanDao.class);
        DAO_CLAZZ.add(QuestionPoolBeanDao.class);
        DAO_CLAZZ.add(QuestionUsedBeanDao.class);
        DAO_CLAZZ.add(BannersBeanDao.class);
        DAO_CLAZZ.add(BookStoreBeanDao.class);
        DAO_CLAZZ.add(ChangeTopicsBeanDao.class);
        DAO_CLAZZ.add(TagRelationInfoBeanDao.class);
        DAO_CLAZZ.add(QuestionUserTypeDao.class);
        DAO_CLAZZ.add(UpdateTimeDao.class);
        DAO_CLAZZ.add(AllRelationBeanDao.class);
        DAO_CLAZZ.add(SavedDirectoryBeanDao.class);
        DAO_CLAZZ.add(GradeTextBookVersionBeanDao.class);
        DAO_CLAZZ.add(QuestionPoolScoreBeanDao.class);
        DAO_CLAZZ.add(CatalogTitleBeanDao.class);

        // Each add call appends; nothing here checks whether a class is already in the list.
        DAO_CLAZZ.add(ShowBoardTopicBeanDao.class);
        DAO_CLAZZ.add(StarQuestionBeanDao.class);
        DAO_CLAZZ.add(WrongReasonTypeDao.class);
        DAO_CLAZZ.add(OldNewQuestionRealationBeanDao.class);
        DAO_CLAZZ.add(BadQuestionDao.class);
        DAO_CLAZZ.add(AnswerSheetBeanDao.class);
        DAO_CLAZZ.add(StudentScanWorkBeanDao.class);

        DAO_CLAZZ.add(ConstantConfigTableBeanDao.class);
        DAO_CLAZZ.add(WorkInfoClassBeanDao.class);

        DAO_CLAZZ.add(ConstantConfigTableBeanDao.class);
        DAO_CLAZZ.add(StudentScanWorkBeanDao.class);
        DAO_CLAZZ.add(StuScanTopicsDao.class);
        DAO_CLAZZ.add(WorkDetailInfoBeanDao.class);
        DAO_CLAZZ.add(SpeedItemDao.class);
        DAO_CLAZZ.add(SheetStudentWorkDao.class);
        DAO_CLAZZ.add(WorkAnswerSheetBeanDao.class);

        // Each new group extends the same list; no group is treated differently by the code.
        DAO_CLAZZ.add(DataStatisticWorkRangeBeanDao.class);
        DAO_CLAZZ.add(StudentDataWorkBeanDao.class);

        DAO_CLAZZ.add(RpGroupStudentDao.class);
        DAO_CLAZZ.add(RpStudentDao.class);
        DAO_CLAZZ.add(BigQuestionByCatalogBeanDao.class);
        DAO_CLAZZ.add(CopyTopicAllV1BeanDao.class);
        DAO_CLAZZ.add(CheckDownloadFileBeanDao.class);
        DAO_CLAZZ.add(HomeWorkStaticsDao.class);

        // Further DAO classes, again appended after everything above.
        DAO_CLAZZ.add(ChoiceAnswerRecordBeanDao.class);
        DAO_CLAZZ.add(ModifyTopicScoreBeanDao.class);
        DAO_CLAZZ.add(HandwritingBeanDao.class);
        DAO_CLAZZ.add(BookRollPaperBeanDao.class);
        DAO_CLAZZ.add(UnzipHistoryDao.class);
        DAO_CLAZZ.add(PaperRecordBeanDao.class);
        DAO_CLAZZ.add(BubbleMessageDao.class);
        DAO_CLAZZ.add(WorkRollUseBeanDao.class);
        DAO_CLAZZ.add(BigQuestionTempDao.class);
        DAO_CLAZZ.add(QuestionCustomScoreDao.class);
        DAO_CLAZZ.add(SheetShowBoardTopicBeanDao.class);
        DAO_CLAZZ.add(QuestionOptionalDao.class);

        // The V1 pool, score and optional DAOs are distinct classes from QuestionPoolBeanDao,
        // QuestionPoolScoreBeanDao and QuestionOptionalDao added earlier, so both sets stay in the
        // list.
        DAO_CLAZZ.add(QuestionPoolBeanV1Dao.class);
        DAO_CLAZZ.add(QuestionPoolScoreBeanV1Dao.class);
        DAO_CLAZZ.add(QuestionOptionalV1Dao.class);
        DAO_CLAZZ.add(WorkKeyVersionTagBeanDao.class);
        DAO_CLAZZ.add(WorkUseTimeDao.class);
        // Last entry. A DAO added after this line is still included, because the whole initializer
        // runs before any caller can read the list.
        DAO_CLAZZ.add(ComparisonResultDao.class);

    }
}
