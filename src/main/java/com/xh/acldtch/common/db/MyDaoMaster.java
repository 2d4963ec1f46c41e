/*
 * Extends the generated greenDAO master with an open helper that keeps the SQLite file in a
 * caller-given directory on external storage. It does this with a ContextWrapper that overrides
 * path resolution and database opening. If that directory cannot be used, it falls back to the
 * wrapped context's default path. The helper refuses schema downgrades by logging and throwing,
 * and it handles upgrades by passing a fixed list of DAO classes to UpgradeHelper for table
 * migration.
 */
package com.xh.acldtch.common.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.xh.acldlib.exception.DowngradeException;
import com.xh.acldlib.manager.LogManager;
import com.xh.acldlib.utils.UpgradeHelper;
import com.xh.acldtch.greendao.AchievementTableLeftWorkBeanDao;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.greendao.AnswerSheetBeanDao;
import com.xh.acldtch.greendao.BadQuestionDao;
import com.xh.acldtch.greendao.BannersBeanDao;
import com.xh.acldtch.greendao.BigQuestionByCatalogBeanDao;
import com.xh.acldtch.greendao.BookBeanDao;
import com.xh.acldtch.greendao.BookStoreBeanDao;
import com.xh.acldtch.greendao.CatalogBeanDao;
import com.xh.acldtch.greendao.CatalogQuestionBeanDao;
import com.xh.acldtch.greendao.CatalogTitleBeanDao;
import com.xh.acldtch.greendao.ChangeTopicsBeanDao;
import com.xh.acldtch.greendao.ConstantConfigTableBeanDao;
import com.xh.acldtch.greendao.DaoMaster;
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
import com.xh.acldtch.greendao.HomeWorkListBeanDao;
import com.xh.acldtch.greendao.HomeWorkStaticsDTODao;
import com.xh.acldtch.greendao.LectureBeanDao;
import com.xh.acldtch.greendao.LectureLocalBeanDao;
import com.xh.acldtch.greendao.LeftQuestionIdsBeanDao;
import com.xh.acldtch.greendao.LeftWorkBeanDao;
import com.xh.acldtch.greendao.NewResultDao;
import com.xh.acldtch.greendao.NewStudentWorkDao;
import com.xh.acldtch.greendao.NewTopicDao;
import com.xh.acldtch.greendao.NewWorkDao;
import com.xh.acldtch.greendao.OldNewQuestionRealationBeanDao;
import com.xh.acldtch.greendao.PersonGradeTableDao;
import com.xh.acldtch.greendao.PostscriptsDao;
import com.xh.acldtch.greendao.QuestionAnswerBeanDao;
import com.xh.acldtch.greendao.QuestionAnswerDao;
import com.xh.acldtch.greendao.QuestionBeanDao;
import com.xh.acldtch.greendao.QuestionDetailBeanDao;
import com.xh.acldtch.greendao.QuestionLibCountBeanDao;
import com.xh.acldtch.greendao.QuestionPoolBeanDao;
import com.xh.acldtch.greendao.QuestionPoolScoreBeanDao;
import com.xh.acldtch.greendao.QuestionUsedBeanDao;
import com.xh.acldtch.greendao.QuestionUserTypeDao;
import com.xh.acldtch.greendao.RelationBeanDao;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.RpGroupStudentDao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.greendao.SavedDirectoryBeanDao;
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
import com.xh.acldtch.greendao.UpdateTimeDao;
import com.xh.acldtch.greendao.UploadFileBeanDao;
import com.xh.acldtch.greendao.WatchInfoBeanDao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.greendao.WorkDetailInfoBeanDao;
import com.xh.acldtch.greendao.WorkInfoClassBeanDao;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.greendao.WorkV1Dao;
import com.xh.acldtch.greendao.WrongReasonTypeDao;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.io.IOException;

import org.greenrobot.greendao.database.Database;

/**
 * 复写一下以支持迁移的方式升级数据库
 */
