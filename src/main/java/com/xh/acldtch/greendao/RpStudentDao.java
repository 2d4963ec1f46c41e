/*
 * Maps RpStudent objects to the RpStudent table, eight columns with an optional Long _id key,
 * through greenDAO's AbstractDao. The base class calls bindValues to write rows, and readKey and
 * readEntity to rebuild them. Every field except the int state is an object type, stored in a
 * nullable column and bound only when non-null. State is always bound to its NOT NULL column. Ids
 * left null on insert are assigned by SQLite and copied back by updateKeyAfterInsert.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.bean.response.RpStudent;

/**
 * DAO for table "RpStudent".
*/
public class RpStudentDao extends AbstractDao<RpStudent, Long> {

    public static final String TABLENAME = "RpStudent";

    /**
     * Properties of entity RpStudent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor offset n. For example, UpdateTime at ordinal 7
         * binds at index 8 and reads from offset + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ClassId = new Property(3, Long.class, "classId", false, "CLASS_ID");
        public final static Property FromClassId = new Property(4, Long.class, "fromClassId", false, "FROM_CLASS_ID");
        public final static Property SchoolId = new Property(5, Long.class, "schoolId", false, "SCHOOL_ID");
        /**
         * This is the only primitive property, so STATE is the only NOT NULL column in the table.
         */
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property UpdateTime = new Property(7, Long.class, "updateTime", false, "UPDATE_TIME");
    }


    public RpStudentDao(DaoConfig config) {
        super(config);
    }
    
    public RpStudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id lacks NOT NULL, so an unbound id lets SQLite assign the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"RpStudent\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"NAME\" TEXT ," + // 2: name
                "\"CLASS_ID\" INTEGER ," + // 3: classId
                "\"FROM_CLASS_ID\" INTEGER ," + // 4: fromClassId
                "\"SCHOOL_ID\" INTEGER ," + // 5: schoolId
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"UPDATE_TIME\" INTEGER );"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RpStudent\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RpStudent entity) {
        // The statement can be reused, so clearing first matters: a null field skipped below binds
        // NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(4, classId);
        }
 
        Long fromClassId = entity.getFromClassId();
        if (fromClassId != null) {
            stmt.bindLong(5, fromClassId);
        }
 
        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(6, schoolId);
        }
        // state is a primitive int, so it is bound without a check.
        stmt.bindLong(7, entity.getState());
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, so any column change
     * must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RpStudent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(4, classId);
        }
 
        Long fromClassId = entity.getFromClassId();
        if (fromClassId != null) {
            stmt.bindLong(5, fromClassId);
        }
 
        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(6, schoolId);
        }
        stmt.bindLong(7, entity.getState());
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. A NULL _id yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RpStudent readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so both read
        // paths share one mapping.
        RpStudent entity = new RpStudent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RpStudent entity, int offset) {
        // Each nullable column is tested with isNull first, because getLong returns a primitive
        // and cannot give null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromClassId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSchoolId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // STATE is NOT NULL, so it is read directly.
        entity.setState(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RpStudent entity, long rowId) {
        // Stores the SQLite row id in the entity. For example, row id 40 makes getId() return 40,
        // and 40 becomes the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RpStudent entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one whose id is still unset.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RpStudent entity) {
        // A null id means the entity is not yet stored, so greenDAO's save inserts it; otherwise
        // save updates.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
