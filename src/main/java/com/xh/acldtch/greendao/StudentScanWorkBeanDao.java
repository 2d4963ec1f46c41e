/*
 * Maps StudentScanWorkBean entities to the answer_sheet_student_work table through greenDAO's
 * AbstractDao. The id is a nullable Long on an AUTOINCREMENT column: an entity inserted with a
 * null id gets a key chosen by SQLite, which updateKeyAfterInsert copies back so that getKey and
 * hasKey report it afterwards. Properties ordinals give the cursor offsets in readEntity and, plus
 * one, the parameter indices in bindValues, following the column order in createTable. The boolean
 * field is stored as the integer 1 or 0.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "answer_sheet_student_work".
*/
public class StudentScanWorkBeanDao extends AbstractDao<StudentScanWorkBean, Long> {

    /**
     * The table name differs from the entity class name; createTable and dropTable repeat it as a
     * literal.
     */
    public static final String TABLENAME = "answer_sheet_student_work";

    /**
     * Properties of entity StudentScanWorkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only nullable numeric field (Long, not long) because a null id is how a new
         * row gets a generated key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property CorrectNum = new Property(2, int.class, "correctNum", false, "CORRECT_NUM");
        public final static Property HandIn = new Property(3, int.class, "handIn", false, "HAND_IN");
        public final static Property ScanWorkId = new Property(4, String.class, "scanWorkId", false, "SCAN_WORK_ID");
        public final static Property ServerTime = new Property(5, long.class, "serverTime", false, "SERVER_TIME");
        public final static Property TotalScore = new Property(6, int.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property WorkId = new Property(7, String.class, "workId", false, "WORK_ID");
        public final static Property WorkVersion = new Property(8, int.class, "workVersion", false, "WORK_VERSION");
        /**
         * This boolean field lives in an INTEGER column and is converted in bindValues and
         * readEntity.
         */
        public final static Property IgnoreCaseState = new Property(9, boolean.class, "ignoreCaseState", false, "IGNORE_CASE_STATE");
    }
;


    public StudentScanWorkBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class only; this DAO keeps no field for it and does not
     * override attachEntity.
     */
    public StudentScanWorkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false this is empty, so creating an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; apart from _id, only the
        // two TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"answer_sheet_student_work\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CORRECT_NUM\" INTEGER NOT NULL ," + // 2: correctNum
                "\"HAND_IN\" INTEGER NOT NULL ," + // 3: handIn
                "\"SCAN_WORK_ID\" TEXT," + // 4: scanWorkId
                "\"SERVER_TIME\" INTEGER NOT NULL ," + // 5: serverTime
                "\"TOTAL_SCORE\" INTEGER NOT NULL ," + // 6: totalScore
                "\"WORK_ID\" TEXT," + // 7: workId
                "\"WORK_VERSION\" INTEGER NOT NULL ," + // 8: workVersion
                "\"IGNORE_CASE_STATE\" INTEGER NOT NULL );"); // 9: ignoreCaseState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"answer_sheet_student_work\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentScanWorkBean entity) {
        // Clearing first means any parameter skipped below, the id or either string, is bound as
        // NULL instead of keeping an earlier entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so NULL goes into _id and SQLite assigns the next key; a
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getCorrectNum());
        stmt.bindLong(4, entity.getHandIn());
 
        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(5, scanWorkId);
        }
        stmt.bindLong(6, entity.getServerTime());
        stmt.bindLong(7, entity.getTotalScore());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(8, workId);
        }
        stmt.bindLong(9, entity.getWorkVersion());
        // true is stored as 1 and false as 0, the form readEntity compares against zero.
        stmt.bindLong(10, entity.getIgnoreCaseState() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentScanWorkBean entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; keep
        // the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getCorrectNum());
        stmt.bindLong(4, entity.getHandIn());
 
        String scanWorkId = entity.getScanWorkId();
        if (scanWorkId != null) {
            stmt.bindString(5, scanWorkId);
        }
        stmt.bindLong(6, entity.getServerTime());
        stmt.bindLong(7, entity.getTotalScore());
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(8, workId);
        }
        stmt.bindLong(9, entity.getWorkVersion());
        stmt.bindLong(10, entity.getIgnoreCaseState() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL at this offset, rather than the 0 that getLong alone would
        // give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentScanWorkBean readEntity(Cursor cursor, int offset) {
        StudentScanWorkBean entity = new StudentScanWorkBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentScanWorkBean entity, int offset) {
        // The id and both text columns are checked for NULL before reading; the other columns are
        // NOT NULL and are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setCorrectNum(cursor.getInt(offset + 2));
        entity.setHandIn(cursor.getInt(offset + 3));
        entity.setScanWorkId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServerTime(cursor.getLong(offset + 5));
        entity.setTotalScore(cursor.getInt(offset + 6));
        entity.setWorkId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkVersion(cursor.getInt(offset + 8));
        // Any non-zero stored value reads as true, e.g. 1 gives true and 0 gives false.
        entity.setIgnoreCaseState(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentScanWorkBean entity, long rowId) {
        // After an insert with a null id, rowId is the key SQLite generated; storing it on the
        // entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentScanWorkBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentScanWorkBean entity) {
        // A new entity with a null id reports false until an insert sets its id through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type can be updated in place.
        return true;
    }
    
}
