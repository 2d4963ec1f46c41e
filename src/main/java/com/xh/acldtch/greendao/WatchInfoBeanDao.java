/*
 * Persists WatchInfoBean records in the xh_yzy_watchinfo table through greenDAO's AbstractDao,
 * keyed by a Long id stored in the _id column. createTable builds the table plus a unique index
 * over LECTURE_ID, USER_ID and WORK_ID. bindValues writes the eight fields by position, and the
 * readEntity methods rebuild an entity from a cursor row starting at a given offset. After an
 * insert, updateKeyAfterInsert copies the row id SQLite assigned back into the entity. Property
 * indexes, table columns, bind positions and cursor offsets all follow the same order, id through
 * state, and must change together.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.WatchInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "xh_yzy_watchinfo".
*/
public class WatchInfoBeanDao extends AbstractDao<WatchInfoBean, Long> {
    public static final String TABLENAME = "xh_yzy_watchinfo";

    /**
     * Properties of entity WatchInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property index n maps to cursor column offset + n and to bind position n + 1. For
         * example, WatchState at index 3 is read at offset + 3 and bound at position 4. Id is the
         * key property and uses the column name _id.
         */
        public final static Property Id;
        public final static Property LectureId;
        public final static Property WorkId;
        public final static Property WatchState;
        public final static Property FromClassId;
        public final static Property UserId;
        public final static Property UserName;
        public final static Property State;

        static {
            // Runs once, when Properties is first touched, and fills every static Property before
            // any query can use them.
            AppMethodBeat.i(27833);
            Id = new Property(0, Long.class, "id", true, "_id");
            LectureId = new Property(1, String.class, "lectureId", false, "LECTURE_ID");
            WorkId = new Property(2, String.class, "workId", false, "WORK_ID");
            WatchState = new Property(3, int.class, "watchState", false, "WATCH_STATE");
            FromClassId = new Property(4, int.class, "fromClassId", false, "FROM_CLASS_ID");
            UserId = new Property(5, int.class, "userId", false, "USER_ID");
            UserName = new Property(6, String.class, "userName", false, "USER_NAME");
            State = new Property(7, int.class, "state", false, "STATE");
            AppMethodBeat.o(27833);
        }
    }


    public WatchInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WatchInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27727);
        // The same IF NOT EXISTS prefix goes on the table and on the unique index, so repeat calls
        // with ifNotExists true do nothing. SQLite treats NULLs as distinct in unique indexes, so
        // uniqueness only binds when lectureId and workId are both non-null: two rows with lecture
        // "L1", user 5 and a null work id are both accepted.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it the table's rowid. Inserting with a
        // NULL id lets SQLite choose the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"xh_yzy_watchinfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LECTURE_ID\" TEXT," + // 1: lectureId
                "\"WORK_ID\" TEXT," + // 2: workId
                "\"WATCH_STATE\" INTEGER NOT NULL ," + // 3: watchState
                "\"FROM_CLASS_ID\" INTEGER NOT NULL ," + // 4: fromClassId
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"STATE\" INTEGER NOT NULL );"); // 7: state
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_xh_yzy_watchinfo_LECTURE_ID_USER_ID_WORK_ID ON \"xh_yzy_watchinfo\"" +
                " (\"LECTURE_ID\" ASC,\"USER_ID\" ASC,\"WORK_ID\" ASC);");
        AppMethodBeat.o(27727);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27732);
        // Dropping the table in SQLite removes its unique index as well.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"xh_yzy_watchinfo\"";
        db.execSQL(sql);
        AppMethodBeat.o(27732);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchInfoBean entity) {
        AppMethodBeat.i(27739);
        // Clearing makes every skipped position NULL instead of the previous entity's value. This
        // matters most for position 1: a NULL id on insert makes SQLite assign a fresh rowid
        // rather than reuse the last id bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lectureId = entity.getLectureId();
        if (lectureId != null) {
            stmt.bindString(2, lectureId);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(3, workId);
        }
        stmt.bindLong(4, entity.getWatchState());
        stmt.bindLong(5, entity.getFromClassId());
        stmt.bindLong(6, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
        stmt.bindLong(8, entity.getState());
        AppMethodBeat.o(27739);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchInfoBean entity) {
        // Identical binding sequence for a raw SQLiteStatement; the two overloads must be kept in
        // step.
        AppMethodBeat.i(27749);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lectureId = entity.getLectureId();
        if (lectureId != null) {
            stmt.bindString(2, lectureId);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(3, workId);
        }
        stmt.bindLong(4, entity.getWatchState());
        stmt.bindLong(5, entity.getFromClassId());
        stmt.bindLong(6, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
        stmt.bindLong(8, entity.getState());
        AppMethodBeat.o(27749);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27824);
        Long key = readTypedKey(cursor, offset);
        AppMethodBeat.o(27824);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public WatchInfoBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27830);
        WatchInfoBean entity = readTypedEntity(cursor, offset);
        AppMethodBeat.o(27830);
        return entity;
    }     

    /**
     * Creates an empty bean and fills it through the three-argument readEntity, beginning at
     * column offset.
     */
    public WatchInfoBean readTypedEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27762);
        WatchInfoBean entity = new WatchInfoBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27762);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchInfoBean entity, int offset) {
        AppMethodBeat.i(27772);
        // The nullable columns (id, lectureId, workId, userName) are checked with isNull, so a
        // NULL value becomes null rather than a number or a string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLectureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWorkId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // watchState, fromClassId, userId and state come from NOT NULL columns and are read
        // straight into ints.
        entity.setWatchState(cursor.getInt(offset + 3));
        entity.setFromClassId(cursor.getInt(offset + 4));
        entity.setUserId(cursor.getInt(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        AppMethodBeat.o(27772);
     }
    
    public Long readTypedKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27756);
        // The key is the _id column at offset + 0; a NULL column yields null.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27756);
        return key;
    }    


    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WatchInfoBean entity, long rowId) {
        // Because _id is the rowid, the rowId SQLite returns is the new _id, and it is written
        // into the entity so it can be updated or deleted by key right after insert. For example,
        // if the largest _id is 41, an insert with a null id usually yields rowId 42, and the
        // entity's id becomes 42.
        AppMethodBeat.i(27778);
        entity.setId(rowId);
        Long key = Long.valueOf(rowId);
        AppMethodBeat.o(27778);
        return key;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WatchInfoBean entity) {
        // A null entity yields a null key rather than a dereference.
        AppMethodBeat.i(27785);
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27785);
            return id;
        } else {
            AppMethodBeat.o(27785);
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WatchInfoBean entity) {
        AppMethodBeat.i(27790);
        // An entity has a key once its id is non-null. AbstractDao.save relies on this to choose
        // update for a keyed entity and insert for a new one.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27790);
        return hasKey;
    }
    
    /**
     * Returning true allows update operations, which locate the row by its _id key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