public class MyDaoMaster extends DaoMaster {

    /**
     * Log tag used by the XHLog calls in the path override.
     */
    private static final String TAG = "DaoMaster";

    /**
     * Package-private: it wraps a database that is already open, such as one obtained from
     * OpenSdCardDbHelper.
     */
    MyDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Delegates everything to context except database path lookup and opening. dbDir is captured
     * by the anonymous class, so each helper built from it has its own directory.
     */
    private static ContextWrapper getContextWrapper(@NonNull Context context, @NonNull String dbDir) {
        return new ContextWrapper(context) {
            @Override
            public File getDatabasePath(String name) {
                // A null or empty dbDir makes this return null. The openOrCreateDatabase overrides
                // below then use the wrapped context's default path.
                if (TextUtils.isEmpty(dbDir)) {
                    XHLog.e(TAG, "传过来的数据库目录为空！！！");
                    return null;
                }

                //判断是否存在sd卡
                boolean sdExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                if (!sdExist) {//如果不存在,
                    XHLog.e(TAG, "SD卡不存在，请加载SD卡");
                    return null;
                } else {//如果存在
                    //读取路径
                    File file = new File(dbDir);
                    // The result of mkdirs is ignored. If creating the directory fails,
                    // createNewFile below throws or returns false and the default path is used.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                File dbFile = new File(dbDir, name);
                boolean isFileCreateSuccess = false;
                // If name contains a path separator, the parent is a subdirectory of dbDir and is
                // created here; otherwise the parent is dbDir itself.
                if (!dbFile.getParentFile().exists()) {
                    dbFile.getParentFile().mkdirs();
                }
                // Creates an empty file when none exists; SQLite opens a zero-length file as a new
                // empty database.
                if (!dbFile.exists()) {
                    try {
                        isFileCreateSuccess = dbFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    isFileCreateSuccess = true;
                }
                // For example, with dbDir "/sdcard/app/db" and name "x.db", this returns
                // "/sdcard/app/db/x.db". If the file could neither be found nor created, the
                // wrapped context's path for "x.db" is returned instead.
                if (isFileCreateSuccess) {
                    XHLog.d(TAG, "005 dbfile=" + dbFile.getAbsolutePath());
                    return dbFile;
                } else {
                    return super.getDatabasePath(name);
                }
            }
            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                // Resolves the file through the override above and opens it with a null cursor
                // factory. The mode and factory arguments do not reach
                // SQLiteDatabase.openOrCreateDatabase. A null result from getDatabasePath falls
                // back to the default path.
                File dbFile = getDatabasePath(name);
                return SQLiteDatabase.openOrCreateDatabase(dbFile != null ? dbFile : super.getDatabasePath(name), null);
            }
            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
                // Behaves like the overload above: mode, factory and errorHandler are not passed
                // on to SQLiteDatabase.openOrCreateDatabase.
                File dbFile = getDatabasePath(name);
                return SQLiteDatabase.openOrCreateDatabase(dbFile != null ? dbFile : super.getDatabasePath(name), null);
            }
        };
    }

    /**
     * Open helper whose database file is resolved through getContextWrapper, adding downgrade and
     * upgrade handling on top of the generated OpenHelper.
     */
    static class OpenSdCardDbHelper extends OpenHelper {

        OpenSdCardDbHelper(@NonNull Context context, @NonNull String dbDir, @NonNull String dbName) {
            // Wrapping the context before calling super makes SQLiteOpenHelper go through the
            // overridden path and open methods, so the file lands under dbDir when storage is
            // available.
            super(getContextWrapper(context, dbDir), dbName);
        }

        /**
         * A downgrade, for example from schema version 5 to 3, is written to LogManager and then
         * aborts the open with DowngradeException. The app therefore never runs against a schema
         * newer than it knows.
         */
        @Override
        public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            String errorMsg = "数据库版本从" + oldVersion + "降级到了" + newVersion;
            LogManager.Companion.getInstance().writeException(errorMsg);
            throw new DowngradeException(errorMsg);
        }

