/*
 * Maps StudentSetClass objects to the StudentSetClass table through greenDAO. Properties names the
 * three columns by ordinal, createTable and dropTable manage the schema, bindValues copies an
 * entity into a prepared statement for writes, and readEntity and readKey copy a cursor row back.
 * The Property ordinals, the column order in createTable, the one-based bind indexes and the
 * zero-based cursor offsets all follow one order (classId, className, number), so adding or moving
 * a column means changing all four. The key is the primitive classId stored in _id, and each
 * method body is bracketed by AppMethodBeat.i and AppMethodBeat.o calls that share one id per
 * method.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.StudentSetClass;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "StudentSetClass".
*/
public class StudentSetClassDao extends AbstractDao<StudentSetClass, Long> {

    public static final String TABLENAME = "StudentSetClass";

    /**
     * Properties of entity StudentSetClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClassId;
        public final static Property ClassName;
        public final static Property Number;

        static {
            AppMethodBeat.i(27569);
            // Ordinal 0 is flagged as the primary key (true) and maps to _id, which SQLite treats
            // as the rowid because it is declared INTEGER PRIMARY KEY.
            ClassId = new Property(0, long.class, "classId", true, "_id");
            ClassName = new Property(1, String.class, "className", false, "CLASS_NAME");
            Number = new Property(2, int.class, "number", false, "NUMBER");
            AppMethodBeat.o(27569);
        }
    }


    public StudentSetClassDao(DaoConfig config) {
        super(config);
    }
    
    public StudentSetClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27581);
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "StudentSetClass"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"StudentSetClass\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: classId
                "\"CLASS_NAME\" TEXT," + // 1: className
                "\"NUMBER\" INTEGER NOT NULL );"); // 2: number
        AppMethodBeat.o(27581);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27591);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentSetClass\"";
        db.execSQL(sql);
        AppMethodBeat.o(27591);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentSetClass entity) {
        AppMethodBeat.i(27600);
        // Clearing first matters when a statement is reused: if className is skipped below,
        // parameter 2 must read as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getClassId());
 
        String className = entity.getClassName();
        // A null className is simply not bound, so parameter 2 stays NULL, which the TEXT column
        // accepts.
        if (className != null) {
            stmt.bindString(2, className);
        }
        stmt.bindLong(3, entity.getNumber());
        AppMethodBeat.o(27600);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentSetClass entity) {
        AppMethodBeat.i(27606);
        stmt.clearBindings();
        // Makes the same bindings as the DatabaseStatement version above; both must change
        // together when a column changes.
        stmt.bindLong(1, entity.getClassId());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }
        stmt.bindLong(3, entity.getNumber());
        AppMethodBeat.o(27606);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27613);
        // There is no isNull check because _id is declared NOT NULL, so every stored row has a
        // key.
        Long key = cursor.getLong(offset + 0);
        AppMethodBeat.o(27613);
        return key;
    }    

    @Override
    public StudentSetClass readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27618);
        StudentSetClass entity = new StudentSetClass();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27618);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentSetClass entity, int offset) {
        AppMethodBeat.i(27629);
        entity.setClassId(cursor.getLong(offset + 0));
        // className is the only nullable column in this table, so it is the only one read with an
        // isNull check; with offset 0 the columns come from positions 0, 1 and 2.
        entity.setClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.getInt(offset + 2));
        AppMethodBeat.o(27629);
    }
     
    @Override
    protected final Long updateKeyAfterInsert(StudentSetClass entity, long rowId) {
        AppMethodBeat.i(27635);
        // Copies the rowid that SQLite assigned on insert into classId; since _id is an INTEGER
        // PRIMARY KEY, the rowid and _id are the same value.
        entity.setClassId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27635);
        return key;
    }
    
    @Override
    public Long getKey(StudentSetClass entity) {
        AppMethodBeat.i(27640);
        if(entity != null) {
            Long classId = entity.getClassId();
            AppMethodBeat.o(27640);
            return classId;
        } else {
            AppMethodBeat.o(27640);
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentSetClass entity) {
        AppMethodBeat.i(27645);
        // classId is a primitive long, so the entity has no absent-key state to report, and this
        // method throws on every call instead of answering.
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Unsupported for entities with a non-null key");
        AppMethodBeat.o(27645);
        throw unsupportedOperationException;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
