/*
 * Sets up the greenDAO schema for the app's local SQLite database. A DaoMaster wraps one open
 * Database and registers a configuration for each DAO class. It then hands out DaoSession objects
 * that share that database and those configurations. The static createAllTables and dropAllTables
 * run each DAO's table statements for the same DAO classes in the same order, and the nested
 * OpenHelper and DevOpenHelper call them from SQLite's create and upgrade callbacks. The schema
 * number 378 goes to both the master and the helpers. Opening a file stored at a lower number
 * takes the upgrade path, which in DevOpenHelper discards every table and its rows. Most methods
 * wrap their work in AppMethodBeat.i and AppMethodBeat.o calls from the Matrix trace library, with
 * one id per method.
 */
package com.xh.acldtch.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Subclass of greenDAO's AbstractDaoMaster. The base class holds the db and daoConfigMap fields
 * that newDaoSession reads, and registerDaoClass fills that map, so the constructor's registration
 * list decides which DAO configurations every session made here receives.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Schema number for this database. The master constructor and both OpenHelper constructors
     * pass the literal 378 rather than this constant, so a schema change must raise all of those
     * values together to keep them equal.
     */
    public static final int SCHEMA_VERSION = 378;

    /**
     * Fulfils the base class's session factory with a DaoSession return type by delegating to
     * newDaoSession. Callers that hold only an AbstractDaoMaster therefore still get the default
     * session-scoped identity cache.
     */
    @Override
    public DaoSession newSession() {
        // Marks method entry for the tracer. The matching AppMethodBeat.o with the same id has to
        // run before the method returns, so the result is held in a local first.
        AppMethodBeat.i(28990);
        DaoSession session = newDaoSession();
        AppMethodBeat.o(28990);
        return session;
    }

    /**
     * Same delegation, but with a caller-chosen identity scope. For example,
     * IdentityScopeType.None gives a session that does not cache loaded entities by key.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        AppMethodBeat.i(28987);
        DaoSession session = newDaoSession(type);
        AppMethodBeat.o(28987);
        return session;
    }

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // OpenHelper.onCreate calls this with ifNotExists false, at a point where no tables exist
        // yet. Callers that may run against a database that already has tables pass true, so the
        // create statements can skip tables that are already there.
        AppMethodBeat.i(28923);
        // Each DAO's static createTable issues the statements for its own table. This list must
        // name the same DAO classes as dropAllTables and the constructor. Otherwise an upgrade
        // through DevOpenHelper could drop a table without recreating it, or create a table that
        // no registered DAO uses.
        AllRelationBeanDao.createTable(db, ifNotExists);
        BadQuestionDao.createTable(db, ifNotExists);
        CheckDownloadFileBeanDao.createTable(db, ifNotExists);
        ChoiceAnswerRecordBeanDao.createTable(db, ifNotExists);
        ConstantConfigTableBeanDao.createTable(db, ifNotExists);
        DataStatisticWorkRangeBeanDao.createTable(db, ifNotExists);
        DictionaryBeanDao.createTable(db, ifNotExists);
        GradeTableDao.createTable(db, ifNotExists);
        GradeTableGroupDao.createTable(db, ifNotExists);
        GroupCommonBeanDao.createTable(db, ifNotExists);
        GroupHomeWorkDao.createTable(db, ifNotExists);
        GroupWorkStatisticDao.createTable(db, ifNotExists);
        HomeWorkListBeanDao.createTable(db, ifNotExists);
        LectureBeanDao.createTable(db, ifNotExists);
        LectureLocalBeanDao.createTable(db, ifNotExists);

        NewResultDao.createTable(db, ifNotExists);
        NewStudentWorkDao.createTable(db, ifNotExists);
        NewTopicDao.createTable(db, ifNotExists);
        NewWorkDao.createTable(db, ifNotExists);

        PersonGradeTableDao.createTable(db, ifNotExists);
        PostscriptsDao.createTable(db, ifNotExists);
        QuestionAnswerDao.createTable(db, ifNotExists);
        QuestionCustomScoreDao.createTable(db, ifNotExists);
        QuestionDetailBeanDao.createTable(db, ifNotExists);
        QuestionLibCountBeanDao.createTable(db, ifNotExists);
        RelationBeanDao.createTable(db, ifNotExists);
        SavedDirectoryBeanDao.createTable(db, ifNotExists);

        SpeedItemDao.createTable(db, ifNotExists);
        StarQuestionBeanDao.createTable(db, ifNotExists);
        StuGroupDao.createTable(db, ifNotExists);
        StuListDao.createTable(db, ifNotExists);

        StudentPerformanceGradeTableDao.createTable(db, ifNotExists);
        StudentSetDao.createTable(db, ifNotExists);
        StudentSetClassDao.createTable(db, ifNotExists);

        StudentWorkStaticsDao.createTable(db, ifNotExists);
        StudentWorkStatisticDao.createTable(db, ifNotExists);

        TchShareSetDao.createTable(db, ifNotExists);
        TeacherSchoolInfoDao.createTable(db, ifNotExists);
        TitleTypeSettingBeanDao.createTable(db, ifNotExists);
        WatchInfoBeanDao.createTable(db, ifNotExists);
        WorkRollDetailDao.createTable(db, ifNotExists);

        QuestionUserTypeDao.createTable(db, ifNotExists);
        UpdateTimeDao.createTable(db, ifNotExists);
        WrongReasonTypeDao.createTable(db, ifNotExists);

        GradeSubjectVersionDao.createTable(db, ifNotExists);
        WorkUseTimeDao.createTable(db, ifNotExists);

        RpGroupStudentDao.createTable(db, ifNotExists);
        RpStudentDao.createTable(db, ifNotExists);

        DownloadFileBeanDao.createTable(db, ifNotExists);
        UploadFileBeanDao.createTable(db, ifNotExists);

        AnswerSheetBeanDao.createTable(db, ifNotExists);
        SheetShowBoardTopicBeanDao.createTable(db, ifNotExists);

        SheetStudentWorkDao.createTable(db, ifNotExists);
        StuScanTopicsDao.createTable(db, ifNotExists);
        StudentScanWorkBeanDao.createTable(db, ifNotExists);
        WorkAnswerSheetBeanDao.createTable(db, ifNotExists);

        BannersBeanDao.createTable(db, ifNotExists);
        BigQuestionByCatalogBeanDao.createTable(db, ifNotExists);
        BigQuestionTempDao.createTable(db, ifNotExists);
        BookBeanDao.createTable(db, ifNotExists);
        BookRollPaperBeanDao.createTable(db, ifNotExists);
        BookStoreBeanDao.createTable(db, ifNotExists);
        BubbleMessageDao.createTable(db, ifNotExists);
        CatalogBeanDao.createTable(db, ifNotExists);
        CatalogQuestionBeanDao.createTable(db, ifNotExists);
        CatalogTitleBeanDao.createTable(db, ifNotExists);
        ChangeTopicsBeanDao.createTable(db, ifNotExists);
        GradeTextBookVersionBeanDao.createTable(db, ifNotExists);
        PaperRecordBeanDao.createTable(db, ifNotExists);
        QuestionAnswerBeanDao.createTable(db, ifNotExists);
        QuestionBeanDao.createTable(db, ifNotExists);
        QuestionOptionalDao.createTable(db, ifNotExists);

        QuestionOptionalV1Dao.createTable(db, ifNotExists);
        QuestionPoolBeanDao.createTable(db, ifNotExists);
        QuestionPoolBeanV1Dao.createTable(db, ifNotExists);
        QuestionPoolScoreBeanDao.createTable(db, ifNotExists);
        QuestionPoolScoreBeanV1Dao.createTable(db, ifNotExists);
        QuestionUsedBeanDao.createTable(db, ifNotExists);
        TagRelationInfoBeanDao.createTable(db, ifNotExists);
        WorkRollUseBeanDao.createTable(db, ifNotExists);
        ModifyTopicScoreBeanDao.createTable(db, ifNotExists);
        HomeWorkStaticsDao.createTable(db, ifNotExists);
        HomeWorkStaticsDTODao.createTable(db, ifNotExists);
        ComparisonResultDao.createTable(db, ifNotExists);
        CopyTopicAllV1BeanDao.createTable(db, ifNotExists);
        ResultV1Dao.createTable(db, ifNotExists);
        ShowBoardTopicBeanDao.createTable(db, ifNotExists);
        StudentWorkV1Dao.createTable(db, ifNotExists);
        TopicAllV1Dao.createTable(db, ifNotExists);
        TopicV1Dao.createTable(db, ifNotExists);
        WorkDetailInfoBeanDao.createTable(db, ifNotExists);
        WorkInfoClassBeanDao.createTable(db, ifNotExists);
        WorkV1Dao.createTable(db, ifNotExists);
        HandwritingBeanDao.createTable(db, ifNotExists);
        WorkKeyVersionTagBeanDao.createTable(db, ifNotExists);
        UnzipHistoryDao.createTable(db, ifNotExists);
        OldNewQuestionRealationBeanDao.createTable(db, ifNotExists);
        StudentDataWorkBeanDao.createTable(db, ifNotExists);
        LeftQuestionIdsBeanDao.createTable(db, ifNotExists);
        AchievementTableLeftWorkBeanDao.createTable(db, ifNotExists);
        LeftWorkBeanDao.createTable(db, ifNotExists);
        AppMethodBeat.o(28923);
    }


    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper.onUpgrade calls this with ifExists true. A table that the older schema
        // never had is then skipped instead of stopping the drop partway, which would leave the
        // later tables in place. Passing false only suits a database known to contain every table
        // listed.
        AppMethodBeat.i(28949);
        // Drops run in the same order as createAllTables. Every listed table's rows are lost, and
        // nothing here copies data aside first.
        AllRelationBeanDao.dropTable(db, ifExists);
        BadQuestionDao.dropTable(db, ifExists);
        CheckDownloadFileBeanDao.dropTable(db,ifExists);
        ChoiceAnswerRecordBeanDao.dropTable(db, ifExists);
        ConstantConfigTableBeanDao.dropTable(db, ifExists);
        DataStatisticWorkRangeBeanDao.dropTable(db, ifExists);
        DictionaryBeanDao.dropTable(db, ifExists);
        GradeTableDao.dropTable(db, ifExists);
        GradeTableGroupDao.dropTable(db, ifExists);
        GroupCommonBeanDao.dropTable(db, ifExists);
        GroupHomeWorkDao.dropTable(db, ifExists);
        GroupWorkStatisticDao.dropTable(db, ifExists);
        HomeWorkListBeanDao.dropTable(db, ifExists);
        LectureBeanDao.dropTable(db, ifExists);
        LectureLocalBeanDao.dropTable(db, ifExists);

        NewResultDao.dropTable(db, ifExists);
        NewStudentWorkDao.dropTable(db, ifExists);
        NewTopicDao.dropTable(db, ifExists);
        NewWorkDao.dropTable(db, ifExists);

        PersonGradeTableDao.dropTable(db, ifExists);
        PostscriptsDao.dropTable(db, ifExists);
        QuestionAnswerDao.dropTable(db, ifExists);
        QuestionCustomScoreDao.dropTable(db, ifExists);
        QuestionDetailBeanDao.dropTable(db, ifExists);
        QuestionLibCountBeanDao.dropTable(db, ifExists);
        RelationBeanDao.dropTable(db, ifExists);
        SavedDirectoryBeanDao.dropTable(db, ifExists);
        SpeedItemDao.dropTable(db, ifExists);
        StarQuestionBeanDao.dropTable(db, ifExists);

        StuGroupDao.dropTable(db, ifExists);
        StuListDao.dropTable(db, ifExists);
        StudentPerformanceGradeTableDao.dropTable(db, ifExists);
        StudentSetDao.dropTable(db, ifExists);
        StudentSetClassDao.dropTable(db, ifExists);
        StudentWorkStaticsDao.dropTable(db, ifExists);
        StudentWorkStatisticDao.dropTable(db, ifExists);

        TchShareSetDao.dropTable(db, ifExists);
        TeacherSchoolInfoDao.dropTable(db, ifExists);
        TitleTypeSettingBeanDao.dropTable(db, ifExists);
        WatchInfoBeanDao.dropTable(db, ifExists);
        WorkRollDetailDao.dropTable(db, ifExists);



        QuestionUserTypeDao.dropTable(db, ifExists);
        UpdateTimeDao.dropTable(db, ifExists);
        WrongReasonTypeDao.dropTable(db, ifExists);

        GradeSubjectVersionDao.dropTable(db, ifExists);

        WorkUseTimeDao.dropTable(db, ifExists);

        RpGroupStudentDao.dropTable(db, ifExists);
        RpStudentDao.dropTable(db, ifExists);

        DownloadFileBeanDao.dropTable(db, ifExists);
        UploadFileBeanDao.dropTable(db, ifExists);

        AnswerSheetBeanDao.dropTable(db, ifExists);
        SheetShowBoardTopicBeanDao.dropTable(db, ifExists);

        SheetStudentWorkDao.dropTable(db, ifExists);
        StuScanTopicsDao.dropTable(db, ifExists);
        StudentScanWorkBeanDao.dropTable(db, ifExists);
        WorkAnswerSheetBeanDao.dropTable(db, ifExists);

        BannersBeanDao.dropTable(db, ifExists);
        BigQuestionByCatalogBeanDao.dropTable(db, ifExists);
        BigQuestionTempDao.dropTable(db, ifExists);
        BookBeanDao.dropTable(db, ifExists);
        BookRollPaperBeanDao.dropTable(db, ifExists);
        BookStoreBeanDao.dropTable(db, ifExists);
        BubbleMessageDao.dropTable(db, ifExists);
        CatalogBeanDao.dropTable(db, ifExists);
        CatalogQuestionBeanDao.dropTable(db, ifExists);
        CatalogTitleBeanDao.dropTable(db, ifExists);
        ChangeTopicsBeanDao.dropTable(db, ifExists);
        GradeTextBookVersionBeanDao.dropTable(db, ifExists);
        PaperRecordBeanDao.dropTable(db, ifExists);
        QuestionAnswerBeanDao.dropTable(db, ifExists);
        QuestionBeanDao.dropTable(db, ifExists);
        QuestionOptionalDao.dropTable(db, ifExists);

        QuestionOptionalV1Dao.dropTable(db, ifExists);
        QuestionPoolBeanDao.dropTable(db, ifExists);
        QuestionPoolBeanV1Dao.dropTable(db, ifExists);
        QuestionPoolScoreBeanDao.dropTable(db, ifExists);
        QuestionPoolScoreBeanV1Dao.dropTable(db, ifExists);
        QuestionUsedBeanDao.dropTable(db, ifExists);
        TagRelationInfoBeanDao.dropTable(db, ifExists);
        WorkRollUseBeanDao.dropTable(db, ifExists);
        ModifyTopicScoreBeanDao.dropTable(db, ifExists);
        HomeWorkStaticsDao.dropTable(db, ifExists);
        HomeWorkStaticsDTODao.dropTable(db, ifExists);
        ComparisonResultDao.dropTable(db, ifExists);
        CopyTopicAllV1BeanDao.dropTable(db, ifExists);
        ResultV1Dao.dropTable(db, ifExists);
        ShowBoardTopicBeanDao.dropTable(db, ifExists);
        StudentWorkV1Dao.dropTable(db, ifExists);
        TopicAllV1Dao.dropTable(db, ifExists);
        TopicV1Dao.dropTable(db, ifExists);
        WorkDetailInfoBeanDao.dropTable(db, ifExists);
        WorkInfoClassBeanDao.dropTable(db, ifExists);
        WorkV1Dao.dropTable(db, ifExists);
        HandwritingBeanDao.dropTable(db, ifExists);
        WorkKeyVersionTagBeanDao.dropTable(db, ifExists);

        UnzipHistoryDao.dropTable(db, ifExists);

        OldNewQuestionRealationBeanDao.dropTable(db, ifExists);
       StudentDataWorkBeanDao.dropTable(db, ifExists);
        LeftQuestionIdsBeanDao.dropTable(db, ifExists);
        AchievementTableLeftWorkBeanDao.dropTable(db, ifExists);
        LeftWorkBeanDao.dropTable(db,ifExists);
        AppMethodBeat.o(28949);
    }

    /**
     * Opens a writable database through a {@link DevOpenHelper} and returns a new session on it.
     */
    public static DaoSession newDevSession(Context context, String name) {
        AppMethodBeat.i(28953);
        // DevOpenHelper declares schema 378, so getWritableDb creates the file and all tables on
        // first use. For a file stored at a lower version, it drops and recreates every table
        // before returning, which erases the stored rows.
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        // Only the session is returned. The master built here and the helper above are not kept by
        // this method.
        DaoSession session = new DaoMaster(writableDb).newDaoSession();
        AppMethodBeat.o(28953);
        return session;
    }

    /**
     * Adapts a raw Android SQLiteDatabase by wrapping it in greenDAO's StandardDatabase and
     * delegating to the Database constructor, which does all the DAO registrations.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
        // The trace entry comes after this(...) because Java requires the delegating constructor
        // call to be the first statement. As a result, this traced span covers none of the
        // registration work.
        AppMethodBeat.i(28956);
        AppMethodBeat.o(28956);
    }

    /**
     * Passing 378 to the super constructor records the schema version the DAO configurations are
     * built for. It has to stay equal to SCHEMA_VERSION and to the version the helpers pass.
     */
    public DaoMaster(Database db) {
        super(db, 378);
        AppMethodBeat.i(28975);
        // registerDaoClass builds one configuration per DAO class over this database and stores it
        // in daoConfigMap under that class. newDaoSession hands the whole map to each session, so
        // every DAO a session needs must appear in this list.
        registerDaoClass(AllRelationBeanDao.class);
        registerDaoClass(BadQuestionDao.class);
        registerDaoClass(CheckDownloadFileBeanDao.class);
        registerDaoClass(ChoiceAnswerRecordBeanDao.class);
        registerDaoClass(ConstantConfigTableBeanDao.class);
        registerDaoClass(DataStatisticWorkRangeBeanDao.class);
        registerDaoClass(DictionaryBeanDao.class);
        registerDaoClass(GradeTableDao.class);
        registerDaoClass(GradeTableGroupDao.class);
        registerDaoClass(GroupCommonBeanDao.class);
        registerDaoClass(GroupHomeWorkDao.class);
        registerDaoClass(GroupWorkStatisticDao.class);
        registerDaoClass(HomeWorkListBeanDao.class);
        registerDaoClass(LectureBeanDao.class);
        registerDaoClass(LectureLocalBeanDao.class);
        registerDaoClass(NewResultDao.class);
        registerDaoClass(NewStudentWorkDao.class);
        registerDaoClass(NewTopicDao.class);
        registerDaoClass(NewWorkDao.class);
        registerDaoClass(PersonGradeTableDao.class);
        registerDaoClass(PostscriptsDao.class);
        registerDaoClass(QuestionAnswerDao.class);
        registerDaoClass(QuestionCustomScoreDao.class);
        registerDaoClass(QuestionDetailBeanDao.class);
        registerDaoClass(QuestionLibCountBeanDao.class);
        registerDaoClass(RelationBeanDao.class);
        registerDaoClass(SavedDirectoryBeanDao.class);
        registerDaoClass(SpeedItemDao.class);
        registerDaoClass(StarQuestionBeanDao.class);
        registerDaoClass(StuGroupDao.class);
        registerDaoClass(StuListDao.class);
        registerDaoClass(StudentPerformanceGradeTableDao.class);
        registerDaoClass(StudentSetDao.class);
        registerDaoClass(StudentSetClassDao.class);
        registerDaoClass(StudentWorkStaticsDao.class);
        registerDaoClass(StudentWorkStatisticDao.class);
        registerDaoClass(TchShareSetDao.class);
        registerDaoClass(TeacherSchoolInfoDao.class);
        registerDaoClass(TitleTypeSettingBeanDao.class);
        registerDaoClass(WatchInfoBeanDao.class);
        registerDaoClass(WorkRollDetailDao.class);
        registerDaoClass(QuestionUserTypeDao.class);
        registerDaoClass(UpdateTimeDao.class);
        registerDaoClass(WrongReasonTypeDao.class);
        registerDaoClass(GradeSubjectVersionDao.class);
        registerDaoClass(WorkUseTimeDao.class);
        registerDaoClass(RpGroupStudentDao.class);
        registerDaoClass(RpStudentDao.class);
        registerDaoClass(DownloadFileBeanDao.class);
        registerDaoClass(UploadFileBeanDao.class);
        registerDaoClass(AnswerSheetBeanDao.class);
        registerDaoClass(SheetShowBoardTopicBeanDao.class);
        registerDaoClass(SheetStudentWorkDao.class);
        registerDaoClass(StuScanTopicsDao.class);
        registerDaoClass(StudentScanWorkBeanDao.class);
        registerDaoClass(WorkAnswerSheetBeanDao.class);
        registerDaoClass(BannersBeanDao.class);
        registerDaoClass(BigQuestionByCatalogBeanDao.class);
        registerDaoClass(BigQuestionTempDao.class);
        registerDaoClass(BookBeanDao.class);
        registerDaoClass(BookRollPaperBeanDao.class);
        registerDaoClass(BookStoreBeanDao.class);
        registerDaoClass(BubbleMessageDao.class);
        registerDaoClass(CatalogBeanDao.class);
        registerDaoClass(CatalogQuestionBeanDao.class);
        registerDaoClass(CatalogTitleBeanDao.class);
        registerDaoClass(ChangeTopicsBeanDao.class);
        registerDaoClass(GradeTextBookVersionBeanDao.class);
        registerDaoClass(PaperRecordBeanDao.class);
        registerDaoClass(QuestionAnswerBeanDao.class);
        registerDaoClass(QuestionBeanDao.class);
        registerDaoClass(QuestionOptionalDao.class);
        registerDaoClass(QuestionOptionalV1Dao.class);
        registerDaoClass(QuestionPoolBeanDao.class);
        registerDaoClass(QuestionPoolBeanV1Dao.class);
        registerDaoClass(QuestionPoolScoreBeanDao.class);
        registerDaoClass(QuestionPoolScoreBeanV1Dao.class);
        registerDaoClass(QuestionUsedBeanDao.class);
        registerDaoClass(TagRelationInfoBeanDao.class);
        registerDaoClass(WorkRollUseBeanDao.class);
        registerDaoClass(ModifyTopicScoreBeanDao.class);
        registerDaoClass(HomeWorkStaticsDao.class);
        registerDaoClass(HomeWorkStaticsDTODao.class);
        registerDaoClass(ComparisonResultDao.class);
        registerDaoClass(CopyTopicAllV1BeanDao.class);
        registerDaoClass(ResultV1Dao.class);
        registerDaoClass(ShowBoardTopicBeanDao.class);
        registerDaoClass(StudentWorkV1Dao.class);
        registerDaoClass(TopicAllV1Dao.class);
        registerDaoClass(TopicV1Dao.class);
        registerDaoClass(WorkDetailInfoBeanDao.class);
        registerDaoClass(WorkInfoClassBeanDao.class);
        registerDaoClass(WorkV1Dao.class);
        registerDaoClass(HandwritingBeanDao.class);
        registerDaoClass(WorkKeyVersionTagBeanDao.class);
        registerDaoClass(UnzipHistoryDao.class);
        registerDaoClass(OldNewQuestionRealationBeanDao.class);
        registerDaoClass(StudentDataWorkBeanDao.class);
        registerDaoClass(LeftQuestionIdsBeanDao.class);
        registerDaoClass(AchievementTableLeftWorkBeanDao.class);
        registerDaoClass(LeftWorkBeanDao.class);
        AppMethodBeat.o(28975);
    }

    /**
     * The default session uses IdentityScopeType.Session. Within one session, loading the same key
     * twice returns the same cached entity object rather than a fresh copy.
     */
    public DaoSession newDaoSession() {
        AppMethodBeat.i(28981);
        // db and daoConfigMap are the base-class fields set by the constructor. Each call makes a
        // new session, so two sessions keep separate identity caches over the same database.
        DaoSession session = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
        AppMethodBeat.o(28981);
        return session;
    }

    /**
     * Lets the caller choose the identity scope. It otherwise builds the session exactly as the
     * no-argument version does, from the same database and configuration map.
     */
    public DaoSession newDaoSession(IdentityScopeType type) {
        AppMethodBeat.i(28984);
        DaoSession session = new DaoSession(db, type, daoConfigMap);
        AppMethodBeat.o(28984);
        return session;
    }

    /**
     * Upgrades by dropping all tables and creating them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Uses no custom cursor factory, and the version is fixed at 378 through OpenHelper.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Passes the caller's cursor factory through to the platform helper along with the fixed
         * version 378.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Called whenever the file's stored version is below 378. The schema is replaced rather
         * than migrated, so every row in every table is discarded. For example, a file stored at
         * 377 logs "Upgrading schema from version 377 to 378 by dropping all tables" and comes
         * back with empty tables.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            AppMethodBeat.i(28824);
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop skip tables that the older schema never created, so one
            // missing table does not stop the rest from being dropped.
            DaoMaster.dropAllTables(db, true);
            // Reuses OpenHelper.onCreate, which runs createAllTables with ifNotExists false. That
            // works only because the line above has removed every table; calling it with any table
            // still present would hit an existing table.
            onCreate(db);
            AppMethodBeat.o(28824);
        }
    }

    /**
     * Creates all tables when the database is first created.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        /**
         * Passes 378 as the database version. The platform helper compares it with the version
         * stored in the file and chooses onCreate for a new file or onUpgrade for an older one.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, 378);
        }

        /**
         * Same as the two-argument constructor, but also passes a cursor factory to the platform
         * helper.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 378);
        }

        /**
         * Runs when the database file is first created, and again from DevOpenHelper.onUpgrade
         * after all tables have been dropped. In both cases no listed table exists, which is why
         * createAllTables is called with ifNotExists false.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 378");
            DaoMaster.createAllTables(db, false);
        }
    }
}
