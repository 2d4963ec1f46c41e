/*
 * Maps GradeTable objects to and from rows of the grade_table SQLite table through greenDAO's
 * AbstractDao. createTable builds the table and a unique index on the (USER_ID, CLASS_ID) pair.
 * bindValues writes entity fields into prepared statements, and readEntity reads them back from a
 * cursor. updateKeyAfterInsert stores the new row id on the entity. The column order has to match
 * in four places: the Properties ordinals, the CREATE TABLE column list, the bind indexes (ordinal
 * + 1) and the cursor offsets (offset + ordinal).
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.GradeTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "grade_table".
 */
public class GradeTableDao extends AbstractDao<GradeTable, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "grade_table";

    /**
     * Properties of entity GradeTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by readEntity. Id is a boxed Long, so it can
         * stay null until the row is inserted and SQLite assigns the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentNo = new Property(1, String.class, "studentNo", false, "STUDENT_NO");
        /**
         * Primitive Java types here map to NOT NULL columns, so readEntity reads them without a
         * null check.
         */
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property ClassId = new Property(3, long.class, "classId", false, "CLASS_ID");
        /**
         * The float value is stored in a REAL column and read back with getFloat.
         */
        public final static Property AvgScore = new Property(4, float.class, "avgScore", false, "AVG_SCORE");
        public final static Property MissingTimes = new Property(5, int.class, "missingTimes", false, "MISSING_TIMES");
        public final static Property DelayTimes = new Property(6, int.class, "delayTimes", false, "DELAY_TIMES");
        public final static Property Integral = new Property(7, int.class, "integral", false, "INTEGRAL");
        public final static Property CheckWrongScore = new Property(8, int.class, "checkWrongScore", false, "CHECK_WRONG_SCORE");
        public final static Property EmendTimes = new Property(9, int.class, "emendTimes", false, "EMEND_TIMES");
        public final static Property UserName = new Property(10, String.class, "userName", false, "USER_NAME");
        public final static Property ForHelpTimes = new Property(11, int.class, "forHelpTimes", false, "FOR_HELP_TIMES");
        public final static Property Period = new Property(12, int.class, "period", false, "PERIOD");
        public final static Property Subject = new Property(13, int.class, "subject", false, "SUBJECT");
        public final static Property CorrectCount = new Property(14, int.class, "correctCount", false, "CORRECT_COUNT");
    }


    public GradeTableDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public GradeTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so calling this with true on an
        // existing database leaves both the table and the index untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so inserting a row whose id is NULL makes
        // SQLite pick the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"grade_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STUDENT_NO\" TEXT," + // 1: studentNo
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 3: classId
                "\"AVG_SCORE\" REAL NOT NULL ," + // 4: avgScore
                "\"MISSING_TIMES\" INTEGER NOT NULL ," + // 5: missingTimes
                "\"DELAY_TIMES\" INTEGER NOT NULL ," + // 6: delayTimes
                "\"INTEGRAL\" INTEGER NOT NULL ," + // 7: integral
                "\"CHECK_WRONG_SCORE\" INTEGER NOT NULL ," + // 8: checkWrongScore
                "\"EMEND_TIMES\" INTEGER NOT NULL ," + // 9: emendTimes
                "\"USER_NAME\" TEXT," + // 10: userName
                "\"FOR_HELP_TIMES\" INTEGER NOT NULL ," + // 11: forHelpTimes
                "\"PERIOD\" INTEGER NOT NULL ," + // 12: period
                "\"SUBJECT\" INTEGER NOT NULL ," + // 13: subject
                "\"CORRECT_COUNT\" INTEGER NOT NULL );"); // 14: correctCount
        // Inserting a second row with the same userId and classId, for example userId 7 and
        // classId 3 twice, violates this index with a plain INSERT.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_grade_table_USER_ID_CLASS_ID ON \"grade_table\"" +
                " (\"USER_ID\" ASC,\"CLASS_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite also drops the table's indexes, so the unique index needs no separate statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"grade_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GradeTable entity) {
        // The statement is reused across entities, so clearing first keeps a null field from
        // inheriting the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound and goes in as NULL, which lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String studentNo = entity.getStudentNo();
        // A null studentNo stays unbound and is stored as NULL in the nullable TEXT column.
        if (studentNo != null) {
            stmt.bindString(2, studentNo);
        }
        // SQL parameters start at 1, so each bind index is the property ordinal plus one; userId
        // has ordinal 2 and binds at 3.
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getClassId());
        // The float is widened to double for binding.
        stmt.bindDouble(5, entity.getAvgScore());
        stmt.bindLong(6, entity.getMissingTimes());
        stmt.bindLong(7, entity.getDelayTimes());
        stmt.bindLong(8, entity.getIntegral());
        stmt.bindLong(9, entity.getCheckWrongScore());
        stmt.bindLong(10, entity.getEmendTimes());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
        stmt.bindLong(12, entity.getForHelpTimes());
        stmt.bindLong(13, entity.getPeriod());
        stmt.bindLong(14, entity.getSubject());
        stmt.bindLong(15, entity.getCorrectCount());
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement, so any column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GradeTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String studentNo = entity.getStudentNo();
        if (studentNo != null) {
            stmt.bindString(2, studentNo);
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getClassId());
        stmt.bindDouble(5, entity.getAvgScore());
        stmt.bindLong(6, entity.getMissingTimes());
        stmt.bindLong(7, entity.getDelayTimes());
        stmt.bindLong(8, entity.getIntegral());
        stmt.bindLong(9, entity.getCheckWrongScore());
        stmt.bindLong(10, entity.getEmendTimes());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
        stmt.bindLong(12, entity.getForHelpTimes());
        stmt.bindLong(13, entity.getPeriod());
        stmt.bindLong(14, entity.getSubject());
        stmt.bindLong(15, entity.getCorrectCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column, returning null when it holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GradeTable readEntity(Cursor cursor, int offset) {
        GradeTable entity = new GradeTable();
        // Delegates to the fill-in overload so the column mapping lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GradeTable entity, int offset) {
        // offset is where this entity's columns begin in the cursor, so each field is read at
        // offset plus its ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setClassId(cursor.getLong(offset + 3));
        entity.setAvgScore(cursor.getFloat(offset + 4));
        entity.setMissingTimes(cursor.getInt(offset + 5));
        entity.setDelayTimes(cursor.getInt(offset + 6));
        entity.setIntegral(cursor.getInt(offset + 7));
        entity.setCheckWrongScore(cursor.getInt(offset + 8));
        entity.setEmendTimes(cursor.getInt(offset + 9));
        // userName is nullable, so it is checked for NULL before reading, just like studentNo.
        entity.setUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setForHelpTimes(cursor.getInt(offset + 11));
        entity.setPeriod(cursor.getInt(offset + 12));
        entity.setSubject(cursor.getInt(offset + 13));
        entity.setCorrectCount(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GradeTable entity, long rowId) {
        // The rowid returned by the insert is copied into the entity, so a freshly inserted object
        // holds its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GradeTable entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GradeTable entity) {
        // Returns false for an entity that has not been inserted yet and has no id; unlike getKey,
        // it does not check for a null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
