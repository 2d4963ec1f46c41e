/*
 * Maps NewWork objects to the NEW_WORK SQLite table for greenDAO, keyed by the String workId in
 * the WORK_ID column rather than by a generated row id. The Properties ordinals, the createTable
 * column order, the 1-based bind indexes of both bindValues overloads and the offsets in
 * readEntity share one sequence that must change together. The four integer counters are the only
 * non-key columns declared NOT NULL. Every nullable value is bound only when present and read back
 * through an isNull check.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.NewWork;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_WORK".
 */
public class NewWorkDao extends AbstractDao<NewWork, String> {

    /**
     * createTable and dropTable repeat this name as a literal, so renaming the table means
     * changing those strings as well.
     */
    public static final String TABLENAME = "NEW_WORK";

    /**
     * Properties of entity NewWork.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property WorkId;
        public final static Property Note;
        public final static Property HandIn;
        public final static Property CorrectCount;
        public final static Property ReviseHandIn;
        public final static Property ReviseCount;
        public final static Property TotalNotePath;
        public final static Property TotalCorrectPath;
        public final static Property TotalNoteUrl;
        public final static Property TotalCorrectUrl;

        static {
            AppMethodBeat.i(27289);
            // WorkId carries the primary-key flag, and its column keeps the upper-cased field
            // name.
            WorkId = new Property(0, String.class, "workId", true, "WORK_ID");
            Note = new Property(1, String.class, "note", false, "NOTE");
            HandIn = new Property(2, int.class, "handIn", false, "HAND_IN");
            CorrectCount = new Property(3, int.class, "correctCount", false, "CORRECT_COUNT");
            ReviseHandIn = new Property(4, int.class, "reviseHandIn", false, "REVISE_HAND_IN");
            ReviseCount = new Property(5, int.class, "reviseCount", false, "REVISE_COUNT");
            TotalNotePath = new Property(6, String.class, "totalNotePath", false, "TOTAL_NOTE_PATH");
            TotalCorrectPath = new Property(7, String.class, "totalCorrectPath", false, "TOTAL_CORRECT_PATH");
            TotalNoteUrl = new Property(8, String.class, "totalNoteUrl", false, "TOTAL_NOTE_URL");
            TotalCorrectUrl = new Property(9, String.class, "totalCorrectUrl", false, "TOTAL_CORRECT_URL");
            AppMethodBeat.o(27289);
        }
    }


    public NewWorkDao(DaoConfig config) {
        super(config);
    }
    
    public NewWorkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27297);
        // With ifNotExists true, calling this on an existing table does nothing. With false, the
        // second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WORK_ID is TEXT PRIMARY KEY NOT NULL, so a plain insert that repeats an existing workId
        // fails with a constraint error. No other index is created on this table.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_WORK\" (" + //
                "\"WORK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: workId
                "\"NOTE\" TEXT," + // 1: note
                "\"HAND_IN\" INTEGER NOT NULL ," + // 2: handIn
                "\"CORRECT_COUNT\" INTEGER NOT NULL ," + // 3: correctCount
                "\"REVISE_HAND_IN\" INTEGER NOT NULL ," + // 4: reviseHandIn
                "\"REVISE_COUNT\" INTEGER NOT NULL ," + // 5: reviseCount
                "\"TOTAL_NOTE_PATH\" TEXT," + // 6: totalNotePath
                "\"TOTAL_CORRECT_PATH\" TEXT," + // 7: totalCorrectPath
                "\"TOTAL_NOTE_URL\" TEXT," + // 8: totalNoteUrl
                "\"TOTAL_CORRECT_URL\" TEXT);"); // 9: totalCorrectUrl
        AppMethodBeat.o(27297);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27304);
        // With ifExists false, dropping a table that does not exist makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_WORK\"";
        db.execSQL(sql);
        AppMethodBeat.o(27304);
    }

    /**
     * Binds one NewWork in Properties order, with each parameter index equal to the ordinal plus
     * one because SQLite numbers parameters from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewWork entity) {
        AppMethodBeat.i(27312);
        // Statements are reused, so clearing makes every nullable field skipped below bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        // A null workId leaves parameter 1 as NULL, which the NOT NULL primary key rejects on
        // insert. workId must therefore be set before saving.
        if (workId != null) {
            stmt.bindString(1, workId);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(2, note);
        }
        // The four counters are bound unconditionally because their columns are NOT NULL.
        stmt.bindLong(3, entity.getHandIn());
        stmt.bindLong(4, entity.getCorrectCount());
        stmt.bindLong(5, entity.getReviseHandIn());
        stmt.bindLong(6, entity.getReviseCount());
 
        String totalNotePath = entity.getTotalNotePath();
        if (totalNotePath != null) {
            stmt.bindString(7, totalNotePath);
        }
 
        String totalCorrectPath = entity.getTotalCorrectPath();
        if (totalCorrectPath != null) {
            stmt.bindString(8, totalCorrectPath);
        }
 
        String totalNoteUrl = entity.getTotalNoteUrl();
        if (totalNoteUrl != null) {
            stmt.bindString(9, totalNoteUrl);
        }
 
        String totalCorrectUrl = entity.getTotalCorrectUrl();
        if (totalCorrectUrl != null) {
            stmt.bindString(10, totalCorrectUrl);
        }
        AppMethodBeat.o(27312);
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. The
     * indexes and order of the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewWork entity) {
        AppMethodBeat.i(27324);
        stmt.clearBindings();
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(1, workId);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(2, note);
        }
        stmt.bindLong(3, entity.getHandIn());
        stmt.bindLong(4, entity.getCorrectCount());
        stmt.bindLong(5, entity.getReviseHandIn());
        stmt.bindLong(6, entity.getReviseCount());
 
        String totalNotePath = entity.getTotalNotePath();
        if (totalNotePath != null) {
            stmt.bindString(7, totalNotePath);
        }
 
        String totalCorrectPath = entity.getTotalCorrectPath();
        if (totalCorrectPath != null) {
            stmt.bindString(8, totalCorrectPath);
        }
 
        String totalNoteUrl = entity.getTotalNoteUrl();
        if (totalNoteUrl != null) {
            stmt.bindString(9, totalNoteUrl);
        }
 
        String totalCorrectUrl = entity.getTotalCorrectUrl();
        if (totalCorrectUrl != null) {
            stmt.bindString(10, totalCorrectUrl);
        }
        AppMethodBeat.o(27324);
    }

    /**
     * offset is the column where this entity starts in the cursor. For offset 0, the key is read
     * from column 0 and is null when that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27332);
        int result;
        result = offset + 0;
        String key = cursor.isNull(result) ? null : cursor.getString(result);
        AppMethodBeat.o(27332);
        return key;
    }

    /** @inheritdoc */
    @Override
    public NewWork readEntity(Cursor cursor, int offset) {
        // Creates an empty NewWork and fills it through the three-argument readEntity, so both
        // read paths use one mapping.
        AppMethodBeat.i(27337);
        NewWork entity = new NewWork();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27337);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewWork entity, int offset) {
        AppMethodBeat.i(27343);
        // With offset 0, a row whose NOTE column is NULL gives note null, while HAND_IN is read
        // straight through getInt because its column is NOT NULL.
        entity.setWorkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNote(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHandIn(cursor.getInt(offset + 2));
        entity.setCorrectCount(cursor.getInt(offset + 3));
        entity.setReviseHandIn(cursor.getInt(offset + 4));
        entity.setReviseCount(cursor.getInt(offset + 5));
        entity.setTotalNotePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotalCorrectPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotalNoteUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotalCorrectUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        AppMethodBeat.o(27343);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NewWork entity, long rowId) {
        // rowId is ignored and the workId already on the entity is returned unchanged. For rowId 7
        // and workId w1, the result is w1.
        AppMethodBeat.i(27344);
        // String keys are not taken from the row id
        String key = entity.getWorkId();
        AppMethodBeat.o(27344);
        return key;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NewWork entity) {
        AppMethodBeat.i(27346);
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            String key = entity.getWorkId();
            AppMethodBeat.o(27346);
            return key;
        } else {
            AppMethodBeat.o(27346);
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NewWork entity) {
        AppMethodBeat.i(27348);
        // entity is dereferenced without a check, so it must not be null. The result is false
        // whenever workId is null.
        boolean hasKey = entity.getWorkId() != null;
        AppMethodBeat.o(27348);
        return hasKey;
    }

    /**
     * Returning true lets the base class run update operations on NewWork rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
