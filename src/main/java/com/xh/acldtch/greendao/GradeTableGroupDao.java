/*
 * Maps GradeTableGroup objects to and from the Grade_Table_Group SQLite table through greenDAO's
 * AbstractDao. The key is clazzId, a primitive long stored in _id, so the key always comes from
 * the entity instead of being left for SQLite to fill. Nullable text fields are bound only when
 * they are non-null. The checked flag is stored as 0 or 1. bindValues, readKey and readEntity
 * depend on the column order given by the Properties ordinals.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.GradeTableGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Grade_Table_Group".
 */
public class GradeTableGroupDao extends AbstractDao<GradeTableGroup, Long> {

    public static final String TABLENAME = "Grade_Table_Group";

    /**
     * Properties of entity GradeTableGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * clazzId is the primary key and a primitive, so it is never null; a new entity that was
         * never given an id is saved with key 0.
         */
        public final static Property ClazzId = new Property(0, long.class, "clazzId", true, "_id");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property SchoolId = new Property(2, long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property TeacherId = new Property(3, long.class, "teacherId", false, "TEACHER_ID");
        public final static Property SchoolName = new Property(4, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property ClazzName = new Property(5, String.class, "clazzName", false, "CLAZZ_NAME");
        public final static Property Grade = new Property(6, int.class, "grade", false, "GRADE");
        public final static Property EnrollYear = new Property(7, int.class, "enrollYear", false, "ENROLL_YEAR");
        /**
         * The boolean is kept in an INTEGER column as 0 or 1.
         */
        public final static Property Checked = new Property(8, boolean.class, "checked", false, "CHECKED");
    }


    public GradeTableGroupDao(DaoConfig config) {
        super(config);
    }

    public GradeTableGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is set, in which case creating the table again on an existing
        // database does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, which makes it SQLite's rowid, and the value is always
        // supplied by bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"Grade_Table_Group\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: clazzId
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 2: schoolId
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 3: teacherId
                "\"SCHOOL_NAME\" TEXT," + // 4: schoolName
                "\"CLAZZ_NAME\" TEXT," + // 5: clazzName
                "\"GRADE\" INTEGER NOT NULL ," + // 6: grade
                "\"ENROLL_YEAR\" INTEGER NOT NULL ," + // 7: enrollYear
                "\"CHECKED\" INTEGER NOT NULL );"); // 8: checked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Grade_Table_Group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GradeTableGroup entity) {
        // Clearing the bindings keeps the null text fields below from reusing values bound for an
        // earlier entity.
        stmt.clearBindings();
        // The key is always bound, so for example clazzId 42 is stored as _id 42.
        stmt.bindLong(1, entity.getClazzId());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
        stmt.bindLong(3, entity.getSchoolId());
        stmt.bindLong(4, entity.getTeacherId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(5, schoolName);
        }
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(6, clazzName);
        }
        stmt.bindLong(7, entity.getGrade());
        stmt.bindLong(8, entity.getEnrollYear());
        // true is stored as 1 and false as 0.
        stmt.bindLong(9, entity.getChecked() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement, so the two must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GradeTableGroup entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getClazzId());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
        stmt.bindLong(3, entity.getSchoolId());
        stmt.bindLong(4, entity.getTeacherId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(5, schoolName);
        }
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(6, clazzName);
        }
        stmt.bindLong(7, entity.getGrade());
        stmt.bindLong(8, entity.getEnrollYear());
        stmt.bindLong(9, entity.getChecked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GradeTableGroup readEntity(Cursor cursor, int offset) {
        GradeTableGroup entity = new GradeTableGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GradeTableGroup entity, int offset) {
        // Each field is read at offset plus its ordinal, so the offset supports cursors where this
        // entity's columns do not begin at 0.
        entity.setClazzId(cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolId(cursor.getLong(offset + 2));
        entity.setTeacherId(cursor.getLong(offset + 3));
        entity.setSchoolName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClazzName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGrade(cursor.getInt(offset + 6));
        entity.setEnrollYear(cursor.getInt(offset + 7));
        // Any nonzero stored value reads as true; 1 gives true and 0 gives false.
        entity.setChecked(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GradeTableGroup entity, long rowId) {
        // Because _id aliases the rowid, the rowId from the insert equals the bound clazzId;
        // inserting clazzId 42 returns 42.
        entity.setClazzId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GradeTableGroup entity) {
        if(entity != null) {
            return entity.getClazzId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GradeTableGroup entity) {
        // Always throws, because a primitive clazzId cannot express whether the entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
