/*
 * Maps WorkUseTime entities to a two-column SQLite table through greenDAO's AbstractDao. The first
 * column is a text work id used as the primary key, and the second is a non-null integer last-use
 * time. createTable and dropTable issue the schema statements, and bindValues fills insert and
 * update statements column by column. readKey and readEntity rebuild keys and entities from a
 * cursor row, starting at a given column offset. The key is the work id the caller sets, so an
 * insert leaves the entity's key as it was.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.bean.db.WorkUseTime;

/**
 * DAO for table "WorkUseTime".
*/
public class WorkUseTimeDao extends AbstractDao<WorkUseTime, String> {

    public static final String TABLENAME = "WorkUseTime";

    /**
     * Properties of entity WorkUseTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes this the key column; ordinal n is bound at
         * index n + 1 and read at offset + n below.
         */
        public final static Property WorkId = new Property(0, String.class, "workId", true, "WORK_ID");
        /**
         * A primitive long, so the column is NOT NULL and is bound and read with no null check.
         */
        public final static Property LastUseTime = new Property(1, long.class, "lastUseTime", false, "LAST_USE_TIME");
    }


    public WorkUseTimeDao(DaoConfig config) {
        super(config);
    }
    
    public WorkUseTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "WorkUseTime"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WorkUseTime\" (" + //
                "\"WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: workId
                "\"LAST_USE_TIME\" INTEGER NOT NULL );"); // 1: lastUseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WorkUseTime\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkUseTime entity) {
        // Clearing first means a null workId, which skips index 1, goes in as SQL NULL rather than
        // a value left bound for an earlier entity.
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
        // The last-use time is a non-null long column, so it is bound for every entity.
        stmt.bindLong(2, entity.getLastUseTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform statement type; a column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkUseTime entity) {
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
        stmt.bindLong(2, entity.getLastUseTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's part of the row; for example,
        // offset 3 reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WorkUseTime readEntity(Cursor cursor, int offset) {
        WorkUseTime entity = new WorkUseTime();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkUseTime entity, int offset) {
        entity.setWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastUseTime(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(WorkUseTime entity, long rowId) {
        // The row id SQLite returns is not used, because the work id is the key, so the entity's
        // own id is returned.
        return entity.getWorkId();
    }
    
    @Override
    public String getKey(WorkUseTime entity) {
        if(entity != null) {
            return entity.getWorkId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkUseTime entity) {
        return entity.getWorkId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
