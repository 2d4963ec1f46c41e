/*
 * Maps StudentDataWorkBean objects to the StudentDataWork table, thirteen columns keyed by an
 * optional Long _id, through greenDAO's AbstractDao. The base class calls bindValues to write
 * rows, and readKey and readEntity to read them back. String fields sit in nullable TEXT columns
 * and are bound only when non-null. Primitive long, int and boolean fields sit in NOT NULL columns
 * and are always bound, with workChecked stored as 1 or 0. When an entity is inserted without an
 * id, SQLite assigns one and updateKeyAfterInsert writes it back.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.statistic.bean.StudentDataWorkBean;

/**
 * DAO for table "StudentDataWork".
*/
public class StudentDataWorkBeanDao extends AbstractDao<StudentDataWorkBean, Long> {

    public static final String TABLENAME = "StudentDataWork";

    /**
     * Properties of entity StudentDataWorkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long.class lets the id stay null until insert. Ordinal n maps to bind index n + 1 and
         * cursor offset n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property WorkName = new Property(2, String.class, "workName", false, "WORK_NAME");
        /**
         * long.class, not Long, so STUDENT_ID is NOT NULL and always written. By contrast, the
         * String studentIds at ordinal 4 may be null.
         */
        public final static Property StudentId = new Property(3, long.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentIds = new Property(4, String.class, "studentIds", false, "STUDENT_IDS");
        public final static Property WorkFlag = new Property(5, int.class, "workFlag", false, "WORK_FLAG");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Stored as INTEGER 1 or 0, and any non-zero value reads back as true.
         */
        public final static Property WorkChecked = new Property(9, boolean.class, "workChecked", false, "WORK_CHECKED");
        public final static Property TimeBelongTag = new Property(10, String.class, "timeBelongTag", false, "TIME_BELONG_TAG");
        public final static Property ScanWorkId = new Property(11, String.class, "scanWorkId", false, "SCAN_WORK_ID");
        public final static Property WorkMode = new Property(12, int.class, "workMode", false, "WORK_MODE");
    }


    public StudentDataWorkBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StudentDataWorkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so an unbound id makes SQLite assign the
        // row id. The column of each primitive field is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentDataWork\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WORK_ID\" TEXT ," + // 1: workId
                "\"WORK_NAME\" TEXT ," + // 2: workName
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 3: studentId
                "\"STUDENT_IDS\" TEXT ," + // 4: studentIds
                "\"WORK_FLAG\" INTEGER NOT NULL ," + // 5: workFlag
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"WORK_CHECKED\" INTEGER NOT NULL ," + // 9: workChecked
                "\"TIME_BELONG_TAG\" TEXT ," + // 10: timeBelongTag
                "\"SCAN_WORK_ID\" TEXT ," + // 11: scanWorkId
                "\"WORK_MODE\" INTEGER NOT NULL );"); // 12: workMode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentDataWork\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentDataWorkBean entity) {
        // The statement may be reused. Without clearing, a String field that is now null would
        // keep the previous entity's bound text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Skipped when null, so that on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
 
        String workName = entity.getWorkName();
        if (workName != null) {
            stmt.bindString(3, workName);
        }
        // studentId, like the other primitive fields below, cannot be null and is bound without a
        // check.
        stmt.bindLong(4, entity.getStudentId());
 
        String studentIds = entity.getStudentIds();
        if (studentIds != null) {
            stmt.bindString(5, studentIds);
        }
        stmt.bindLong(6, entity.getWorkFlag());
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        // workChecked set to true binds 1L at index 10; false binds 0L.
        stmt.bindLong(10, entity.getWorkChecked() ? 1L: 0L);
 
        String timeBelongTag = entity.getTimeBelongTag();
        if (timeBelongTag != null) {
            stmt.bindString(11, timeBelongTag);
        }
 
        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(12, scanWorkId);
        }
        stmt.bindLong(13, entity.getWorkMode());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for Android's SQLiteStatement, so
     * keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentDataWorkBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
 
        String workName = entity.getWorkName();
        if (workName != null) {
            stmt.bindString(3, workName);
        }
        stmt.bindLong(4, entity.getStudentId());
 
        String studentIds = entity.getStudentIds();
        if (studentIds != null) {
            stmt.bindString(5, studentIds);
        }
        stmt.bindLong(6, entity.getWorkFlag());
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getWorkChecked() ? 1L: 0L);
 
        String timeBelongTag = entity.getTimeBelongTag();
        if (timeBelongTag != null) {
            stmt.bindString(11, timeBelongTag);
        }
 
        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(12, scanWorkId);
        }
        stmt.bindLong(13, entity.getWorkMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentDataWorkBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it with the three-argument readEntity, so both read
        // paths share one column mapping.
        StudentDataWorkBean entity = new StudentDataWorkBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentDataWorkBean entity, int offset) {
        // Nullable columns are checked with isNull first, because getLong returns a primitive and
        // cannot give null. NOT NULL columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWorkName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudentId(cursor.getLong(offset + 3));
        entity.setStudentIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkFlag(cursor.getInt(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        // Reverses the 1 or 0 encoding: a stored 1 becomes true and a stored 0 becomes false.
        entity.setWorkChecked(cursor.getShort(offset + 9) != 0);
        entity.setTimeBelongTag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setScanWorkId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWorkMode(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentDataWorkBean entity, long rowId) {
        // Writes the SQLite row id into the bean. For example, row id 3 makes getId() return 3,
        // and 3 becomes the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentDataWorkBean entity) {
        // Returns null both for a null bean and for one whose id is not yet set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentDataWorkBean entity) {
        // A null id means there is no stored row yet, so greenDAO's save inserts instead of
        // updating.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
