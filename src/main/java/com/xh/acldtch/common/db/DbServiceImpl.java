/*
 * Opens the app's greenDAO database and publishes the one session to both BaseWorkDao and DBCore.
 * newInstance returns a singleton built lazily through a holder class. init opens main.db through
 * OpenSdCardDbHelper, whose context comes from contextWrapper and the base database path, and it
 * returns early if BaseWorkDao already has a session. On a version change that helper first runs
 * version-specific cleanup SQL, then hands the DbConfig list to DbVersionHelper.update. openDevDb
 * offers a second path that opens a database by name through the plain context.
 */
package com.xh.acldtch.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.xh.acldtch.greendao.DaoMaster;
import com.xh.acldtch.greendao.DaoSession;
import com.pribelio.component.base.db.DbVersionHelper;
import com.pribelio.component.base.db.IDbService;
import com.pribelio.component.base.db.impl.ContextWrapperImpl;
import com.pribelio.component.base.utils.LogUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public class DbServiceImpl implements IDbService {

    private final String tag = getClass().getSimpleName();

    /**
     * Created once in the private constructor. It supplies the context that decides where
     * OpenSdCardDbHelper opens its file.
     */
    private final ContextWrapperImpl contextWrapper;

    private DbServiceImpl() {
        contextWrapper = new YzyContextWrapperImpl();
    }

    @Override
    public void init(Context context) {
        // This checks BaseWorkDao only, but initDaoSession always sets both holders together. A
        // second init call therefore reuses the open session instead of opening the file again.
        if (BaseWorkDao.isInit()) {
            return;
        }
        initDaoSession(open(context));
    }

    /**
     * Used only by openDevDb. greenDAO's DevOpenHelper by default drops and recreates all tables
     * on upgrade; overriding onUpgrade sends upgrades through DbVersionHelper.update instead.
     */
    private class OpenDevDbHelper extends DaoMaster.DevOpenHelper {
        public OpenDevDbHelper(Context context, String name) {
            super(context, name);
        }

        public OpenDevDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.INSTANCE.e(tag, "数据库版本从" + oldVersion + "降级到了" + newVersion);
            // StandardDatabase wraps the raw SQLiteDatabase because DbVersionHelper.update takes
            // greenDAO's Database type, which onUpgrade already receives.
            DbVersionHelper.update(new StandardDatabase(db), DbConfig.DAO_CLAZZ);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            LogUtils.INSTANCE.i(tag, "数据库发现新版本，准备升级 （" + oldVersion + " ===> " + newVersion + "）");
            DbVersionHelper.update(db, DbConfig.DAO_CLAZZ);
        }
    }

    @SuppressWarnings("unused")
    public void openDevDb(Context context, String name) {
        OpenDevDbHelper helper = new OpenDevDbHelper(context, name);
        // getWritableDatabase creates or upgrades the file, firing onUpgrade or onDowngrade,
        // before the session is built.
        initDaoSession(new DaoMaster(helper.getWritableDatabase()).newSession());
    }

    public void initDaoSession(DaoSession session) {
        // Both holders get the same session. DAO subclasses read it through BaseWorkDao, and
        // DBCore.getDaoSession returns its own copy.
        BaseWorkDao.setDaoSession(session);
        DBCore.init(session);
    }

    private class OpenSdCardDbHelper extends DaoMaster.OpenHelper {
        private OpenSdCardDbHelper(Context context) {
            // The context given to greenDAO comes from contextWrapper with
            // FileUtil.getBaseDatabasePath(), so it decides where main.db is opened.
            super(contextWrapper.getContextWrapper(context, FileUtil.getBaseDatabasePath()), DbConfig.DB_NAME);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade runs none of the version-specific SQL in onUpgrade, only the log and the
            // update step.
            LogUtils.INSTANCE.e(tag, "数据库版本从" + oldVersion + "降级到了" + newVersion);
            DbVersionHelper.update(new StandardDatabase(db), DbConfig.DAO_CLAZZ);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            LogUtils.INSTANCE.i(tag, "数据库发现新版本，准备升级 （" + oldVersion + " ===> " + newVersion + "）");
            /**
             * 在这里增加，数据的兼容性处理
             */
            if (oldVersion < 308 && newVersion > 307) {
                // Each block has its own try. A failing statement, such as DROP TABLE on a table
                // that does not exist, skips only the rest of that block and is printed, not
                // rethrown, so later blocks and the update step still run.
                try {
                    /*删除student_scan_topics表*/
                    db.execSQL("DROP TABLE student_scan_topics;");
                    /*清空Sheet_Student_Work表*/
                    db.execSQL("DELETE from Sheet_Student_Work;");
                    /*清空UpdateTime表*/
                    db.execSQL("DELETE from UpdateTime;");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 354 && newVersion > 353) {
                try {
                    /*删除student_scan_topics表*/
                    db.execSQL("DROP TABLE student_scan_topics;");
                    /*清空Sheet_Student_Work表*/
                    db.execSQL("DELETE from Sheet_Student_Work;");
                    /*清空UpdateTime表*/
                    db.execSQL("DELETE from UpdateTime;");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 356 && newVersion > 355) {
                try {
                    /*删除TeacherSchoolInfo表*/
                    db.execSQL("DROP TABLE TeacherSchoolInfo;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 358 && newVersion > 357) {
                try {
                    /*清空QuestionPoolBean表*/
                    db.execSQL("DELETE from question_pool_bean;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 367 && newVersion > 366) {
                try {
                    /*清空LeftWorkBean表*/
                    db.execSQL("DELETE from LeftWorkBean;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 374 && newVersion > 373) {
                try {
                    /*清空LeftWorkBean表,AchievementTableLeftWorkBean表*/
                    db.execSQL("DELETE from LeftWorkBean;");
                    // Sits in the same try as the LeftWorkBean delete, so it is skipped if that
                    // statement throws.
                    db.execSQL("DELETE from AchievementTableLeftWorkBean;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after the cleanup blocks on every upgrade, whatever the two version numbers
            // are.
            DbVersionHelper.update(db, DbConfig.DAO_CLAZZ);
        }
    }

    private DaoSession open(Context context) {
        OpenSdCardDbHelper helper = new OpenSdCardDbHelper(context);
        // As in openDevDb, opening the writable database here runs any upgrade before init
        // publishes the session.
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    private static class SingletonInstance {
        /**
         * Holder idiom: the JVM creates INSTANCE when SingletonInstance is first touched, which is
         * the first newInstance call. Class initialization guarantees this happens once, even
         * across threads.
         */
        private static final DbServiceImpl INSTANCE = new DbServiceImpl();
    }

    public static DbServiceImpl newInstance() {
        return SingletonInstance.INSTANCE;
    }
}
