/*
 * Maps StudentSet objects to the StudentSet table with greenDAO. Properties lists nine columns by
 * ordinal, createTable builds the table and a unique index, bindValues writes an entity into a
 * statement, and readEntity rebuilds one from a cursor. Unlike StudentSetClassDao, the key here is
 * a nullable Long id, so an entity can be inserted without one and receive it afterwards through
 * updateKeyAfterInsert, and hasKey can really test for it. Property ordinals, column order,
 * one-based bind indexes and zero-based cursor offsets all share one order, from id through
 * classId.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.StudentSet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "StudentSet".
*/
public class StudentSetDao extends AbstractDao<StudentSet, Long> {

    public static final String TABLENAME = "StudentSet";

    /**
     * Properties of entity StudentSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property UserId;
        public final static Property UserName;
        public final static Property AvgScore;
        public final static Property CheckWrongScore;
        public final static Property Display;
        public final static Property FocusOn;
        public final static Property ForHelp;
        public final static Property ClassId;

        static {
            AppMethodBeat.i(27670);
            // Using Long.class (boxed) rather than long.class is what lets id be null before the
            // first insert.
            Id = new Property(0, Long.class, "id", true, "_id");
            UserId = new Property(1, long.class, "userId", false, "USER_ID");
            UserName = new Property(2, String.class, "userName", false, "USER_NAME");
            AvgScore = new Property(3, double.class, "avgScore", false, "AVG_SCORE");
            CheckWrongScore = new Property(4, int.class, "checkWrongScore", false, "CHECK_WRONG_SCORE");
            Display = new Property(5, int.class, "display", false, "DISPLAY");
            FocusOn = new Property(6, int.class, "focusOn", false, "FOCUS_ON");
            ForHelp = new Property(7, int.class, "forHelp", false, "FOR_HELP");
            // classId forms a pair with userId in the unique index that createTable builds.
            ClassId = new Property(8, long.class, "classId", false, "CLASS_ID");
            AppMethodBeat.o(27670);
        }
    }


    public StudentSetDao(DaoConfig config) {
        super(config);
    }
    
    public StudentSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27700);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL here, so inserting NULL lets SQLite pick the next rowid. The unique
        // index that follows reuses the IF NOT EXISTS prefix and rejects a second row with the
        // same USER_ID and CLASS_ID pair. For example, inserting userId 5 with classId 3 twice
        // fails on the second insert, while userId 5 with classId 4 is allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentSet\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"AVG_SCORE\" REAL NOT NULL ," + // 3: avgScore
                "\"CHECK_WRONG_SCORE\" INTEGER NOT NULL ," + // 4: checkWrongScore
                "\"DISPLAY\" INTEGER NOT NULL ," + // 5: display
                "\"FOCUS_ON\" INTEGER NOT NULL ," + // 6: focusOn
                "\"FOR_HELP\" INTEGER NOT NULL ," + // 7: forHelp
                "\"CLASS_ID\" INTEGER NOT NULL );"); // 8: classId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_StudentSet_USER_ID_CLASS_ID " +
                "ON \"StudentSet\"" +
                " (\"USER_ID\" ASC,\"CLASS_ID\" ASC);");
        AppMethodBeat.o(27700);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27709);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentSet\"";
        db.execSQL(sql);
        AppMethodBeat.o(27709);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentSet entity) {
        AppMethodBeat.i(27720);
        // Clearing keeps a skipped id or userName from carrying over a previous entity's value
        // when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and the insert gets a generated rowid, which
        // updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        // avgScore goes into the REAL column through bindDouble. The int fields that follow are
        // bound through bindLong, which widens them without loss.
        stmt.bindDouble(4, entity.getAvgScore());
        stmt.bindLong(5, entity.getCheckWrongScore());
        stmt.bindLong(6, entity.getDisplay());
        stmt.bindLong(7, entity.getFocusOn());
        stmt.bindLong(8, entity.getForHelp());
        stmt.bindLong(9, entity.getClassId());
        AppMethodBeat.o(27720);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentSet entity) {
        AppMethodBeat.i(27726);
        // Makes the same bindings as the DatabaseStatement version above; both must be kept in
        // step when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindDouble(4, entity.getAvgScore());
        stmt.bindLong(5, entity.getCheckWrongScore());
        stmt.bindLong(6, entity.getDisplay());
        stmt.bindLong(7, entity.getFocusOn());
        stmt.bindLong(8, entity.getForHelp());
        stmt.bindLong(9, entity.getClassId());
        AppMethodBeat.o(27726);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27730);
        // _id can be NULL in this schema, so the key read checks isNull and returns null rather
        // than 0.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27730);
        return key;
    }    

    @Override
    public StudentSet readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27733);
        StudentSet entity = new StudentSet();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27733);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentSet entity, int offset) {
        AppMethodBeat.i(27744);
        // Only id and userName can be NULL, so only they get an isNull check. If a cursor's entity
        // columns start at offset 4, id is read from position 4 and classId from position 12.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvgScore(cursor.getDouble(offset + 3));
        entity.setCheckWrongScore(cursor.getInt(offset + 4));
        entity.setDisplay(cursor.getInt(offset + 5));
        entity.setFocusOn(cursor.getInt(offset + 6));
        entity.setForHelp(cursor.getInt(offset + 7));
        entity.setClassId(cursor.getLong(offset + 8));
        AppMethodBeat.o(27744);
    }
     
    @Override
    protected final Long updateKeyAfterInsert(StudentSet entity, long rowId) {
        AppMethodBeat.i(27747);
        // Storing the generated rowid in the entity lets later updates and deletes find its row
        // through getKey.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27747);
        return key;
    }
    
    @Override
    public Long getKey(StudentSet entity) {
        AppMethodBeat.i(27752);
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27752);
            return id;
        } else {
            AppMethodBeat.o(27752);
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentSet entity) {
        AppMethodBeat.i(27755);
        // Returns false for a StudentSet that has never been inserted and has no id set by hand.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27755);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