        /**
         * UpgradeHelper receives only the database and the DAO classes, not oldVersion or
         * newVersion, so the same call is made whatever the version gap. A DAO class that is not
         * in this list is not passed to UpgradeHelper during the upgrade.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            UpgradeHelper.upgrade(db, DictionaryBeanDao.class
                    , GradeTableDao.class
                    , GradeTableGroupDao.class
                    , GroupHomeWorkDao.class
                    , GroupWorkStatisticDao.class
                    , HomeWorkListBeanDao.class
                    , NewResultDao.class
                    , NewStudentWorkDao.class
                    , NewTopicDao.class
                    , NewWorkDao.class
                    , PersonGradeTableDao.class
                    , PostscriptsDao.class
                    , QuestionAnswerDao.class
                    , QuestionDetailBeanDao.class
                    , QuestionLibCountBeanDao.class
                    , RelationBeanDao.class
                    , StudentSetDao.class
                    , StudentSetClassDao.class
                    , StudentWorkStatisticDao.class
                    , StuGroupDao.class
                    , StuListDao.class
                    , TchShareSetDao.class
                    , TeacherSchoolInfoDao.class
                    , TitleTypeSettingBeanDao.class
                    , WatchInfoBeanDao.class
                    , WorkRollDetailDao.class
                    , GradeSubjectVersionDao.class
                    , DownloadFileBeanDao.class
                    , UploadFileBeanDao.class
                    , ResultV1Dao.class
                    , StudentWorkV1Dao.class
                    , TopicAllV1Dao.class
                    , TopicV1Dao.class
                    , WorkV1Dao.class
                    , GroupCommonBeanDao.class
                    , LectureBeanDao.class
                    , LectureLocalBeanDao.class
                    , LeftWorkBeanDao.class
                    , LeftQuestionIdsBeanDao.class
                    , HomeWorkStaticsDTODao.class
                    , AchievementTableLeftWorkBeanDao.class
                    , StudentPerformanceGradeTableDao.class
                    , StudentWorkStaticsDao.class
                    , BookBeanDao.class
                    , CatalogBeanDao.class
                    , CatalogQuestionBeanDao.class
                    , QuestionAnswerBeanDao.class
                    , QuestionBeanDao.class
                    , QuestionPoolBeanDao.class
                    , QuestionUsedBeanDao.class
                    , BannersBeanDao.class
                    , BookStoreBeanDao.class
                    , ChangeTopicsBeanDao.class
                    , TagRelationInfoBeanDao.class
                    , QuestionUserTypeDao.class
                    , UpdateTimeDao.class
                    , AllRelationBeanDao.class
                    , SavedDirectoryBeanDao.class
                    , GradeTextBookVersionBeanDao.class
                    , QuestionPoolScoreBeanDao.class
                    , CatalogTitleBeanDao.class
                    , ShowBoardTopicBeanDao.class
                    , StarQuestionBeanDao.class
                    , WrongReasonTypeDao.class
                    , OldNewQuestionRealationBeanDao.class
                    , BadQuestionDao.class
                    , AnswerSheetBeanDao.class
                    , StudentScanWorkBeanDao.class
                    , ConstantConfigTableBeanDao.class
                    , WorkInfoClassBeanDao.class
                    , ConstantConfigTableBeanDao.class
                    , StudentScanWorkBeanDao.class
                    , StuScanTopicsDao.class
                    , WorkDetailInfoBeanDao.class
                    , SpeedItemDao.class
                    , SheetStudentWorkDao.class
                    , WorkAnswerSheetBeanDao.class
                    , DataStatisticWorkRangeBeanDao.class
                    , StudentDataWorkBeanDao.class
                    , RpGroupStudentDao.class
                    , RpStudentDao.class
                    , BigQuestionByCatalogBeanDao.class
            );
        }
    }
}
