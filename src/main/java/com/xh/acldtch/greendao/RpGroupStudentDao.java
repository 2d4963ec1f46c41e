/*
 * Maps RpGroupStudent objects to the RpGroupStudent table, seventeen columns with an optional Long
 * _id key, through greenDAO's AbstractDao. The base class calls bindValues for inserts and
 * updates, and readKey and readEntity to rebuild objects from cursor rows. Long and String fields
 * map to nullable columns and are bound only when non-null. Primitive int and boolean fields map
 * to NOT NULL columns and are always bound, booleans as 1 or 0. A row inserted without an id gets
 * one from SQLite, which updateKeyAfterInsert copies back into the entity.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.bean.response.RpGroupStudent;

/**
 * DAO for table "RpGroupStudent".
*/
public class RpGroupStudentDao extends AbstractDao<RpGroupStudent, Long> {

    public static final String TABLENAME = "RpGroupStudent";

    /**
     * Properties of entity RpGroupStudent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long.class lets the id stay null before insert. For every property here, ordinal n is
         * bind index n + 1 and cursor offset n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        /**
         * int.class maps to a NOT NULL column, so ENROLL_YEAR is always written. For example,
         * ordinal 3 is bound at index 4 and read from offset + 3.
         */
        public final static Property EnrollYear = new Property(3, int.class, "enrollYear", false, "ENROLL_YEAR");
        public final static Property ParentId = new Property(4, Long.class, "parentId", false, "PARENT_ID");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and any non-zero value reads back as
         * true.
         */
        public final static Property Folder = new Property(5, boolean.class, "folder", false, "FOLDER");
        public final static Property SchoolId = new Property(6, Long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property Abbr = new Property(7, String.class, "abbr", false, "ABBR");
        public final static Property Custom = new Property(8, boolean.class, "custom", false, "CUSTOM");
        public final static Property Departed = new Property(9, boolean.class, "departed", false, "DEPARTED");
        public final static Property SchoolName = new Property(10, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property Grade = new Property(11, int.class, "grade", false, "GRADE");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        public final static Property Description = new Property(13, String.class, "description", false, "DESCRIPTION");
        public final static Property IsCommon = new Property(14, boolean.class, "isCommon", false, "IS_COMMON");
        public final static Property IsClass = new Property(15, boolean.class, "isClass", false, "IS_CLASS");
        public final static Property IsAppClass = new Property(16, boolean.class, "isAppClass", false, "IS_APP_CLASS");
    }


    public RpGroupStudentDao(DaoConfig config) {
        super(config);
    }
    
    public RpGroupStudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so SQLite assigns a row id when none is
        // bound. The column of each primitive field is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RpGroupStudent\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"MESSAGE\" TEXT ," + // 2: message
                "\"ENROLL_YEAR\" INTEGER NOT NULL ," + // 3: enrollYear
                "\"PARENT_ID\" INTEGER ," + // 4: parentId
                "\"FOLDER\" INTEGER NOT NULL ," + // 5: folder
                "\"SCHOOL_ID\" INTEGER ," + // 6: schoolId
                "\"ABBR\" TEXT ," + // 7: abbr
                "\"CUSTOM\" INTEGER NOT NULL ," + // 8: custom
                "\"DEPARTED\" INTEGER NOT NULL ," + // 9: departed
                "\"SCHOOL_NAME\" TEXT ," + // 10: schoolName
                "\"GRADE\" INTEGER NOT NULL ," + // 11: grade
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"DESCRIPTION\" TEXT ," + // 13: description
                "\"IS_COMMON\" INTEGER NOT NULL ," + // 14: isCommon
                "\"IS_CLASS\" INTEGER NOT NULL ," + // 15: isClass
                "\"IS_APP_CLASS\" INTEGER NOT NULL );"); // 16: isAppClass
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RpGroupStudent\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RpGroupStudent entity) {
        // A reused statement keeps its old bindings. Clearing first makes each null field skipped
        // below bind as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        // Primitive fields cannot be null, so they are bound without a check to their NOT NULL
        // columns.
        stmt.bindLong(4, entity.getEnrollYear());
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(5, parentId);
        }
        // Booleans become 1L or 0L; for example, folder set to true binds 1 at index 6.
        stmt.bindLong(6, entity.getFolder() ? 1L: 0L);
 
        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(7, schoolId);
        }
 
        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(8, abbr);
        }
        stmt.bindLong(9, entity.getCustom() ? 1L: 0L);
        stmt.bindLong(10, entity.getDeparted() ? 1L: 0L);
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(11, schoolName);
        }
        stmt.bindLong(12, entity.getGrade());
        stmt.bindLong(13, entity.getType());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
        stmt.bindLong(15, entity.getIsCommon() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsClass() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsAppClass() ? 1L: 0L);
    }

    /**
     * Makes the same bindings as the DatabaseStatement version, for Android's SQLiteStatement.
     * Both must stay in step with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RpGroupStudent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        stmt.bindLong(4, entity.getEnrollYear());
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(5, parentId);
        }
        stmt.bindLong(6, entity.getFolder() ? 1L: 0L);
 
        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(7, schoolId);
        }
 
        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(8, abbr);
        }
        stmt.bindLong(9, entity.getCustom() ? 1L: 0L);
        stmt.bindLong(10, entity.getDeparted() ? 1L: 0L);
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(11, schoolName);
        }
        stmt.bindLong(12, entity.getGrade());
        stmt.bindLong(13, entity.getType());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
        stmt.bindLong(15, entity.getIsCommon() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsClass() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsAppClass() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. A NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RpGroupStudent readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so both read
        // paths map columns the same way.
        RpGroupStudent entity = new RpGroupStudent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RpGroupStudent entity, int offset) {
        // Nullable columns are checked with isNull first, because getLong returns a primitive and
        // cannot yield null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnrollYear(cursor.getInt(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // FOLDER was written as 1 or 0, so getShort(...) != 0 turns 1 into true and 0 into false.
        entity.setFolder(cursor.getShort(offset + 5) != 0);
        entity.setSchoolId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAbbr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustom(cursor.getShort(offset + 8) != 0);
        entity.setDeparted(cursor.getShort(offset + 9) != 0);
        entity.setSchoolName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGrade(cursor.getInt(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsCommon(cursor.getShort(offset + 14) != 0);
        entity.setIsClass(cursor.getShort(offset + 15) != 0);
        entity.setIsAppClass(cursor.getShort(offset + 16) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RpGroupStudent entity, long rowId) {
        // Copies the SQLite row id into the entity. For example, an insert given row id 12 makes
        // getId() return 12, and 12 becomes the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RpGroupStudent entity) {
        if(entity != null) {
            // Returns null for a null entity and also for an entity not yet inserted, whose id is
            // still null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RpGroupStudent entity) {
        // A null id reports no key, so greenDAO's save inserts rather than updates.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
