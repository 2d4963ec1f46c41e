/*
 * Maps SheetStudentWork objects to rows of the Sheet_Student_Work table for the greenDAO base DAO,
 * which calls these methods when it inserts, updates and loads them. createTable and dropTable
 * manage the schema. Four things describe the same ten columns and must stay aligned: the
 * Properties ordinals, the column order in createTable, the 1-based parameter indexes in
 * bindValues and the 0-based cursor positions in readEntity. The primary key is the string
 * studentWorkId, which the caller supplies; it is not a row id assigned by the database.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Sheet_Student_Work".
*/
public class SheetStudentWorkDao extends AbstractDao<SheetStudentWork, String> {

    /**
     * Must match the table name written literally into the SQL below, which does not read this
     * constant.
     */
    public static final String TABLENAME = "Sheet_Student_Work";

    /**
     * Properties of entity SheetStudentWork.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position, so ordinal n binds to parameter n+1 and reads
         * from cursor column offset+n; for example, Score (ordinal 6) is parameter 7 and column
         * offset+6.
         */
        public final static Property StudentWorkId = new Property(0, String.class, "studentWorkId", true, "STUDENT_WORK_ID");
        public final static Property WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
        public final static Property StudentId = new Property(2, long.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentName = new Property(3, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        /**
         * Declared as boolean but kept in an INTEGER column as 1 or 0.
         */
        public final static Property Attention = new Property(5, boolean.class, "attention", false, "ATTENTION");
        public final static Property Score = new Property(6, double.class, "score", false, "SCORE");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ClassIds = new Property(8, String.class, "classIds", false, "CLASS_IDS");
        public final static Property SubmitUrl = new Property(9, String.class, "submitUrl", false, "SUBMIT_URL");
    }


    public SheetStudentWorkDao(DaoConfig config) {
        super(config);
    }
    
    public SheetStudentWorkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only STUDENT_NAME, CLASS_IDS and SUBMIT_URL accept NULL; these and the key are the
        // columns that readEntity checks with isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"Sheet_Student_Work\" (" + //
                "\"STUDENT_WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: studentWorkId
                "\"WORK_ID\" TEXT NOT NULL ," + // 1: workId
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 2: studentId
                "\"STUDENT_NAME\" TEXT," + // 3: studentName
                "\"STATE\" INTEGER NOT NULL ," + // 4: state
                "\"ATTENTION\" INTEGER NOT NULL ," + // 5: attention
                "\"SCORE\" REAL NOT NULL ," + // 6: score
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"CLASS_IDS\" TEXT," + // 8: classIds
                "\"SUBMIT_URL\" TEXT);"); // 9: submitUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sheet_Student_Work\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SheetStudentWork entity) {
        // The statement is reused, so this step matters: a null field skips its bind, and without
        // clearing, that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String studentWorkId = entity.getStudentWorkId();
        // A null key leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert, so
        // studentWorkId must be set before saving.
        if (studentWorkId != null) {
            stmt.bindString(1, studentWorkId);
        }
        // workId is bound with no null check, and Android's bindString rejects null, so this field
        // must always be set.
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getStudentId());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getAttention() ? 1L: 0L);
        stmt.bindDouble(7, entity.getScore());
        stmt.bindLong(8, entity.getUpdateTime());
 
        String classIds = entity.getClassIds();
        if (classIds != null) {
            stmt.bindString(9, classIds);
        }
 
        String submitUrl = entity.getSubmitUrl();
        if (submitUrl != null) {
            stmt.bindString(10, submitUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SheetStudentWork entity) {
        stmt.clearBindings();
 
        String studentWorkId = entity.getStudentWorkId();
        if (studentWorkId != null) {
            stmt.bindString(1, studentWorkId);
        }
        stmt.bindString(2, entity.getWorkId());
        stmt.bindLong(3, entity.getStudentId());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getAttention() ? 1L: 0L);
        stmt.bindDouble(7, entity.getScore());
        stmt.bindLong(8, entity.getUpdateTime());
 
        String classIds = entity.getClassIds();
        if (classIds != null) {
            stmt.bindString(9, classIds);
        }
 
        String submitUrl = entity.getSubmitUrl();
        if (submitUrl != null) {
            stmt.bindString(10, submitUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SheetStudentWork readEntity(Cursor cursor, int offset) {
        SheetStudentWork entity = new SheetStudentWork();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SheetStudentWork entity, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 3,
        // studentWorkId comes from column 3 and submitUrl from column 12.
        entity.setStudentWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWorkId(cursor.getString(offset + 1));
        entity.setStudentId(cursor.getLong(offset + 2));
        entity.setStudentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        // Any nonzero stored value reads as true, the inverse of the 1/0 binding.
        entity.setAttention(cursor.getShort(offset + 5) != 0);
        entity.setScore(cursor.getDouble(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setClassIds(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubmitUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SheetStudentWork entity, long rowId) {
        // rowId is ignored because the key is the string the entity already carries, so nothing is
        // written back.
        return entity.getStudentWorkId();
    }
    
    @Override
    public String getKey(SheetStudentWork entity) {
        if(entity != null) {
            return entity.getStudentWorkId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SheetStudentWork entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null argument.
        return entity.getStudentWorkId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
