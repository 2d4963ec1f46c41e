/*
 * Defines the greenDAO schema at version 2 for three entity DAOs, registering their configs and
 * creating or dropping their tables as a set. A DaoMaster wraps one open database, and every
 * newDaoSession call builds a fresh DaoSession over that database and the shared config map, with
 * session identity scope by default. OpenHelper creates all tables on first open. DevOpenHelper
 * upgrades by dropping and recreating every table, which discards stored rows. newDevSession opens
 * through DevOpenHelper and returns a session in one call.
 */
package com.pribelio.widget.autocorrect.greendao;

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

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The constructor and both OpenHelper constructors pass a literal 2, so a version change must
     * update them together with this constant.
     */
    public static final int SCHEMA_VERSION = 2;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
        AppMethodBeat.i(33910);
        AppMethodBeat.o(33910);
    }

    public DaoMaster(Database db) {
        super(db, 2);
        AppMethodBeat.i(33914);
        // Each registration builds a DaoConfig from the DAO's Properties and puts it into
        // daoConfigMap. DaoSession looks each DAO up there, so an unregistered DAO makes session
        // creation fail. The raw cast suits PaperQuestionBeanDao's raw AbstractDao parent.
        registerDaoClass((Class) PaperQuestionBeanDao.class);
        registerDaoClass(QuestionAnswerBeanDao.class);
        registerDaoClass(QuestionBeanDao.class);

        AppMethodBeat.o(33914);
    }

    @Override
    public AbstractDaoSession newSession() {
        AppMethodBeat.i(33923);
        DaoSession session = newDaoSession();
        AppMethodBeat.o(33923);
        return session;
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        AppMethodBeat.i(33921);
        DaoSession session = newDaoSession(type);
        AppMethodBeat.o(33921);
        return session;
    }

    public DaoSession newDaoSession() {
        AppMethodBeat.i(33917);
        DaoSession session = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
        AppMethodBeat.o(33917);
        return session;
    }

    public DaoSession newDaoSession(IdentityScopeType type) {
        AppMethodBeat.i(33919);
        DaoSession session = new DaoSession(db, type, daoConfigMap);
        AppMethodBeat.o(33919);
        return session;
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        AppMethodBeat.i(33905);
        PaperQuestionBeanDao.createTable(db, ifNotExists);
        QuestionAnswerBeanDao.createTable(db, ifNotExists);
        QuestionBeanDao.createTable(db, ifNotExists);

        AppMethodBeat.o(33905);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AppMethodBeat.i(33906);
        PaperQuestionBeanDao.dropTable(db, ifExists);
        QuestionAnswerBeanDao.dropTable(db, ifExists);
        QuestionBeanDao.dropTable(db, ifExists);

        AppMethodBeat.o(33906);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version is compared with the one stored in the database file to choose between
            // onCreate, onUpgrade and onDowngrade.
            super(context, name, 2);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // false is used because onCreate only runs on an empty database. A table that already
            // existed would make CREATE TABLE fail.
            createAllTables(db, false);
        }
    }

    /**
     * 升级时删除并重建所有表，仅用于开发
     */
    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            AppMethodBeat.i(33518);
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table missing from the old schema, and
            // onCreate then rebuilds every table.
            DaoMaster.dropAllTables(db, true);
            this.onCreate(db);
            AppMethodBeat.o(33518);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        AppMethodBeat.i(33908);
        Database db = (new DaoMaster.DevOpenHelper(context, name)).getWritableDb();
        DaoSession daoSession = (new DaoMaster(db)).newDaoSession();
        AppMethodBeat.o(33908);
        return daoSession;
    }
}
