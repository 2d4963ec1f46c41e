/*
 * Builds one greenDAO session over a single Database. For each DAO class it handles, it takes that
 * class's template DaoConfig from the map passed in, clones it and gives the clone an identity
 * scope of the requested type. It then builds the DAO on that clone and registers the DAO under
 * its entity class with the AbstractDaoSession base. Config and DAO fields are final, so the set
 * of DAOs is fixed for the session's life and each getter returns the same instance. clear()
 * empties the identity scope of every clone, which drops cached entity objects but leaves database
 * rows alone. The constructor and clear() are bracketed by AppMethodBeat calls for Matrix method
 * tracing.
 */
package com.xh.acldtch.greendao;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.bean.BadQuestion;
import com.xh.acldtch.bean.CheckDownloadFileBean;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ConstantConfigTableBean;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.bean.DictionaryBean;
import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.GradeTableGroup;
import com.xh.acldtch.bean.GroupCommonBean;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.bean.LectureLocalBean;
import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionCustomScore;
import com.xh.acldtch.bean.QuestionDetailBean;
import com.xh.acldtch.bean.QuestionLibCountBean;
import com.xh.acldtch.bean.RelationBean;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.bean.SpeedItem;
import com.xh.acldtch.bean.StarQuestionBean;
import com.xh.acldtch.bean.StuGroup;
import com.xh.acldtch.bean.StuList;
import com.xh.acldtch.bean.StudentPerformanceGradeTable;
import com.xh.acldtch.bean.StudentSet;
import com.xh.acldtch.bean.StudentSetClass;
import com.xh.acldtch.bean.StudentWorkStatics;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.bean.TitleTypeSettingBean;
import com.xh.acldtch.bean.WatchInfoBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.base.QuestionUserType;
import com.xh.acldtch.bean.base.UpdateTime;
import com.xh.acldtch.bean.base.WrongReasonType;
import com.xh.acldtch.bean.db.GradeSubjectVersion;
import com.xh.acldtch.bean.db.WorkUseTime;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.common.file.upload.UploadFileBean;
import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.book.bean.BannersBean;
import com.xh.acldtch.module.book.bean.BigQuestionByCatalogBean;
import com.xh.acldtch.module.book.bean.BigQuestionTemp;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.acldtch.module.book.bean.BookStoreBean;
import com.xh.acldtch.module.book.bean.BubbleMessage;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;
import com.xh.acldtch.module.book.bean.ChangeTopicsBean;
import com.xh.acldtch.module.book.bean.GradeTextBookVersionBean;
import com.xh.acldtch.module.book.bean.PaperRecordBean;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionOptional;
import com.xh.acldtch.module.book.bean.QuestionOptionalV1;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBeanV1;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBeanV1;
import com.xh.acldtch.module.book.bean.QuestionUsedBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.acldtch.module.book.bean.WorkRollUseBean;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.acldtch.module.homework.bean.HomeWorkStaticsDTO;
import com.xh.acldtch.module.work.bean.ComparisonResult;
import com.xh.acldtch.module.work.bean.CopyTopicAllV1Bean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkDetailInfoBean;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.v4.bean.HandwritingBean;
import com.xh.acldtch.module.work.v4.bean.WorkKeyVersionTagBean;
import com.xh.acldtch.module.work.v4.pre.UnzipHistory;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.widget.LeftQuestionIdsBean;
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;
import com.xh.acldtch.widget.multitree.LeftWorkBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库当前会话 用来获取当前会话
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configs, one for each DAO below. Each copy holds the table
     * metadata and the identity scope where this session caches entities. Keeping the clone in a
     * field lets clear() reach that scope later. Adding an entity means adding it in seven places:
     * a config field here, a DAO field, a clone-and-init block, a DAO construction, a registerDao
     * line, a clearIdentityScope line and a getter. Missing any one of them leaves the entity only
     * partly wired.
     */
    private final DaoConfig allRelationBeanDaoConfig;
    private final DaoConfig badQuestionDaoConfig;
    private final DaoConfig checkDownloadFileBeanDaoConfig;
    private final DaoConfig choiceAnswerRecordBeanDaoConfig;
    private final DaoConfig constantConfigTableBeanDaoConfig;
    private final DaoConfig dataStatisticWorkRangeBeanDaoConfig;
    private final DaoConfig dictionaryBeanDaoConfig;
    private final DaoConfig gradeTableDaoConfig;
    private final DaoConfig gradeTableGroupDaoConfig;
    private final DaoConfig groupCommonBeanDaoConfig;
    private final DaoConfig groupHomeWorkDaoConfig;
    private final DaoConfig groupWorkStatisticDaoConfig;
    private final DaoConfig homeWorkListBeanDaoConfig;
    private final DaoConfig lectureBeanDaoConfig;
    /**
     * Fields are listed in the same order as the constructor blocks, the registerDao lines and
     * clear(). Order does not affect behaviour, but matching lists make a missing entry easy to
     * spot when comparing sections.
     */
    private final DaoConfig lectureLocalBeanDaoConfig;
    private final DaoConfig newResultDaoConfig;
    private final DaoConfig newStudentWorkDaoConfig;
    private final DaoConfig newTopicDaoConfig;
    private final DaoConfig newWorkDaoConfig;
    private final DaoConfig personGradeTableDaoConfig;
    private final DaoConfig postscriptsDaoConfig;
    private final DaoConfig questionAnswerDaoConfig;
    private final DaoConfig questionCustomScoreDaoConfig;
    private final DaoConfig questionDetailBeanDaoConfig;
    private final DaoConfig questionLibCountBeanDaoConfig;
    private final DaoConfig relationBeanDaoConfig;
    private final DaoConfig savedDirectoryBeanDaoConfig;
    private final DaoConfig speedItemDaoConfig;
    private final DaoConfig starQuestionBeanDaoConfig;
    private final DaoConfig stuGroupDaoConfig;
    private final DaoConfig stuListDaoConfig;
    private final DaoConfig studentPerformanceGradeTableDaoConfig;
    private final DaoConfig studentSetDaoConfig;
    private final DaoConfig studentSetClassDaoConfig;
    private final DaoConfig studentWorkStaticsDaoConfig;
    private final DaoConfig studentWorkStatisticDaoConfig;
    private final DaoConfig tchShareSetDaoConfig;
    private final DaoConfig teacherSchoolInfoDaoConfig;
    private final DaoConfig titleTypeSettingBeanDaoConfig;
    private final DaoConfig watchInfoBeanDaoConfig;
    private final DaoConfig workRollDetailDaoConfig;
    /**
     * From here the configs belong to entity classes outside the main bean package. They are
     * handled exactly like the ones above, because every lookup is keyed by DAO class, not by
     * package.
     */
    private final DaoConfig questionUserTypeDaoConfig;
    private final DaoConfig updateTimeDaoConfig;
    private final DaoConfig wrongReasonTypeDaoConfig;
    private final DaoConfig gradeSubjectVersionDaoConfig;
    private final DaoConfig workUseTimeDaoConfig;
    private final DaoConfig rpGroupStudentDaoConfig;
    private final DaoConfig rpStudentDaoConfig;
    private final DaoConfig downloadFileBeanDaoConfig;
    private final DaoConfig uploadFileBeanDaoConfig;
    private final DaoConfig answerSheetBeanDaoConfig;
    private final DaoConfig sheetShowBoardTopicBeanDaoConfig;
    private final DaoConfig sheetStudentWorkDaoConfig;
    private final DaoConfig stuScanTopicsDaoConfig;
    private final DaoConfig studentScanWorkBeanDaoConfig;
    private final DaoConfig workAnswerSheetBeanDaoConfig;
    private final DaoConfig bannersBeanDaoConfig;
    private final DaoConfig bigQuestionByCatalogBeanDaoConfig;
    private final DaoConfig bigQuestionTempDaoConfig;
    private final DaoConfig bookBeanDaoConfig;
    private final DaoConfig bookRollPaperBeanDaoConfig;
    private final DaoConfig bookStoreBeanDaoConfig;
    private final DaoConfig bubbleMessageDaoConfig;
    private final DaoConfig catalogBeanDaoConfig;
    private final DaoConfig catalogQuestionBeanDaoConfig;
    private final DaoConfig catalogTitleBeanDaoConfig;
    private final DaoConfig changeTopicsBeanDaoConfig;
    private final DaoConfig gradeTextBookVersionBeanDaoConfig;
    private final DaoConfig paperRecordBeanDaoConfig;
    private final DaoConfig questionAnswerBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final DaoConfig questionOptionalDaoConfig;
    /**
     * QuestionOptionalV1 has its own config field, separate from QuestionOptional's, so the two
     * entity types never share one identity scope even if their data look alike.
     */
    private final DaoConfig questionOptionalV1DaoConfig;
    private final DaoConfig questionPoolBeanDaoConfig;
    private final DaoConfig questionPoolBeanV1DaoConfig;
    private final DaoConfig questionPoolScoreBeanDaoConfig;
    private final DaoConfig questionPoolScoreBeanV1DaoConfig;
    private final DaoConfig questionUsedBeanDaoConfig;
    private final DaoConfig tagRelationInfoBeanDaoConfig;
    private final DaoConfig workRollUseBeanDaoConfig;
    private final DaoConfig modifyTopicScoreBeanDaoConfig;
    private final DaoConfig homeWorkStaticsDaoConfig;
    private final DaoConfig homeWorkStaticsDTODaoConfig;
    private final DaoConfig comparisonResultDaoConfig;
    private final DaoConfig copyTopicAllV1BeanDaoConfig;
    private final DaoConfig resultV1DaoConfig;
    private final DaoConfig showBoardTopicBeanDaoConfig;
    private final DaoConfig studentWorkV1DaoConfig;
    private final DaoConfig topicAllV1DaoConfig;
    private final DaoConfig topicV1DaoConfig;
    private final DaoConfig workDetailInfoBeanDaoConfig;
    private final DaoConfig workInfoClassBeanDaoConfig;
    private final DaoConfig workV1DaoConfig;
    private final DaoConfig handwritingBeanDaoConfig;
    private final DaoConfig workKeyVersionTagBeanDaoConfig;
    private final DaoConfig unzipHistoryDaoConfig;
    private final DaoConfig oldNewQuestionRealationBeanDaoConfig;
    private final DaoConfig studentDataWorkBeanDaoConfig;
    private final DaoConfig leftQuestionIdsBeanDaoConfig;
    private final DaoConfig achievementTableLeftWorkBeanDaoConfig;
    private final DaoConfig leftWorkBeanDaoConfig;

    /**
     * One DAO per entity type, each built on the matching config above and owned by this session.
     * They are final and assigned once in the constructor, so a caller that keeps a DAO from a
     * getter holds a reference that stays valid for the whole life of the session.
     */
    private final AllRelationBeanDao allRelationBeanDao;
    private final BadQuestionDao badQuestionDao;
    private final CheckDownloadFileBeanDao checkDownloadFileBeanDao;
    private final ChoiceAnswerRecordBeanDao choiceAnswerRecordBeanDao;
    private final ConstantConfigTableBeanDao constantConfigTableBeanDao;
    private final DataStatisticWorkRangeBeanDao dataStatisticWorkRangeBeanDao;
    private final DictionaryBeanDao dictionaryBeanDao;
    private final GradeTableDao gradeTableDao;
    private final GradeTableGroupDao gradeTableGroupDao;
    private final GroupCommonBeanDao groupCommonBeanDao;
    private final GroupHomeWorkDao groupHomeWorkDao;
    private final GroupWorkStatisticDao groupWorkStatisticDao;
    private final HomeWorkListBeanDao homeWorkListBeanDao;
    private final LectureBeanDao lectureBeanDao;
    private final LectureLocalBeanDao lectureLocalBeanDao;
    private final NewResultDao newResultDao;
    private final NewStudentWorkDao newStudentWorkDao;
    private final NewTopicDao newTopicDao;
    private final NewWorkDao newWorkDao;
    private final PersonGradeTableDao personGradeTableDao;
    private final PostscriptsDao postscriptsDao;
    private final QuestionAnswerDao questionAnswerDao;
    private final QuestionCustomScoreDao questionCustomScoreDao;
    private final QuestionDetailBeanDao questionDetailBeanDao;
    private final QuestionLibCountBeanDao questionLibCountBeanDao;
    private final RelationBeanDao relationBeanDao;
    private final SavedDirectoryBeanDao savedDirectoryBeanDao;
    private final SpeedItemDao speedItemDao;
    private final StarQuestionBeanDao starQuestionBeanDao;
    private final StuGroupDao stuGroupDao;
    private final StuListDao stuListDao;
    /**
     * Long type names such as this one get no special treatment: the field is assigned in the
     * constructor and returned by its getter like every other DAO.
     */
    private final StudentPerformanceGradeTableDao studentPerformanceGradeTableDao;
    private final StudentSetDao studentSetDao;
    private final StudentSetClassDao studentSetClassDao;
    private final StudentWorkStaticsDao studentWorkStaticsDao;
    private final StudentWorkStatisticDao studentWorkStatisticDao;
    private final TchShareSetDao tchShareSetDao;
    private final TeacherSchoolInfoDao teacherSchoolInfoDao;
    private final TitleTypeSettingBeanDao titleTypeSettingBeanDao;
    private final WatchInfoBeanDao watchInfoBeanDao;
    private final WorkRollDetailDao workRollDetailDao;
    private final QuestionUserTypeDao questionUserTypeDao;
    private final UpdateTimeDao updateTimeDao;
    private final WrongReasonTypeDao wrongReasonTypeDao;
    private final GradeSubjectVersionDao gradeSubjectVersionDao;
    private final WorkUseTimeDao workUseTimeDao;
    private final RpGroupStudentDao rpGroupStudentDao;
    private final RpStudentDao rpStudentDao;
    private final DownloadFileBeanDao downloadFileBeanDao;
    private final UploadFileBeanDao uploadFileBeanDao;
    /**
     * DAOs for the answer sheet module's beans start here. They follow the same config,
     * construction, registration and getter pattern as the core beans.
     */
    private final AnswerSheetBeanDao answerSheetBeanDao;
    private final SheetShowBoardTopicBeanDao sheetShowBoardTopicBeanDao;
    private final SheetStudentWorkDao sheetStudentWorkDao;
    private final StuScanTopicsDao stuScanTopicsDao;
    private final StudentScanWorkBeanDao studentScanWorkBeanDao;
    private final WorkAnswerSheetBeanDao workAnswerSheetBeanDao;
    private final BannersBeanDao bannersBeanDao;
    private final BigQuestionByCatalogBeanDao bigQuestionByCatalogBeanDao;
    private final BigQuestionTempDao bigQuestionTempDao;
    private final BookBeanDao bookBeanDao;
    private final BookRollPaperBeanDao bookRollPaperBeanDao;
    private final BookStoreBeanDao bookStoreBeanDao;
    private final BubbleMessageDao bubbleMessageDao;
    private final CatalogBeanDao catalogBeanDao;
    private final CatalogQuestionBeanDao catalogQuestionBeanDao;
    private final CatalogTitleBeanDao catalogTitleBeanDao;
    private final ChangeTopicsBeanDao changeTopicsBeanDao;
    private final GradeTextBookVersionBeanDao gradeTextBookVersionBeanDao;
    private final PaperRecordBeanDao paperRecordBeanDao;
    private final QuestionAnswerBeanDao questionAnswerBeanDao;
    private final QuestionBeanDao questionBeanDao;
    private final QuestionOptionalDao questionOptionalDao;
    private final QuestionOptionalV1Dao questionOptionalV1Dao;
    private final QuestionPoolBeanDao questionPoolBeanDao;
    private final QuestionPoolBeanV1Dao questionPoolBeanV1Dao;
    private final QuestionPoolScoreBeanDao questionPoolScoreBeanDao;
    private final QuestionPoolScoreBeanV1Dao questionPoolScoreBeanV1Dao;
    private final QuestionUsedBeanDao questionUsedBeanDao;
    private final TagRelationInfoBeanDao tagRelationInfoBeanDao;
    private final WorkRollUseBeanDao workRollUseBeanDao;
    private final ModifyTopicScoreBeanDao modifyTopicScoreBeanDao;
    private final HomeWorkStaticsDao homeWorkStaticsDao;
    /**
     * HomeWorkStaticsDTODao is a separate DAO from HomeWorkStaticsDao, with its own config and
     * scope, so objects cached by one are never returned by the other.
     */
    private final HomeWorkStaticsDTODao homeWorkStaticsDTODao;
    private final ComparisonResultDao comparisonResultDao;
    private final CopyTopicAllV1BeanDao copyTopicAllV1BeanDao;
    private final ResultV1Dao resultV1Dao;
    private final ShowBoardTopicBeanDao showBoardTopicBeanDao;
    private final StudentWorkV1Dao studentWorkV1Dao;
    private final TopicAllV1Dao topicAllV1Dao;
    private final TopicV1Dao topicV1Dao;
    private final WorkDetailInfoBeanDao workDetailInfoBeanDao;
    private final WorkInfoClassBeanDao workInfoClassBeanDao;
    private final WorkV1Dao workV1Dao;
    private final HandwritingBeanDao handwritingBeanDao;
    private final WorkKeyVersionTagBeanDao workKeyVersionTagBeanDao;
    private final UnzipHistoryDao unzipHistoryDao;
    private final OldNewQuestionRealationBeanDao oldNewQuestionRealationBeanDao;
    private final StudentDataWorkBeanDao studentDataWorkBeanDao;
    private final LeftQuestionIdsBeanDao leftQuestionIdsBeanDao;
    private final AchievementTableLeftWorkBeanDao achievementTableLeftWorkBeanDao;
    private final LeftWorkBeanDao leftWorkBeanDao;

    /**
     * Expects daoConfigMap to hold a template for every DAO class used below. A missing key makes
     * get return null and the chained clone() throw NullPointerException, leaving the session only
     * partly built. The type argument decides what each clone caches. With
     * IdentityScopeType.Session, repeated loads of one key return one shared object. With None,
     * each load builds a fresh object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base constructor keeps db for session-level work such as transactions and prepares
        // the entity-to-DAO map that registerDao fills at the end of this constructor.
        super(db);
        // Opens the trace span for this constructor. The o call with the same argument sits just
        // before the closing brace, so it is reached only if every step in between completes
        // without throwing.
        AppMethodBeat.i(27274);

        // Cloning leaves the template in the map untouched. The identity scope created on the next
        // line therefore belongs to this session alone, and sessions built from the same map do
        // not share cached objects. Every block below repeats this clone-then-init pair.
        allRelationBeanDaoConfig = daoConfigMap.get(AllRelationBeanDao.class).clone();
        // initIdentityScope has to run before the DAO is built on this config further down,
        // because a greenDAO DAO picks up the scope its config holds when it is constructed. A
        // scope attached after construction would not be seen by the DAO.
        allRelationBeanDaoConfig.initIdentityScope(type);

        // The blocks do not depend on each other. Each reads one map entry and writes one field,
        // so swapping two blocks changes nothing as long as both still run before the DAO
        // constructions.
        badQuestionDaoConfig = daoConfigMap.get(BadQuestionDao.class).clone();
        badQuestionDaoConfig.initIdentityScope(type);

        checkDownloadFileBeanDaoConfig = daoConfigMap.get(CheckDownloadFileBeanDao.class).clone();
        checkDownloadFileBeanDaoConfig.initIdentityScope(type);

        choiceAnswerRecordBeanDaoConfig = daoConfigMap.get(ChoiceAnswerRecordBeanDao.class).clone();
        choiceAnswerRecordBeanDaoConfig.initIdentityScope(type);

        constantConfigTableBeanDaoConfig = daoConfigMap.get(ConstantConfigTableBeanDao.class).clone();
        constantConfigTableBeanDaoConfig.initIdentityScope(type);

        dataStatisticWorkRangeBeanDaoConfig = daoConfigMap.get(DataStatisticWorkRangeBeanDao.class).clone();
        dataStatisticWorkRangeBeanDaoConfig.initIdentityScope(type);

        // Every clone receives the same type argument, so all DAOs in one session cache the same
        // way. A session cannot mix a scoped DAO with an unscoped one through this constructor.
        dictionaryBeanDaoConfig = daoConfigMap.get(DictionaryBeanDao.class).clone();
        dictionaryBeanDaoConfig.initIdentityScope(type);

        gradeTableDaoConfig = daoConfigMap.get(GradeTableDao.class).clone();
        gradeTableDaoConfig.initIdentityScope(type);

        gradeTableGroupDaoConfig = daoConfigMap.get(GradeTableGroupDao.class).clone();
        gradeTableGroupDaoConfig.initIdentityScope(type);

        groupCommonBeanDaoConfig = daoConfigMap.get(GroupCommonBeanDao.class).clone();
        groupCommonBeanDaoConfig.initIdentityScope(type);

        groupHomeWorkDaoConfig = daoConfigMap.get(GroupHomeWorkDao.class).clone();
        groupHomeWorkDaoConfig.initIdentityScope(type);

        groupWorkStatisticDaoConfig = daoConfigMap.get(GroupWorkStatisticDao.class).clone();
        groupWorkStatisticDaoConfig.initIdentityScope(type);

        homeWorkListBeanDaoConfig = daoConfigMap.get(HomeWorkListBeanDao.class).clone();
        homeWorkListBeanDaoConfig.initIdentityScope(type);

        lectureBeanDaoConfig = daoConfigMap.get(LectureBeanDao.class).clone();
        lectureBeanDaoConfig.initIdentityScope(type);

        lectureLocalBeanDaoConfig = daoConfigMap.get(LectureLocalBeanDao.class).clone();
        lectureLocalBeanDaoConfig.initIdentityScope(type);

        // NewResult, NewStudentWork, NewTopic and NewWork each get their own config and scope. An
        // object cached under NewWorkDao is not visible through NewTopicDao, and clearing one
        // scope would not affect the others.
        newResultDaoConfig = daoConfigMap.get(NewResultDao.class).clone();
        newResultDaoConfig.initIdentityScope(type);

        newStudentWorkDaoConfig = daoConfigMap.get(NewStudentWorkDao.class).clone();
        newStudentWorkDaoConfig.initIdentityScope(type);

        newTopicDaoConfig = daoConfigMap.get(NewTopicDao.class).clone();
        newTopicDaoConfig.initIdentityScope(type);

        newWorkDaoConfig = daoConfigMap.get(NewWorkDao.class).clone();
        newWorkDaoConfig.initIdentityScope(type);

        personGradeTableDaoConfig = daoConfigMap.get(PersonGradeTableDao.class).clone();
        personGradeTableDaoConfig.initIdentityScope(type);

        postscriptsDaoConfig = daoConfigMap.get(PostscriptsDao.class).clone();
        postscriptsDaoConfig.initIdentityScope(type);

        questionAnswerDaoConfig = daoConfigMap.get(QuestionAnswerDao.class).clone();
        questionAnswerDaoConfig.initIdentityScope(type);

        questionCustomScoreDaoConfig = daoConfigMap.get(QuestionCustomScoreDao.class).clone();
        questionCustomScoreDaoConfig.initIdentityScope(type);

        questionDetailBeanDaoConfig = daoConfigMap.get(QuestionDetailBeanDao.class).clone();
        questionDetailBeanDaoConfig.initIdentityScope(type);

        questionLibCountBeanDaoConfig = daoConfigMap.get(QuestionLibCountBeanDao.class).clone();
        questionLibCountBeanDaoConfig.initIdentityScope(type);

        relationBeanDaoConfig = daoConfigMap.get(RelationBeanDao.class).clone();
        relationBeanDaoConfig.initIdentityScope(type);

        savedDirectoryBeanDaoConfig = daoConfigMap.get(SavedDirectoryBeanDao.class).clone();
        savedDirectoryBeanDaoConfig.initIdentityScope(type);

        // Each lookup is a plain map read keyed by the DAO class object. If the map held two
        // templates for the same class, only one could be present, and a duplicate line here would
        // just clone it twice.
        speedItemDaoConfig = daoConfigMap.get(SpeedItemDao.class).clone();
        speedItemDaoConfig.initIdentityScope(type);

        starQuestionBeanDaoConfig = daoConfigMap.get(StarQuestionBeanDao.class).clone();
        starQuestionBeanDaoConfig.initIdentityScope(type);

        stuGroupDaoConfig = daoConfigMap.get(StuGroupDao.class).clone();
        stuGroupDaoConfig.initIdentityScope(type);

        stuListDaoConfig = daoConfigMap.get(StuListDao.class).clone();
        stuListDaoConfig.initIdentityScope(type);

        studentPerformanceGradeTableDaoConfig = daoConfigMap.get(StudentPerformanceGradeTableDao.class).clone();
        studentPerformanceGradeTableDaoConfig.initIdentityScope(type);

        // StudentSet and StudentSetClass have separate DAO classes and so separate map entries.
        // Each is cloned and scoped independently.
        studentSetDaoConfig = daoConfigMap.get(StudentSetDao.class).clone();
        studentSetDaoConfig.initIdentityScope(type);

        studentSetClassDaoConfig = daoConfigMap.get(StudentSetClassDao.class).clone();
        studentSetClassDaoConfig.initIdentityScope(type);

        studentWorkStaticsDaoConfig = daoConfigMap.get(StudentWorkStaticsDao.class).clone();
        studentWorkStaticsDaoConfig.initIdentityScope(type);

        studentWorkStatisticDaoConfig = daoConfigMap.get(StudentWorkStatisticDao.class).clone();
        studentWorkStatisticDaoConfig.initIdentityScope(type);

        tchShareSetDaoConfig = daoConfigMap.get(TchShareSetDao.class).clone();
        tchShareSetDaoConfig.initIdentityScope(type);

        teacherSchoolInfoDaoConfig = daoConfigMap.get(TeacherSchoolInfoDao.class).clone();
        teacherSchoolInfoDaoConfig.initIdentityScope(type);

        titleTypeSettingBeanDaoConfig = daoConfigMap.get(TitleTypeSettingBeanDao.class).clone();
        titleTypeSettingBeanDaoConfig.initIdentityScope(type);

        watchInfoBeanDaoConfig = daoConfigMap.get(WatchInfoBeanDao.class).clone();
        watchInfoBeanDaoConfig.initIdentityScope(type);

        workRollDetailDaoConfig = daoConfigMap.get(WorkRollDetailDao.class).clone();
        workRollDetailDaoConfig.initIdentityScope(type);

        // The bean.base entity configs follow. They are cloned and scoped exactly like the ones
        // above.
        questionUserTypeDaoConfig = daoConfigMap.get(QuestionUserTypeDao.class).clone();
        questionUserTypeDaoConfig.initIdentityScope(type);

        updateTimeDaoConfig = daoConfigMap.get(UpdateTimeDao.class).clone();
        updateTimeDaoConfig.initIdentityScope(type);

        wrongReasonTypeDaoConfig = daoConfigMap.get(WrongReasonTypeDao.class).clone();
        wrongReasonTypeDaoConfig.initIdentityScope(type);

        // Entities from the bean.db package. Their templates come from the same map, so they share
        // nothing with the earlier configs except the scope type.
        gradeSubjectVersionDaoConfig = daoConfigMap.get(GradeSubjectVersionDao.class).clone();
        gradeSubjectVersionDaoConfig.initIdentityScope(type);

        workUseTimeDaoConfig = daoConfigMap.get(WorkUseTimeDao.class).clone();
        workUseTimeDaoConfig.initIdentityScope(type);

        // The response beans also get persistent DAOs here. This session treats them like any
        // other entity type, with their own cloned config and scope.
        rpGroupStudentDaoConfig = daoConfigMap.get(RpGroupStudentDao.class).clone();
        rpGroupStudentDaoConfig.initIdentityScope(type);

        rpStudentDaoConfig = daoConfigMap.get(RpStudentDao.class).clone();
        rpStudentDaoConfig.initIdentityScope(type);

        // Download and upload file beans each get their own config. Cached download records and
        // cached upload records are therefore kept in separate scopes.
        downloadFileBeanDaoConfig = daoConfigMap.get(DownloadFileBeanDao.class).clone();
        downloadFileBeanDaoConfig.initIdentityScope(type);

        uploadFileBeanDaoConfig = daoConfigMap.get(UploadFileBeanDao.class).clone();
        uploadFileBeanDaoConfig.initIdentityScope(type);

        // Configs for the answer sheet module start here. They are set up the same way as the core
        // bean configs.
        answerSheetBeanDaoConfig = daoConfigMap.get(AnswerSheetBeanDao.class).clone();
        answerSheetBeanDaoConfig.initIdentityScope(type);

        sheetShowBoardTopicBeanDaoConfig = daoConfigMap.get(SheetShowBoardTopicBeanDao.class).clone();
        sheetShowBoardTopicBeanDaoConfig.initIdentityScope(type);

        sheetStudentWorkDaoConfig = daoConfigMap.get(SheetStudentWorkDao.class).clone();
        sheetStudentWorkDaoConfig.initIdentityScope(type);

        stuScanTopicsDaoConfig = daoConfigMap.get(StuScanTopicsDao.class).clone();
        stuScanTopicsDaoConfig.initIdentityScope(type);

        studentScanWorkBeanDaoConfig = daoConfigMap.get(StudentScanWorkBeanDao.class).clone();
        studentScanWorkBeanDaoConfig.initIdentityScope(type);

        workAnswerSheetBeanDaoConfig = daoConfigMap.get(WorkAnswerSheetBeanDao.class).clone();
        workAnswerSheetBeanDaoConfig.initIdentityScope(type);

        // Configs for the book module beans. None of them is treated specially, and each is cloned
        // and scoped like the rest.
        bannersBeanDaoConfig = daoConfigMap.get(BannersBeanDao.class).clone();
        bannersBeanDaoConfig.initIdentityScope(type);

        bigQuestionByCatalogBeanDaoConfig = daoConfigMap.get(BigQuestionByCatalogBeanDao.class).clone();
        bigQuestionByCatalogBeanDaoConfig.initIdentityScope(type);

        bigQuestionTempDaoConfig = daoConfigMap.get(BigQuestionTempDao.class).clone();
        bigQuestionTempDaoConfig.initIdentityScope(type);

        bookBeanDaoConfig = daoConfigMap.get(BookBeanDao.class).clone();
        bookBeanDaoConfig.initIdentityScope(type);

        bookRollPaperBeanDaoConfig = daoConfigMap.get(BookRollPaperBeanDao.class).clone();
        bookRollPaperBeanDaoConfig.initIdentityScope(type);

        bookStoreBeanDaoConfig = daoConfigMap.get(BookStoreBeanDao.class).clone();
        bookStoreBeanDaoConfig.initIdentityScope(type);

        bubbleMessageDaoConfig = daoConfigMap.get(BubbleMessageDao.class).clone();
        bubbleMessageDaoConfig.initIdentityScope(type);

        catalogBeanDaoConfig = daoConfigMap.get(CatalogBeanDao.class).clone();
        catalogBeanDaoConfig.initIdentityScope(type);

        catalogQuestionBeanDaoConfig = daoConfigMap.get(CatalogQuestionBeanDao.class).clone();
        catalogQuestionBeanDaoConfig.initIdentityScope(type);

        catalogTitleBeanDaoConfig = daoConfigMap.get(CatalogTitleBeanDao.class).clone();
        catalogTitleBeanDaoConfig.initIdentityScope(type);

        changeTopicsBeanDaoConfig = daoConfigMap.get(ChangeTopicsBeanDao.class).clone();
        changeTopicsBeanDaoConfig.initIdentityScope(type);

        gradeTextBookVersionBeanDaoConfig = daoConfigMap.get(GradeTextBookVersionBeanDao.class).clone();
        gradeTextBookVersionBeanDaoConfig.initIdentityScope(type);

        paperRecordBeanDaoConfig = daoConfigMap.get(PaperRecordBeanDao.class).clone();
        paperRecordBeanDaoConfig.initIdentityScope(type);

        questionAnswerBeanDaoConfig = daoConfigMap.get(QuestionAnswerBeanDao.class).clone();
        questionAnswerBeanDaoConfig.initIdentityScope(type);

        questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        questionBeanDaoConfig.initIdentityScope(type);

        questionOptionalDaoConfig = daoConfigMap.get(QuestionOptionalDao.class).clone();
        questionOptionalDaoConfig.initIdentityScope(type);

        // QuestionOptional above and QuestionOptionalV1 here are looked up with different DAO
        // class keys, so each gets its own template and its own cloned config.
        questionOptionalV1DaoConfig = daoConfigMap.get(QuestionOptionalV1Dao.class).clone();
        questionOptionalV1DaoConfig.initIdentityScope(type);

        questionPoolBeanDaoConfig = daoConfigMap.get(QuestionPoolBeanDao.class).clone();
        questionPoolBeanDaoConfig.initIdentityScope(type);

        questionPoolBeanV1DaoConfig = daoConfigMap.get(QuestionPoolBeanV1Dao.class).clone();
        questionPoolBeanV1DaoConfig.initIdentityScope(type);

        // The QuestionPoolScoreBean and QuestionPoolScoreBeanV1 configs are kept apart just like
        // the pool bean pair above. Each V1 type has a config of its own.
        questionPoolScoreBeanDaoConfig = daoConfigMap.get(QuestionPoolScoreBeanDao.class).clone();
        questionPoolScoreBeanDaoConfig.initIdentityScope(type);

        questionPoolScoreBeanV1DaoConfig = daoConfigMap.get(QuestionPoolScoreBeanV1Dao.class).clone();
        questionPoolScoreBeanV1DaoConfig.initIdentityScope(type);

        questionUsedBeanDaoConfig = daoConfigMap.get(QuestionUsedBeanDao.class).clone();
        questionUsedBeanDaoConfig.initIdentityScope(type);

        tagRelationInfoBeanDaoConfig = daoConfigMap.get(TagRelationInfoBeanDao.class).clone();
        tagRelationInfoBeanDaoConfig.initIdentityScope(type);

        workRollUseBeanDaoConfig = daoConfigMap.get(WorkRollUseBeanDao.class).clone();
        workRollUseBeanDaoConfig.initIdentityScope(type);

        // A single config from the examination module, set up the same way.
        modifyTopicScoreBeanDaoConfig = daoConfigMap.get(ModifyTopicScoreBeanDao.class).clone();
        modifyTopicScoreBeanDaoConfig.initIdentityScope(type);

        homeWorkStaticsDaoConfig = daoConfigMap.get(HomeWorkStaticsDao.class).clone();
        homeWorkStaticsDaoConfig.initIdentityScope(type);

        homeWorkStaticsDTODaoConfig = daoConfigMap.get(HomeWorkStaticsDTODao.class).clone();
        homeWorkStaticsDTODaoConfig.initIdentityScope(type);

        // Configs for the work module beans. The V1-named types among them are separate entity
        // classes, each with its own template lookup.
        comparisonResultDaoConfig = daoConfigMap.get(ComparisonResultDao.class).clone();
        comparisonResultDaoConfig.initIdentityScope(type);

        copyTopicAllV1BeanDaoConfig = daoConfigMap.get(CopyTopicAllV1BeanDao.class).clone();
        copyTopicAllV1BeanDaoConfig.initIdentityScope(type);

        resultV1DaoConfig = daoConfigMap.get(ResultV1Dao.class).clone();
        resultV1DaoConfig.initIdentityScope(type);

        showBoardTopicBeanDaoConfig = daoConfigMap.get(ShowBoardTopicBeanDao.class).clone();
        showBoardTopicBeanDaoConfig.initIdentityScope(type);

        studentWorkV1DaoConfig = daoConfigMap.get(StudentWorkV1Dao.class).clone();
        studentWorkV1DaoConfig.initIdentityScope(type);

        topicAllV1DaoConfig = daoConfigMap.get(TopicAllV1Dao.class).clone();
        topicAllV1DaoConfig.initIdentityScope(type);

        topicV1DaoConfig = daoConfigMap.get(TopicV1Dao.class).clone();
        topicV1DaoConfig.initIdentityScope(type);

        workDetailInfoBeanDaoConfig = daoConfigMap.get(WorkDetailInfoBeanDao.class).clone();
        workDetailInfoBeanDaoConfig.initIdentityScope(type);

        workInfoClassBeanDaoConfig = daoConfigMap.get(WorkInfoClassBeanDao.class).clone();
        workInfoClassBeanDaoConfig.initIdentityScope(type);

        workV1DaoConfig = daoConfigMap.get(WorkV1Dao.class).clone();
        workV1DaoConfig.initIdentityScope(type);

        // Configs for the v4 work beans and UnzipHistory. They are handled no differently from the
        // earlier modules.
        handwritingBeanDaoConfig = daoConfigMap.get(HandwritingBeanDao.class).clone();
        handwritingBeanDaoConfig.initIdentityScope(type);

        workKeyVersionTagBeanDaoConfig = daoConfigMap.get(WorkKeyVersionTagBeanDao.class).clone();
        workKeyVersionTagBeanDaoConfig.initIdentityScope(type);

        unzipHistoryDaoConfig = daoConfigMap.get(UnzipHistoryDao.class).clone();
        unzipHistoryDaoConfig.initIdentityScope(type);

        oldNewQuestionRealationBeanDaoConfig = daoConfigMap.get(OldNewQuestionRealationBeanDao.class).clone();
        oldNewQuestionRealationBeanDaoConfig.initIdentityScope(type);

        // Statistic and widget bean configs close the list. Their clones are scoped the same way.
        studentDataWorkBeanDaoConfig = daoConfigMap.get(StudentDataWorkBeanDao.class).clone();
        studentDataWorkBeanDaoConfig.initIdentityScope(type);

        leftQuestionIdsBeanDaoConfig = daoConfigMap.get(LeftQuestionIdsBeanDao.class).clone();
        leftQuestionIdsBeanDaoConfig.initIdentityScope(type);

        achievementTableLeftWorkBeanDaoConfig = daoConfigMap.get(AchievementTableLeftWorkBeanDao.class).clone();
        achievementTableLeftWorkBeanDaoConfig.initIdentityScope(type);

        // This is the last template lookup. Once it returns, every config field is assigned and
        // scoped, which the DAO constructions below depend on.
        leftWorkBeanDaoConfig = daoConfigMap.get(LeftWorkBeanDao.class).clone();
        leftWorkBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are scoped. Each DAO receives its own cloned
        // config and this session as its owner, so the DAO uses the identity scope that clear()
        // later empties through the config field.
        allRelationBeanDao = new AllRelationBeanDao(allRelationBeanDaoConfig, this);
        badQuestionDao = new BadQuestionDao(badQuestionDaoConfig, this);
        checkDownloadFileBeanDao = new CheckDownloadFileBeanDao(checkDownloadFileBeanDaoConfig, this);
        choiceAnswerRecordBeanDao = new ChoiceAnswerRecordBeanDao(choiceAnswerRecordBeanDaoConfig, this);
        constantConfigTableBeanDao = new ConstantConfigTableBeanDao(constantConfigTableBeanDaoConfig, this);
        dataStatisticWorkRangeBeanDao = new DataStatisticWorkRangeBeanDao(dataStatisticWorkRangeBeanDaoConfig, this);
        dictionaryBeanDao = new DictionaryBeanDao(dictionaryBeanDaoConfig, this);
        gradeTableDao = new GradeTableDao(gradeTableDaoConfig, this);
        gradeTableGroupDao = new GradeTableGroupDao(gradeTableGroupDaoConfig, this);
        groupCommonBeanDao = new GroupCommonBeanDao(groupCommonBeanDaoConfig, this);
        groupHomeWorkDao = new GroupHomeWorkDao(groupHomeWorkDaoConfig, this);
        groupWorkStatisticDao = new GroupWorkStatisticDao(groupWorkStatisticDaoConfig, this);
        homeWorkListBeanDao = new HomeWorkListBeanDao(homeWorkListBeanDaoConfig, this);
        // Each construction passes the config of the same name. Passing a different DAO's config
        // would give this DAO the wrong table metadata and the wrong cache.
        lectureBeanDao = new LectureBeanDao(lectureBeanDaoConfig, this);
        lectureLocalBeanDao = new LectureLocalBeanDao(lectureLocalBeanDaoConfig, this);
        newResultDao = new NewResultDao(newResultDaoConfig, this);
        newStudentWorkDao = new NewStudentWorkDao(newStudentWorkDaoConfig, this);
        newTopicDao = new NewTopicDao(newTopicDaoConfig, this);
        newWorkDao = new NewWorkDao(newWorkDaoConfig, this);
        personGradeTableDao = new PersonGradeTableDao(personGradeTableDaoConfig, this);
        postscriptsDao = new PostscriptsDao(postscriptsDaoConfig, this);
        questionAnswerDao = new QuestionAnswerDao(questionAnswerDaoConfig, this);
        questionCustomScoreDao = new QuestionCustomScoreDao(questionCustomScoreDaoConfig, this);
        questionDetailBeanDao = new QuestionDetailBeanDao(questionDetailBeanDaoConfig, this);
        questionLibCountBeanDao = new QuestionLibCountBeanDao(questionLibCountBeanDaoConfig, this);
        relationBeanDao = new RelationBeanDao(relationBeanDaoConfig, this);
        savedDirectoryBeanDao = new SavedDirectoryBeanDao(savedDirectoryBeanDaoConfig, this);
        speedItemDao = new SpeedItemDao(speedItemDaoConfig, this);
        starQuestionBeanDao = new StarQuestionBeanDao(starQuestionBeanDaoConfig, this);
        stuGroupDao = new StuGroupDao(stuGroupDaoConfig, this);
        stuListDao = new StuListDao(stuListDaoConfig, this);
        // Constructed like every other DAO: config first, this session second.
        studentPerformanceGradeTableDao = new StudentPerformanceGradeTableDao(studentPerformanceGradeTableDaoConfig, this);
        studentSetDao = new StudentSetDao(studentSetDaoConfig, this);
        studentSetClassDao = new StudentSetClassDao(studentSetClassDaoConfig, this);
        studentWorkStaticsDao = new StudentWorkStaticsDao(studentWorkStaticsDaoConfig, this);
        studentWorkStatisticDao = new StudentWorkStatisticDao(studentWorkStatisticDaoConfig, this);
        tchShareSetDao = new TchShareSetDao(tchShareSetDaoConfig, this);
        teacherSchoolInfoDao = new TeacherSchoolInfoDao(teacherSchoolInfoDaoConfig, this);
        titleTypeSettingBeanDao = new TitleTypeSettingBeanDao(titleTypeSettingBeanDaoConfig, this);
        watchInfoBeanDao = new WatchInfoBeanDao(watchInfoBeanDaoConfig, this);
        workRollDetailDao = new WorkRollDetailDao(workRollDetailDaoConfig, this);
        questionUserTypeDao = new QuestionUserTypeDao(questionUserTypeDaoConfig, this);
        updateTimeDao = new UpdateTimeDao(updateTimeDaoConfig, this);
        wrongReasonTypeDao = new WrongReasonTypeDao(wrongReasonTypeDaoConfig, this);
        gradeSubjectVersionDao = new GradeSubjectVersionDao(gradeSubjectVersionDaoConfig, this);
        workUseTimeDao = new WorkUseTimeDao(workUseTimeDaoConfig, this);
        rpGroupStudentDao = new RpGroupStudentDao(rpGroupStudentDaoConfig, this);
        rpStudentDao = new RpStudentDao(rpStudentDaoConfig, this);
        // The file download and upload DAOs get their own configs, so their caches stay separate.
        downloadFileBeanDao = new DownloadFileBeanDao(downloadFileBeanDaoConfig, this);
        uploadFileBeanDao = new UploadFileBeanDao(uploadFileBeanDaoConfig, this);
        answerSheetBeanDao = new AnswerSheetBeanDao(answerSheetBeanDaoConfig, this);
        sheetShowBoardTopicBeanDao = new SheetShowBoardTopicBeanDao(sheetShowBoardTopicBeanDaoConfig, this);
        sheetStudentWorkDao = new SheetStudentWorkDao(sheetStudentWorkDaoConfig, this);
        stuScanTopicsDao = new StuScanTopicsDao(stuScanTopicsDaoConfig, this);
        studentScanWorkBeanDao = new StudentScanWorkBeanDao(studentScanWorkBeanDaoConfig, this);
        workAnswerSheetBeanDao = new WorkAnswerSheetBeanDao(workAnswerSheetBeanDaoConfig, this);
        bannersBeanDao = new BannersBeanDao(bannersBeanDaoConfig, this);
        bigQuestionByCatalogBeanDao = new BigQuestionByCatalogBeanDao(bigQuestionByCatalogBeanDaoConfig, this);
        bigQuestionTempDao = new BigQuestionTempDao(bigQuestionTempDaoConfig, this);
        bookBeanDao = new BookBeanDao(bookBeanDaoConfig, this);
        bookRollPaperBeanDao = new BookRollPaperBeanDao(bookRollPaperBeanDaoConfig, this);
        bookStoreBeanDao = new BookStoreBeanDao(bookStoreBeanDaoConfig, this);
        bubbleMessageDao = new BubbleMessageDao(bubbleMessageDaoConfig, this);
        catalogBeanDao = new CatalogBeanDao(catalogBeanDaoConfig, this);
        catalogQuestionBeanDao = new CatalogQuestionBeanDao(catalogQuestionBeanDaoConfig, this);
        catalogTitleBeanDao = new CatalogTitleBeanDao(catalogTitleBeanDaoConfig, this);
        changeTopicsBeanDao = new ChangeTopicsBeanDao(changeTopicsBeanDaoConfig, this);
        gradeTextBookVersionBeanDao = new GradeTextBookVersionBeanDao(gradeTextBookVersionBeanDaoConfig, this);
        paperRecordBeanDao = new PaperRecordBeanDao(paperRecordBeanDaoConfig, this);
        questionAnswerBeanDao = new QuestionAnswerBeanDao(questionAnswerBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);
        questionOptionalDao = new QuestionOptionalDao(questionOptionalDaoConfig, this);
        // QuestionOptionalV1Dao is built on questionOptionalV1DaoConfig, not on the
        // QuestionOptional config one line above. The two DAOs have no state in common.
        questionOptionalV1Dao = new QuestionOptionalV1Dao(questionOptionalV1DaoConfig, this);
        questionPoolBeanDao = new QuestionPoolBeanDao(questionPoolBeanDaoConfig, this);
        questionPoolBeanV1Dao = new QuestionPoolBeanV1Dao(questionPoolBeanV1DaoConfig, this);
        questionPoolScoreBeanDao = new QuestionPoolScoreBeanDao(questionPoolScoreBeanDaoConfig, this);
        questionPoolScoreBeanV1Dao = new QuestionPoolScoreBeanV1Dao(questionPoolScoreBeanV1DaoConfig, this);
        questionUsedBeanDao = new QuestionUsedBeanDao(questionUsedBeanDaoConfig, this);
        tagRelationInfoBeanDao = new TagRelationInfoBeanDao(tagRelationInfoBeanDaoConfig, this);
        workRollUseBeanDao = new WorkRollUseBeanDao(workRollUseBeanDaoConfig, this);
        modifyTopicScoreBeanDao = new ModifyTopicScoreBeanDao(modifyTopicScoreBeanDaoConfig, this);
        homeWorkStaticsDao = new HomeWorkStaticsDao(homeWorkStaticsDaoConfig, this);
        homeWorkStaticsDTODao = new HomeWorkStaticsDTODao(homeWorkStaticsDTODaoConfig, this);
        comparisonResultDao = new ComparisonResultDao(comparisonResultDaoConfig, this);
        copyTopicAllV1BeanDao = new CopyTopicAllV1BeanDao(copyTopicAllV1BeanDaoConfig, this);
        resultV1Dao = new ResultV1Dao(resultV1DaoConfig, this);
        showBoardTopicBeanDao = new ShowBoardTopicBeanDao(showBoardTopicBeanDaoConfig, this);
        // StudentWorkV1Dao, TopicAllV1Dao, TopicV1Dao and WorkV1Dao are built here alongside the
        // non-V1 DAOs created earlier. Each has its own config.
        studentWorkV1Dao = new StudentWorkV1Dao(studentWorkV1DaoConfig, this);
        topicAllV1Dao = new TopicAllV1Dao(topicAllV1DaoConfig, this);
        topicV1Dao = new TopicV1Dao(topicV1DaoConfig, this);
        workDetailInfoBeanDao = new WorkDetailInfoBeanDao(workDetailInfoBeanDaoConfig, this);
        workInfoClassBeanDao = new WorkInfoClassBeanDao(workInfoClassBeanDaoConfig, this);
        workV1Dao = new WorkV1Dao(workV1DaoConfig, this);
        handwritingBeanDao = new HandwritingBeanDao(handwritingBeanDaoConfig, this);
        workKeyVersionTagBeanDao = new WorkKeyVersionTagBeanDao(workKeyVersionTagBeanDaoConfig, this);
        unzipHistoryDao = new UnzipHistoryDao(unzipHistoryDaoConfig, this);
        oldNewQuestionRealationBeanDao = new OldNewQuestionRealationBeanDao(oldNewQuestionRealationBeanDaoConfig, this);
        studentDataWorkBeanDao = new StudentDataWorkBeanDao(studentDataWorkBeanDaoConfig, this);
        leftQuestionIdsBeanDao = new LeftQuestionIdsBeanDao(leftQuestionIdsBeanDaoConfig, this);
        achievementTableLeftWorkBeanDao = new AchievementTableLeftWorkBeanDao(achievementTableLeftWorkBeanDaoConfig, this);
        // The last DAO construction. After it, every DAO field is set and the DAOs can be
        // registered.
        leftWorkBeanDao = new LeftWorkBeanDao(leftWorkBeanDaoConfig, this);

        // Registration maps each entity class to its DAO in the base class. This is how the
        // session's generic insert, update, delete, load and queryBuilder calls find the right DAO
        // from an entity's class. An entity class left out here could still be used through its
        // getter, but not through those generic calls.
        registerDao(AllRelationBean.class, allRelationBeanDao);
        registerDao(BadQuestion.class, badQuestionDao);
        registerDao(CheckDownloadFileBean.class, checkDownloadFileBeanDao);
        registerDao(ChoiceAnswerRecordBean.class, choiceAnswerRecordBeanDao);
        registerDao(ConstantConfigTableBean.class, constantConfigTableBeanDao);
        registerDao(DataStatisticWorkRangeBean.class, dataStatisticWorkRangeBeanDao);
        registerDao(DictionaryBean.class, dictionaryBeanDao);
        registerDao(GradeTable.class, gradeTableDao);
        registerDao(GradeTableGroup.class, gradeTableGroupDao);
        registerDao(GroupCommonBean.class, groupCommonBeanDao);
        registerDao(GroupHomeWork.class, groupHomeWorkDao);
        registerDao(GroupWorkStatistic.class, groupWorkStatisticDao);
        registerDao(HomeWorkListBean.class, homeWorkListBeanDao);
        registerDao(LectureBean.class, lectureBeanDao);
        registerDao(LectureLocalBean.class, lectureLocalBeanDao);
        // The key is the entity class, not the DAO class. Calling the session's generic insert
        // with a NewResult object is routed to newResultDao and its scope.
        registerDao(NewResult.class, newResultDao);
        registerDao(NewStudentWork.class, newStudentWorkDao);
        registerDao(NewTopic.class, newTopicDao);
        registerDao(NewWork.class, newWorkDao);
        registerDao(PersonGradeTable.class, personGradeTableDao);
        registerDao(Postscripts.class, postscriptsDao);
        registerDao(QuestionAnswer.class, questionAnswerDao);
        registerDao(QuestionCustomScore.class, questionCustomScoreDao);
        registerDao(QuestionDetailBean.class, questionDetailBeanDao);
        registerDao(QuestionLibCountBean.class, questionLibCountBeanDao);
        registerDao(RelationBean.class, relationBeanDao);
        registerDao(SavedDirectoryBean.class, savedDirectoryBeanDao);
        registerDao(SpeedItem.class, speedItemDao);
        registerDao(StarQuestionBean.class, starQuestionBeanDao);
        registerDao(StuGroup.class, stuGroupDao);
        registerDao(StuList.class, stuListDao);
        registerDao(StudentPerformanceGradeTable.class, studentPerformanceGradeTableDao);
        registerDao(StudentSet.class, studentSetDao);
        registerDao(StudentSetClass.class, studentSetClassDao);
        registerDao(StudentWorkStatics.class, studentWorkStaticsDao);
        registerDao(StudentWorkStatistic.class, studentWorkStatisticDao);
        registerDao(TchShareSet.class, tchShareSetDao);
        registerDao(TeacherSchoolInfo.class, teacherSchoolInfoDao);
        registerDao(TitleTypeSettingBean.class, titleTypeSettingBeanDao);
        registerDao(WatchInfoBean.class, watchInfoBeanDao);
        registerDao(WorkRollDetail.class, workRollDetailDao);
        // Entities from bean.base are registered like the core beans. Keying by class object means
        // the package has no effect on routing.
        registerDao(QuestionUserType.class, questionUserTypeDao);
        registerDao(UpdateTime.class, updateTimeDao);
        registerDao(WrongReasonType.class, wrongReasonTypeDao);
        registerDao(GradeSubjectVersion.class, gradeSubjectVersionDao);
        registerDao(WorkUseTime.class, workUseTimeDao);
        registerDao(RpGroupStudent.class, rpGroupStudentDao);
        registerDao(RpStudent.class, rpStudentDao);
        // The download and upload beans are registered separately, so each entity type is routed
        // to its own DAO.
        registerDao(DownloadFileBean.class, downloadFileBeanDao);
        registerDao(UploadFileBean.class, uploadFileBeanDao);
        registerDao(AnswerSheetBean.class, answerSheetBeanDao);
        registerDao(SheetShowBoardTopicBean.class, sheetShowBoardTopicBeanDao);
        registerDao(SheetStudentWork.class, sheetStudentWorkDao);
        registerDao(StuScanTopics.class, stuScanTopicsDao);
        registerDao(StudentScanWorkBean.class, studentScanWorkBeanDao);
        registerDao(WorkAnswerSheetBean.class, workAnswerSheetBeanDao);
        registerDao(BannersBean.class, bannersBeanDao);
        registerDao(BigQuestionByCatalogBean.class, bigQuestionByCatalogBeanDao);
        registerDao(BigQuestionTemp.class, bigQuestionTempDao);
        registerDao(BookBean.class, bookBeanDao);
        registerDao(BookRollPaperBean.class, bookRollPaperBeanDao);
        registerDao(BookStoreBean.class, bookStoreBeanDao);
        registerDao(BubbleMessage.class, bubbleMessageDao);
        registerDao(CatalogBean.class, catalogBeanDao);
        registerDao(CatalogQuestionBean.class, catalogQuestionBeanDao);
        registerDao(CatalogTitleBean.class, catalogTitleBeanDao);
        registerDao(ChangeTopicsBean.class, changeTopicsBeanDao);
        registerDao(GradeTextBookVersionBean.class, gradeTextBookVersionBeanDao);
        registerDao(PaperRecordBean.class, paperRecordBeanDao);
        registerDao(QuestionAnswerBean.class, questionAnswerBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(QuestionOptional.class, questionOptionalDao);
        // QuestionOptionalV1.class and QuestionOptional.class are distinct keys. A V1 object
        // passed to a generic session call reaches questionOptionalV1Dao, never
        // questionOptionalDao.
        registerDao(QuestionOptionalV1.class, questionOptionalV1Dao);
        registerDao(QuestionPoolBean.class, questionPoolBeanDao);
        registerDao(QuestionPoolBeanV1.class, questionPoolBeanV1Dao);
        registerDao(QuestionPoolScoreBean.class, questionPoolScoreBeanDao);
        registerDao(QuestionPoolScoreBeanV1.class, questionPoolScoreBeanV1Dao);
        registerDao(QuestionUsedBean.class, questionUsedBeanDao);
        registerDao(TagRelationInfoBean.class, tagRelationInfoBeanDao);
        registerDao(WorkRollUseBean.class, workRollUseBeanDao);
        registerDao(ModifyTopicScoreBean.class, modifyTopicScoreBeanDao);
        registerDao(HomeWorkStatics.class, homeWorkStaticsDao);
        registerDao(HomeWorkStaticsDTO.class, homeWorkStaticsDTODao);
        registerDao(ComparisonResult.class, comparisonResultDao);
        registerDao(CopyTopicAllV1Bean.class, copyTopicAllV1BeanDao);
        registerDao(ResultV1.class, resultV1Dao);
        registerDao(ShowBoardTopicBean.class, showBoardTopicBeanDao);
        // The V1 work entities are registered under their own classes, separate from
        // NewStudentWork and NewWork above.
        registerDao(StudentWorkV1.class, studentWorkV1Dao);
        registerDao(TopicAllV1.class, topicAllV1Dao);
        registerDao(TopicV1.class, topicV1Dao);
        registerDao(WorkDetailInfoBean.class, workDetailInfoBeanDao);
        registerDao(WorkInfoClassBean.class, workInfoClassBeanDao);
        registerDao(WorkV1.class, workV1Dao);
        registerDao(HandwritingBean.class, handwritingBeanDao);
        registerDao(WorkKeyVersionTagBean.class, workKeyVersionTagBeanDao);
        registerDao(UnzipHistory.class, unzipHistoryDao);
        registerDao(OldNewQuestionRealationBean.class, oldNewQuestionRealationBeanDao);
        registerDao(StudentDataWorkBean.class, studentDataWorkBeanDao);
        registerDao(LeftQuestionIdsBean.class, leftQuestionIdsBeanDao);
        registerDao(AchievementTableLeftWorkBean.class, achievementTableLeftWorkBeanDao);
        // The last registration. After this line, every DAO built in this constructor can be
        // reached both through its getter and through the session's generic calls.
        registerDao(LeftWorkBean.class, leftWorkBeanDao);
        // Closes the trace span opened at the start of the constructor. It is skipped if any
        // lookup or construction above throws.
        AppMethodBeat.o(27274);
    }

    /**
     * Drops cached entities from the identity scope of every config cloned in the constructor.
     * Database rows stay as they are, and the DAOs stay usable. For example, with a Session scope,
     * loading key 5 twice returns one object. After clear(), the next load of key 5 reads the row
     * again and returns a new object, while the old reference keeps its old values. Configs set up
     * with IdentityScopeType.None hold no scope, so their calls have nothing to drop.
     */
    public void clear() {
        // Opens the trace span for clear(). The matching o call with the same argument is the last
        // statement of the method.
        AppMethodBeat.i(27306);
        // The list mirrors the config fields one for one, in the same order. A config missing here
        // would keep its cached objects after clear(), and later loads through that DAO could
        // return stale objects.
        allRelationBeanDaoConfig.clearIdentityScope();
        badQuestionDaoConfig.clearIdentityScope();
        checkDownloadFileBeanDaoConfig.clearIdentityScope();
        choiceAnswerRecordBeanDaoConfig.clearIdentityScope();
        constantConfigTableBeanDaoConfig.clearIdentityScope();
        dataStatisticWorkRangeBeanDaoConfig.clearIdentityScope();
        dictionaryBeanDaoConfig.clearIdentityScope();
        gradeTableDaoConfig.clearIdentityScope();
        gradeTableGroupDaoConfig.clearIdentityScope();
        groupCommonBeanDaoConfig.clearIdentityScope();
        groupHomeWorkDaoConfig.clearIdentityScope();
        groupWorkStatisticDaoConfig.clearIdentityScope();
        homeWorkListBeanDaoConfig.clearIdentityScope();
        lectureBeanDaoConfig.clearIdentityScope();
        lectureLocalBeanDaoConfig.clearIdentityScope();
        newResultDaoConfig.clearIdentityScope();
        newStudentWorkDaoConfig.clearIdentityScope();
        newTopicDaoConfig.clearIdentityScope();
        newWorkDaoConfig.clearIdentityScope();
        personGradeTableDaoConfig.clearIdentityScope();
        postscriptsDaoConfig.clearIdentityScope();
        questionAnswerDaoConfig.clearIdentityScope();
        questionCustomScoreDaoConfig.clearIdentityScope();
        questionDetailBeanDaoConfig.clearIdentityScope();
        questionLibCountBeanDaoConfig.clearIdentityScope();
        relationBeanDaoConfig.clearIdentityScope();
        savedDirectoryBeanDaoConfig.clearIdentityScope();
        speedItemDaoConfig.clearIdentityScope();
        starQuestionBeanDaoConfig.clearIdentityScope();
        stuGroupDaoConfig.clearIdentityScope();
        stuListDaoConfig.clearIdentityScope();
        studentPerformanceGradeTableDaoConfig.clearIdentityScope();
        studentSetDaoConfig.clearIdentityScope();
        studentSetClassDaoConfig.clearIdentityScope();
        studentWorkStaticsDaoConfig.clearIdentityScope();
        studentWorkStatisticDaoConfig.clearIdentityScope();
        tchShareSetDaoConfig.clearIdentityScope();
        teacherSchoolInfoDaoConfig.clearIdentityScope();
        titleTypeSettingBeanDaoConfig.clearIdentityScope();
        watchInfoBeanDaoConfig.clearIdentityScope();
        workRollDetailDaoConfig.clearIdentityScope();
        // The bean.base configs are cleared the same way as the others. No scope is treated
        // specially.
        questionUserTypeDaoConfig.clearIdentityScope();
        updateTimeDaoConfig.clearIdentityScope();
        wrongReasonTypeDaoConfig.clearIdentityScope();
        gradeSubjectVersionDaoConfig.clearIdentityScope();
        workUseTimeDaoConfig.clearIdentityScope();
        rpGroupStudentDaoConfig.clearIdentityScope();
        rpStudentDaoConfig.clearIdentityScope();
        downloadFileBeanDaoConfig.clearIdentityScope();
        uploadFileBeanDaoConfig.clearIdentityScope();
        answerSheetBeanDaoConfig.clearIdentityScope();
        sheetShowBoardTopicBeanDaoConfig.clearIdentityScope();
        sheetStudentWorkDaoConfig.clearIdentityScope();
        stuScanTopicsDaoConfig.clearIdentityScope();
        studentScanWorkBeanDaoConfig.clearIdentityScope();
        workAnswerSheetBeanDaoConfig.clearIdentityScope();
        // The book module scopes are emptied here along with the rest. The calls are independent,
        // so the order between them does not matter.
        bannersBeanDaoConfig.clearIdentityScope();
        bigQuestionByCatalogBeanDaoConfig.clearIdentityScope();
        bigQuestionTempDaoConfig.clearIdentityScope();
        bookBeanDaoConfig.clearIdentityScope();
        bookRollPaperBeanDaoConfig.clearIdentityScope();
        bookStoreBeanDaoConfig.clearIdentityScope();
        bubbleMessageDaoConfig.clearIdentityScope();
        catalogBeanDaoConfig.clearIdentityScope();
        catalogQuestionBeanDaoConfig.clearIdentityScope();
        catalogTitleBeanDaoConfig.clearIdentityScope();
        changeTopicsBeanDaoConfig.clearIdentityScope();
        gradeTextBookVersionBeanDaoConfig.clearIdentityScope();
        paperRecordBeanDaoConfig.clearIdentityScope();
        questionAnswerBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
        questionOptionalDaoConfig.clearIdentityScope();
        questionOptionalV1DaoConfig.clearIdentityScope();
        questionPoolBeanDaoConfig.clearIdentityScope();
        questionPoolBeanV1DaoConfig.clearIdentityScope();
        questionPoolScoreBeanDaoConfig.clearIdentityScope();
        questionPoolScoreBeanV1DaoConfig.clearIdentityScope();
        questionUsedBeanDaoConfig.clearIdentityScope();
        tagRelationInfoBeanDaoConfig.clearIdentityScope();
        workRollUseBeanDaoConfig.clearIdentityScope();
        modifyTopicScoreBeanDaoConfig.clearIdentityScope();
        // HomeWorkStatics and HomeWorkStaticsDTO have separate scopes, so both lines are needed to
        // drop both caches.
        homeWorkStaticsDaoConfig.clearIdentityScope();
        homeWorkStaticsDTODaoConfig.clearIdentityScope();
        comparisonResultDaoConfig.clearIdentityScope();
        copyTopicAllV1BeanDaoConfig.clearIdentityScope();
        resultV1DaoConfig.clearIdentityScope();
        showBoardTopicBeanDaoConfig.clearIdentityScope();
        studentWorkV1DaoConfig.clearIdentityScope();
        topicAllV1DaoConfig.clearIdentityScope();
        topicV1DaoConfig.clearIdentityScope();
        workDetailInfoBeanDaoConfig.clearIdentityScope();
        workInfoClassBeanDaoConfig.clearIdentityScope();
        workV1DaoConfig.clearIdentityScope();
        handwritingBeanDaoConfig.clearIdentityScope();
        workKeyVersionTagBeanDaoConfig.clearIdentityScope();
        unzipHistoryDaoConfig.clearIdentityScope();
        oldNewQuestionRealationBeanDaoConfig.clearIdentityScope();
        studentDataWorkBeanDaoConfig.clearIdentityScope();
        leftQuestionIdsBeanDaoConfig.clearIdentityScope();
        achievementTableLeftWorkBeanDaoConfig.clearIdentityScope();
        // The last scope cleared. After this, no DAO in the session holds a cached entity from
        // before the call.
        leftWorkBeanDaoConfig.clearIdentityScope();
        // Closes the trace span for clear().
        AppMethodBeat.o(27306);
    }

    /**
     * Returns the DAO built in the constructor. Every getter below works the same way: it returns
     * one final instance with no lookup and no creation, so repeated calls are cheap and always
     * yield the same object.
     */
    public AllRelationBeanDao getAllRelationBeanDao() {
        return allRelationBeanDao;
    }

    /**
     * Calling this DAO directly and calling the session's generic methods with a BadQuestion reach
     * the same DAO and the same identity scope, because registerDao mapped BadQuestion.class to
     * this instance.
     */
    public BadQuestionDao getBadQuestionDao() {
        return badQuestionDao;
    }

    public CheckDownloadFileBeanDao getCheckDownloadFileBeanDao() {
        return checkDownloadFileBeanDao;
    }

    public ChoiceAnswerRecordBeanDao getChoiceAnswerRecordBeanDao() {
        return choiceAnswerRecordBeanDao;
    }

    public ConstantConfigTableBeanDao getConstantConfigTableBeanDao() {
        return constantConfigTableBeanDao;
    }

    public DataStatisticWorkRangeBeanDao getDataStatisticWorkRangeBeanDao() {
        return dataStatisticWorkRangeBeanDao;
    }

    public DictionaryBeanDao getDictionaryBeanDao() {
        return dictionaryBeanDao;
    }

    /**
     * GradeTableDao and GradeTableGroupDao below are separate DAOs. Each caches only its own
     * entity type.
     */
    public GradeTableDao getGradeTableDao() {
        return gradeTableDao;
    }

    public GradeTableGroupDao getGradeTableGroupDao() {
        return gradeTableGroupDao;
    }

    public GroupCommonBeanDao getGroupCommonBeanDao() {
        return groupCommonBeanDao;
    }

    public GroupHomeWorkDao getGroupHomeWorkDao() {
        return groupHomeWorkDao;
    }

    public GroupWorkStatisticDao getGroupWorkStatisticDao() {
        return groupWorkStatisticDao;
    }

    public HomeWorkListBeanDao getHomeWorkListBeanDao() {
        return homeWorkListBeanDao;
    }

    public LectureBeanDao getLectureBeanDao() {
        return lectureBeanDao;
    }

    public LectureLocalBeanDao getLectureLocalBeanDao() {
        return lectureLocalBeanDao;
    }

    /**
     * Objects loaded through this DAO are cached in newResultDaoConfig's scope. Within this class,
     * only clear() empties that scope.
     */
    public NewResultDao getNewResultDao() {
        return newResultDao;
    }

    public NewStudentWorkDao getNewStudentWorkDao() {
        return newStudentWorkDao;
    }

    public NewTopicDao getNewTopicDao() {
        return newTopicDao;
    }

    public NewWorkDao getNewWorkDao() {
        return newWorkDao;
    }

    public PersonGradeTableDao getPersonGradeTableDao() {
        return personGradeTableDao;
    }

    public PostscriptsDao getPostscriptsDao() {
        return postscriptsDao;
    }

    public QuestionAnswerDao getQuestionAnswerDao() {
        return questionAnswerDao;
    }

    public QuestionCustomScoreDao getQuestionCustomScoreDao() {
        return questionCustomScoreDao;
    }

    public QuestionDetailBeanDao getQuestionDetailBeanDao() {
        return questionDetailBeanDao;
    }

    public QuestionLibCountBeanDao getQuestionLibCountBeanDao() {
        return questionLibCountBeanDao;
    }

    public RelationBeanDao getRelationBeanDao() {
        return relationBeanDao;
    }

    public SavedDirectoryBeanDao getSavedDirectoryBeanDao() {
        return savedDirectoryBeanDao;
    }

    public SpeedItemDao getSpeedItemDao() {
        return speedItemDao;
    }

    public StarQuestionBeanDao getStarQuestionBeanDao() {
        return starQuestionBeanDao;
    }

    public StuGroupDao getStuGroupDao() {
        return stuGroupDao;
    }

    public StuListDao getStuListDao() {
        return stuListDao;
    }

    /**
     * A plain field read like the other getters. The long type name has no effect on behaviour.
     */
    public StudentPerformanceGradeTableDao getStudentPerformanceGradeTableDao() {
        return studentPerformanceGradeTableDao;
    }

    public StudentSetDao getStudentSetDao() {
        return studentSetDao;
    }

    public StudentSetClassDao getStudentSetClassDao() {
        return studentSetClassDao;
    }

    public StudentWorkStaticsDao getStudentWorkStaticsDao() {
        return studentWorkStaticsDao;
    }

    public StudentWorkStatisticDao getStudentWorkStatisticDao() {
        return studentWorkStatisticDao;
    }

    public TchShareSetDao getTchShareSetDao() {
        return tchShareSetDao;
    }

    public TeacherSchoolInfoDao getTeacherSchoolInfoDao() {
        return teacherSchoolInfoDao;
    }

    public TitleTypeSettingBeanDao getTitleTypeSettingBeanDao() {
        return titleTypeSettingBeanDao;
    }

    public WatchInfoBeanDao getWatchInfoBeanDao() {
        return watchInfoBeanDao;
    }

    public WorkRollDetailDao getWorkRollDetailDao() {
        return workRollDetailDao;
    }

    /**
     * DAO for an entity from the bean.base package. It was registered under QuestionUserType.class
     * like the rest.
     */
    public QuestionUserTypeDao getQuestionUserTypeDao() {
        return questionUserTypeDao;
    }

    public UpdateTimeDao getUpdateTimeDao() {
        return updateTimeDao;
    }

    public WrongReasonTypeDao getWrongReasonTypeDao() {
        return wrongReasonTypeDao;
    }

    public GradeSubjectVersionDao getGradeSubjectVersionDao() {
        return gradeSubjectVersionDao;
    }

    /**
     * DAO for the bean.db WorkUseTime entity. It is created and cleared together with all the
     * other DAOs in this session.
     */
    public WorkUseTimeDao getWorkUseTimeDao() {
        return workUseTimeDao;
    }

    public RpGroupStudentDao getRpGroupStudentDao() {
        return rpGroupStudentDao;
    }

    public RpStudentDao getRpStudentDao() {
        return rpStudentDao;
    }

    /**
     * Built on downloadFileBeanDaoConfig. The upload DAO below has its own config, so the two
     * never share cached objects.
     */
    public DownloadFileBeanDao getDownloadFileBeanDao() {
        return downloadFileBeanDao;
    }

    public UploadFileBeanDao getUploadFileBeanDao() {
        return uploadFileBeanDao;
    }

    /**
     * First accessor for the answer sheet module. Like the others, it returns the instance
     * registered in the constructor.
     */
    public AnswerSheetBeanDao getAnswerSheetBeanDao() {
        return answerSheetBeanDao;
    }

    public SheetShowBoardTopicBeanDao getSheetShowBoardTopicBeanDao() {
        return sheetShowBoardTopicBeanDao;
    }

    public SheetStudentWorkDao getSheetStudentWorkDao() {
        return sheetStudentWorkDao;
    }

    public StuScanTopicsDao getStuScanTopicsDao() {
        return stuScanTopicsDao;
    }

    public StudentScanWorkBeanDao getStudentScanWorkBeanDao() {
        return studentScanWorkBeanDao;
    }

    public WorkAnswerSheetBeanDao getWorkAnswerSheetBeanDao() {
        return workAnswerSheetBeanDao;
    }

    public BannersBeanDao getBannersBeanDao() {
        return bannersBeanDao;
    }

    public BigQuestionByCatalogBeanDao getBigQuestionByCatalogBeanDao() {
        return bigQuestionByCatalogBeanDao;
    }

    public BigQuestionTempDao getBigQuestionTempDao() {
        return bigQuestionTempDao;
    }

    /**
     * Returns the book DAO whose scope was initialized with the session's scope type. With None,
     * each load through it builds a new object.
     */
    public BookBeanDao getBookBeanDao() {
        return bookBeanDao;
    }

    public BookRollPaperBeanDao getBookRollPaperBeanDao() {
        return bookRollPaperBeanDao;
    }

    public BookStoreBeanDao getBookStoreBeanDao() {
        return bookStoreBeanDao;
    }

    public BubbleMessageDao getBubbleMessageDao() {
        return bubbleMessageDao;
    }

    public CatalogBeanDao getCatalogBeanDao() {
        return catalogBeanDao;
    }

    public CatalogQuestionBeanDao getCatalogQuestionBeanDao() {
        return catalogQuestionBeanDao;
    }

    public CatalogTitleBeanDao getCatalogTitleBeanDao() {
        return catalogTitleBeanDao;
    }

    public ChangeTopicsBeanDao getChangeTopicsBeanDao() {
        return changeTopicsBeanDao;
    }

    public GradeTextBookVersionBeanDao getGradeTextBookVersionBeanDao() {
        return gradeTextBookVersionBeanDao;
    }

    public PaperRecordBeanDao getPaperRecordBeanDao() {
        return paperRecordBeanDao;
    }

    public QuestionAnswerBeanDao getQuestionAnswerBeanDao() {
        return questionAnswerBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

    public QuestionOptionalDao getQuestionOptionalDao() {
        return questionOptionalDao;
    }

    /**
     * Returns the V1 DAO, which is distinct from the QuestionOptionalDao returned just above. Code
     * meant for QuestionOptionalV1 entities must use this one.
     */
    public QuestionOptionalV1Dao getQuestionOptionalV1Dao() {
        return questionOptionalV1Dao;
    }

    public QuestionPoolBeanDao getQuestionPoolBeanDao() {
        return questionPoolBeanDao;
    }

    /**
     * The V1 pool DAO, separate from QuestionPoolBeanDao. Each DAO reads only its own entity type.
     */
    public QuestionPoolBeanV1Dao getQuestionPoolBeanV1Dao() {
        return questionPoolBeanV1Dao;
    }

    public QuestionPoolScoreBeanDao getQuestionPoolScoreBeanDao() {
        return questionPoolScoreBeanDao;
    }

    /**
     * The V1 pool score DAO, distinct from QuestionPoolScoreBeanDao above. Each has its own scope.
     */
    public QuestionPoolScoreBeanV1Dao getQuestionPoolScoreBeanV1Dao() {
        return questionPoolScoreBeanV1Dao;
    }

    public QuestionUsedBeanDao getQuestionUsedBeanDao() {
        return questionUsedBeanDao;
    }

    public TagRelationInfoBeanDao getTagRelationInfoBeanDao() {
        return tagRelationInfoBeanDao;
    }

    public WorkRollUseBeanDao getWorkRollUseBeanDao() {
        return workRollUseBeanDao;
    }

    public ModifyTopicScoreBeanDao getModifyTopicScoreBeanDao() {
        return modifyTopicScoreBeanDao;
    }

    public HomeWorkStaticsDao getHomeWorkStaticsDao() {
        return homeWorkStaticsDao;
    }

    /**
     * Returns the DTO DAO, which is not the same object as HomeWorkStaticsDao one getter above.
     */
    public HomeWorkStaticsDTODao getHomeWorkStaticsDTODao() {
        return homeWorkStaticsDTODao;
    }

    public ComparisonResultDao getComparisonResultDao() {
        return comparisonResultDao;
    }

    public CopyTopicAllV1BeanDao getCopyTopicAllV1BeanDao() {
        return copyTopicAllV1BeanDao;
    }

    public ResultV1Dao getResultV1Dao() {
        return resultV1Dao;
    }

    public ShowBoardTopicBeanDao getShowBoardTopicBeanDao() {
        return showBoardTopicBeanDao;
    }

    /**
     * StudentWorkV1Dao is a different instance from NewStudentWorkDao, with its own config and
     * cache.
     */
    public StudentWorkV1Dao getStudentWorkV1Dao() {
        return studentWorkV1Dao;
    }

    public TopicAllV1Dao getTopicAllV1Dao() {
        return topicAllV1Dao;
    }

    public TopicV1Dao getTopicV1Dao() {
        return topicV1Dao;
    }

    public WorkDetailInfoBeanDao getWorkDetailInfoBeanDao() {
        return workDetailInfoBeanDao;
    }

    public WorkInfoClassBeanDao getWorkInfoClassBeanDao() {
        return workInfoClassBeanDao;
    }

    /**
     * WorkV1Dao is separate from NewWorkDao. Objects loaded through one are never returned from
     * the other's scope.
     */
    public WorkV1Dao getWorkV1Dao() {
        return workV1Dao;
    }

    public HandwritingBeanDao getHandwritingBeanDao() {
        return handwritingBeanDao;
    }

    public WorkKeyVersionTagBeanDao getWorkKeyVersionTagBeanDao() {
        return workKeyVersionTagBeanDao;
    }

    /**
     * Returns the DAO for UnzipHistory entities. It was built and registered like every other DAO
     * here.
     */
    public UnzipHistoryDao getUnzipHistoryDao() {
        return unzipHistoryDao;
    }

    public OldNewQuestionRealationBeanDao getOldNewQuestionRealationBeanDao() {
        return oldNewQuestionRealationBeanDao;
    }

    public StudentDataWorkBeanDao getStudentDataWorkBeanDao() {
        return studentDataWorkBeanDao;
    }

    public LeftQuestionIdsBeanDao getLeftQuestionIdsBeanDao() {
        return leftQuestionIdsBeanDao;
    }

    public AchievementTableLeftWorkBeanDao getAchievementTableLeftWorkBeanDao() {
        return achievementTableLeftWorkBeanDao;
    }

    /**
     * The last accessor. LeftWorkBeanDao and AchievementTableLeftWorkBeanDao above are separate
     * DAOs with separate scopes.
     */
    public LeftWorkBeanDao getLeftWorkBeanDao() {
        return leftWorkBeanDao;
    }

}
