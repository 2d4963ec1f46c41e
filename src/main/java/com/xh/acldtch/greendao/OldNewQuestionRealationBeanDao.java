/*
 * Maps OldNewQuestionRealationBean objects to rows of the old_new_question SQLite table through
 * greenDAO's AbstractDao, keyed by an auto-increment Long id. createTable builds the table plus a
 * unique index over four text columns. bindValues writes an entity into a statement's seven
 * parameters, and readEntity fills an entity back from a cursor in the same column order. After an
 * insert, updateKeyAfterInsert copies the row id into the entity, which getKey and hasKey then
 * read. Each method brackets its body with AppMethodBeat.i and an AppMethodBeat.o of the same
 * number, and o runs before every return.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OldNewQuestionRealationBeanDao extends AbstractDao<OldNewQuestionRealationBean, Long> {

    public static final String TABLENAME = "old_new_question";

    /**
     * Properties of entity OldNewQuestionRealationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable, the bind parameter indexes
         * (ordinal + 1) and the cursor offsets in readEntity; Id maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OldQuestionId = new Property(1, String.class, "oldQuestionId", false, "OLD_QUESTION_ID");
        public final static Property NewQuestionId = new Property(2, String.class, "newQuestionId", false, "NEW_QUESTION_ID");
        public final static Property LatestOldQuestionId = new Property(3, String.class, "latestOldQuestionId", false, "LATEST_OLD_QUESTION_ID");
        public final static Property WorkId = new Property(4, String.class, "workId", false, "WORK_ID");
        /**
         * This field and Reviewed are primitive ints, so their columns are NOT NULL and always
         * bound; neither has a null state.
         */
        public final static Property ShowDialog = new Property(5, int.class, "showDialog", false, "SHOW_DIALOG");
        public final static Property Reviewed = new Property(6, int.class, "reviewed", false, "REVIEWED");
    }


    public OldNewQuestionRealationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OldNewQuestionRealationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(28852);
        // The same prefix guards both the table and the index, so calling with ifNotExists true on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"old_new_question\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OLD_QUESTION_ID\" TEXT," + // 1: oldQuestionId
                "\"NEW_QUESTION_ID\" TEXT," + // 2: newQuestionId
                "\"LATEST_OLD_QUESTION_ID\" TEXT," + // 3: latestOldQuestionId
                "\"WORK_ID\" TEXT," + // 4: workId
                "\"SHOW_DIALOG\" INTEGER NOT NULL ," + // 5: showDialog
                "\"REVIEWED\" INTEGER NOT NULL );"); // 6: reviewed
        // SQLite treats NULLs as distinct in a unique index, so two rows clash only when all four
        // values are non-null and equal: inserting (a,b,w,l) twice fails, while inserting
        // (a,b,w,null) twice succeeds.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_old_new_question_OLD_QUESTION_ID_NEW_QUESTION_ID_WORK_ID_LATEST_OLD_QUESTION_ID ON \"old_new_question\"" +
                " (\"OLD_QUESTION_ID\" ASC,\"NEW_QUESTION_ID\" ASC,\"WORK_ID\" ASC,\"LATEST_OLD_QUESTION_ID\" ASC);");
        AppMethodBeat.o(28852);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(28854);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"old_new_question\"";
        db.execSQL(sql);
        AppMethodBeat.o(28854);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldNewQuestionRealationBean entity) {
        AppMethodBeat.i(28857);
        // The statement may be reused across entities, so it is cleared first; each field skipped
        // below then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String oldQuestionId = entity.getOldQuestionId();
        if (oldQuestionId != null) {
            stmt.bindString(2, oldQuestionId);
        }
 
        String newQuestionId = entity.getNewQuestionId();
        if (newQuestionId != null) {
            stmt.bindString(3, newQuestionId);
        }
 
        String latestOldQuestionId = entity.getLatestOldQuestionId();
        if (latestOldQuestionId != null) {
            stmt.bindString(4, latestOldQuestionId);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(5, workId);
        }
        // Bind index is ordinal + 1, so showDialog (ordinal 5) goes to parameter 6.
        stmt.bindLong(6, entity.getShowDialog());
        stmt.bindLong(7, entity.getReviewed());
        AppMethodBeat.o(28857);
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's own
     * SQLiteStatement; the two must stay in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldNewQuestionRealationBean entity) {
        AppMethodBeat.i(28860);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String oldQuestionId = entity.getOldQuestionId();
        if (oldQuestionId != null) {
            stmt.bindString(2, oldQuestionId);
        }
 
        String newQuestionId = entity.getNewQuestionId();
        if (newQuestionId != null) {
            stmt.bindString(3, newQuestionId);
        }
 
        String latestOldQuestionId = entity.getLatestOldQuestionId();
        if (latestOldQuestionId != null) {
            stmt.bindString(4, latestOldQuestionId);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(5, workId);
        }
        stmt.bindLong(6, entity.getShowDialog());
        stmt.bindLong(7, entity.getReviewed());
        AppMethodBeat.o(28860);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(28861);
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(28861);
        return key;
    }    
    
    @Override
    public OldNewQuestionRealationBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(28862);
        OldNewQuestionRealationBean entity = new OldNewQuestionRealationBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(28862);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldNewQuestionRealationBean entity, int offset) {
        AppMethodBeat.i(28864);
        // Nullable columns are checked with isNull first because getLong would return 0 rather
        // than null for a NULL id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOldQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatestOldQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // SHOW_DIALOG and REVIEWED are NOT NULL, so they are read directly without an isNull
        // check.
        entity.setShowDialog(cursor.getInt(offset + 5));
        entity.setReviewed(cursor.getInt(offset + 6));
        AppMethodBeat.o(28864);
    }

    @Override
    protected final Long updateKeyAfterInsert(OldNewQuestionRealationBean entity, long rowId) {
        AppMethodBeat.i(28865);
        // For an INTEGER PRIMARY KEY, rowId is the same value as _id; for example, an insert with
        // a null id that lands as row 12 sets the entity's id to 12 and returns 12.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(28865);
        return key;
    }
    
    @Override
    public Long getKey(OldNewQuestionRealationBean entity) {
        AppMethodBeat.i(28867);
        // A null entity yields a null key instead of throwing, and both paths end the trace before
        // returning.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(28867);
            return id;
        } else {
            AppMethodBeat.o(28867);
            return null;
        }
    }

    @Override
    public boolean hasKey(OldNewQuestionRealationBean entity) {
        AppMethodBeat.i(28868);
        // entity is dereferenced directly, so it must be non-null; the result is false while the
        // id is still null, such as before the first insert.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(28868);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update operations on this entity type, matched by _id.
        return true;
    }
    
}
