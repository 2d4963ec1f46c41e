/*
 * Opens the auto-correct SQLite database through a greenDAO open helper and stores the resulting
 * DaoSession in BaseWorkDao's static slot, where each BaseWorkDao subclass reads it. init opens
 * the database only when no session is set yet, so repeat calls and further instances reuse the
 * first session. Schema version changes in either direction go to DbVersionHelper.update with
 * DbConfig's DAO list. Instances come only from newInstance, because the constructor is private.
 */
package com.pribelio.widget.autocorrect.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.component.base.db.DbVersionHelper;
import com.pribelio.component.base.db.IDbService;
import com.pribelio.component.base.db.impl.ContextWrapperImpl;
import com.pribelio.component.base.utils.FileUtils;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.autocorrect.greendao.DaoMaster;
import com.pribelio.widget.autocorrect.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 自动批改数据库操作实现类
 */
public class AutoCorrectWorkDbServiceImpl implements IDbService {

    private final String tag;

    private final ContextWrapperImpl contextWrapper;

    private AutoCorrectWorkDbServiceImpl() {
        AppMethodBeat.i(31597);
        tag = getClass().getSimpleName();
        contextWrapper = new ContextWrapperImpl();
        AppMethodBeat.o(31597);
    }

    @Override
    public void init(Context context) {
        AppMethodBeat.i(31590);
        // A session that is already set, by this or another instance, counts as open. The early
        // return still calls AppMethodBeat.o, so each i call has its matching o.
        if (BaseWorkDao.isInit()) {
            AppMethodBeat.o(31590);
            return;
        }
        BaseWorkDao.setDaoSession(open(context));
        AppMethodBeat.o(31590);
    }

    private DaoSession open(Context context) {
        AppMethodBeat.i(31593);
        OpenSdCardDbHelper helper = new OpenSdCardDbHelper(context);
        // getWritableDatabase runs onCreate, onUpgrade or onDowngrade before it returns, so the
        // session is built over a schema already at version 2.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession session = daoMaster.newDaoSession();
        AppMethodBeat.o(31593);
        return session;
    }

    /**
     * 数据库文件存放在应用的数据库目录下
     */
    private class OpenSdCardDbHelper extends DaoMaster.OpenHelper {

        private OpenSdCardDbHelper(Context context) {
            // The database file named DB_NAME is opened through a context that contextWrapper
            // derives from getXHDataBaseDir, not through the plain context.
            super(contextWrapper.getContextWrapper(context, FileUtils.Companion.getInstance().getXHDataBaseDir()), DbConfig.DB_NAME);
            AppMethodBeat.i(30928);
            AppMethodBeat.o(30928);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AppMethodBeat.i(30930);
            LogUtils.INSTANCE.e(tag, "数据库版本从" + oldVersion + "降级到了" + newVersion);
            Database database = new StandardDatabase(db);
            DbVersionHelper.update(database, DbConfig.DAO_CLAZZ);
            AppMethodBeat.o(30930);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            AppMethodBeat.i(30931);
            LogUtils.INSTANCE.i(tag, "数据库发现新版本，准备升级 （oldVersion：" + oldVersion + " ===> newVersion：" + newVersion + "）");
            DbVersionHelper.update(db, DbConfig.DAO_CLAZZ);
            AppMethodBeat.o(30931);
        }
    }

    public static AutoCorrectWorkDbServiceImpl newInstance() {
        AppMethodBeat.i(31598);
        AutoCorrectWorkDbServiceImpl impl = new AutoCorrectWorkDbServiceImpl();
        AppMethodBeat.o(31598);
        return impl;
    }
}
