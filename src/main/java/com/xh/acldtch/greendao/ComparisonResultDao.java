/*
 * Stores ComparisonResult entities in the ComparisonResult table through greenDAO, keyed by an
 * autoincrement Long id. The result field is a CompareResult object rather than a plain column
 * value. The DAO therefore holds a CompareResultConverter that turns it into text when binding and
 * back into an object when reading a row. Every column other than the id accepts NULL, so each
 * bind step skips null fields and each read step checks isNull first. After an insert, the
 * generated rowId is written back into the entity, and each method is bracketed by paired
 * AppMethodBeat trace calls.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.work.bean.ComparisonResult;
import com.pribelio.component.base.bean.CompareResult;
import com.pribelio.component.base.converter.CompareResultConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ComparisonResult".
*/
public class ComparisonResultDao extends AbstractDao<ComparisonResult, Long> {

    public static final String TABLENAME = "ComparisonResult";

    /**
     * Properties of entity ComparisonResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property Result;
        public final static Property StandardAnswer;
        public final static Property StudentAnswer;

        static {
            AppMethodBeat.i(28549);
            Id = new Property(0, Long.class, "id", true, "_id");
            // Result is declared as String because the column holds the converter's text form, not
            // the CompareResult object itself.
            Result = new Property(1, String.class, "result", false, "RESULT");
            StandardAnswer = new Property(2, String.class, "standardAnswer", false, "STANDARD_ANSWER");
            StudentAnswer = new Property(3, String.class, "studentAnswer", false, "STUDENT_ANSWER");
            AppMethodBeat.o(28549);
        }
    }

    /**
     * Each DAO instance has one converter, which both bindValues overloads and readEntity share;
     * it is only ever called with non-null values.
     */
    private final CompareResultConverter resultConverter;

    public ComparisonResultDao(DaoConfig config) {
        super(config);
        AppMethodBeat.i(28542);
        resultConverter = new CompareResultConverter();
        AppMethodBeat.o(28542);
    }
    
    public ComparisonResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        AppMethodBeat.i(28544);
        // Both constructors have to build the converter, because the field is final and the bind
        // and read paths use it without a null check.
        resultConverter = new CompareResultConverter();
        AppMethodBeat.o(28544);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28547);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no index and no NOT NULL constraint, so any number of rows may hold
        // identical or empty answers.
        db.execSQL("CREATE TABLE " + constraint + "\"ComparisonResult\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESULT\" TEXT," + // 1: result
                "\"STANDARD_ANSWER\" TEXT," + // 2: standardAnswer
                "\"STUDENT_ANSWER\" TEXT);"); // 3: studentAnswer
        AppMethodBeat.o(28547);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28551);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ComparisonResult\"";
        db.execSQL(sql);
        AppMethodBeat.o(28551);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComparisonResult entity) {
        AppMethodBeat.i(28554);
        // Wiping the reused statement makes every slot skipped below end up NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        CompareResult result = entity.getResult();
        // Only a non-null result reaches the converter; a null result leaves slot 2 NULL.
        if (result != null) {
            stmt.bindString(2, resultConverter.convertToDatabaseValue(result));
        }
 
        String standardAnswer = entity.getStandardAnswer();
        if (standardAnswer != null) {
            stmt.bindString(3, standardAnswer);
        }
 
        String studentAnswer = entity.getStudentAnswer();
        if (studentAnswer != null) {
            stmt.bindString(4, studentAnswer);
        }
        AppMethodBeat.o(28554);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComparisonResult entity) {
        AppMethodBeat.i(28557);
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL so that SQLite assigns the next autoincrement value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        CompareResult result = entity.getResult();
        if (result != null) {
            stmt.bindString(2, resultConverter.convertToDatabaseValue(result));
        }
 
        String standardAnswer = entity.getStandardAnswer();
        if (standardAnswer != null) {
            stmt.bindString(3, standardAnswer);
        }
 
        String studentAnswer = entity.getStudentAnswer();
        if (studentAnswer != null) {
            stmt.bindString(4, studentAnswer);
        }
        AppMethodBeat.o(28557);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28559);
        // Only the id column is read here, and a NULL id maps to null.
        Long key=cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28559);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public ComparisonResult readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28562);
        ComparisonResult entity = new ComparisonResult();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28562);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComparisonResult entity, int offset) {
        AppMethodBeat.i(28569);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The isNull check keeps NULL away from convertToEntityProperty, so a stored NULL comes
        // back as a null result, mirroring the skip in bindValues.
        entity.setResult(cursor.isNull(offset + 1) ? null : resultConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setStandardAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudentAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        AppMethodBeat.o(28569);
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ComparisonResult entity, long rowId) {
        AppMethodBeat.i(28573);
        // For example, a new entity stored as row 5 gets id 5, so hasKey becomes true and later
        // updates address that row.
        entity.setId(rowId);
        AppMethodBeat.o(28573);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ComparisonResult entity) {
        AppMethodBeat.i(28577);
        if(entity != null) {
            Long key = entity.getId();
            AppMethodBeat.o(28577);
            return key;

        }
        AppMethodBeat.o(28577);
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ComparisonResult entity) {
        AppMethodBeat.i(28579);
        // This is false for a new entity until an insert writes its rowId back.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28579);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
