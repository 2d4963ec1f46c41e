/*
 * Describes the question widget database at schema version 1 and hands out sessions over it. The
 * constructor registers the seven DAO classes, whose configs DaoSession later clones.
 * createAllTables issues each table's CREATE statement, and OpenHelper runs that creation when
 * Android first creates the database file.
 */
package com.pribelio.widget.question.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema of the question widget's work database (handwriting, blanks, topic data, convert history).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to OpenHelper, so the helper opens the database at the
     * same version the master is built for.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession reads each registration back with map.get and clones it. A DAO that
        // DaoSession builds but that is not registered here therefore fails with a
        // NullPointerException.
        registerDaoClass(AiJsonBeanDao.class);
        registerDaoClass(AiChineseJsonBeanDao.class);
        registerDaoClass(ConvertHistoryDao.class);
        registerDaoClass(EmptyDataBeanDao.class);
        registerDaoClass(HandwritingBeanDao.class);
        registerDaoClass(ReviseStateDao.class);
        registerDaoClass(TopicDataBeanDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        AiJsonBeanDao.createTable(db, ifNotExists);
        AiChineseJsonBeanDao.createTable(db, ifNotExists);
        ConvertHistoryDao.createTable(db, ifNotExists);
        EmptyDataBeanDao.createTable(db, ifNotExists);
        HandwritingBeanDao.createTable(db, ifNotExists);
        ReviseStateDao.createTable(db, ifNotExists);
        TopicDataBeanDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form gives the session a per-session entity cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is used because onCreate only runs on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
}
