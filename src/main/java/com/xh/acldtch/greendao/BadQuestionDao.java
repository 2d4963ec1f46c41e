/*
 * Maps BadQuestion objects to the SQLite table "bad_question", which has an autoincrement id plus
 * two required text columns, packagesUrl and questionId. createTable also builds a unique index
 * over that pair, so the table holds each (packagesUrl, questionId) combination at most once.
 * AbstractDao drives the other methods: bindValues fills statement slots 1 to 3 in ordinal order,
 * readEntity reads columns at offset plus ordinal, and updateKeyAfterInsert stores the new row id
 * in the entity. Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o using one
 * shared number.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.BadQuestion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "bad_question".
*/
public class BadQuestionDao extends AbstractDao<BadQuestion, Long> {

    /**
     * The same name appears literally in createTable, in the index definition and in dropTable.
     */
    public static final String TABLENAME = "bad_question";

    /**
     * Properties of entity BadQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is nullable and marked as the primary key; PackagesUrl and QuestionId map to NOT
         * NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackagesUrl = new Property(1, String.class, "packagesUrl", false, "PACKAGES_URL");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
    }


    public BadQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public BadQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27040);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on (PACKAGES_URL, QUESTION_ID) makes SQLite reject an insert that
        // repeats a pair already stored. The constraint string also applies to the index, so
        // ifNotExists true skips an existing index as well.
        db.execSQL("CREATE TABLE " + constraint + "\"bad_question\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGES_URL\" TEXT NOT NULL ," + // 1: packagesUrl
                "\"QUESTION_ID\" TEXT NOT NULL );"); // 2: questionId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_bad_question_PACKAGES_URL_QUESTION_ID " +
                "ON \"bad_question\"" +
                " (\"PACKAGES_URL\" ASC,\"QUESTION_ID\" ASC);");
        AppMethodBeat.o(27040);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table does not raise an error; dropping the table also
        // removes its index.
        AppMethodBeat.i(27041);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bad_question\"";
        db.execSQL(sql);
        AppMethodBeat.o(27041);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BadQuestion entity) {
        AppMethodBeat.i(27043);
        // Resetting all slots means a null id leaves slot 1 NULL instead of carrying over the
        // previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both strings are bound with no null check, so they must be non-null; this matches the
        // NOT NULL columns.
        stmt.bindString(2, entity.getPackagesUrl());
        stmt.bindString(3, entity.getQuestionId());
        AppMethodBeat.o(27043);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BadQuestion entity) {
        AppMethodBeat.i(27047);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPackagesUrl());
        stmt.bindString(3, entity.getQuestionId());
        AppMethodBeat.o(27047);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27049);
        // A NULL key column becomes a null key.
        Long value = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27049);
        return value;
    }    

    @Override
    public BadQuestion readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27051);
        // This relies on a no-argument BadQuestion constructor and fills the fields through the
        // three-argument overload.
        BadQuestion entity = new BadQuestion();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27051);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BadQuestion entity, int offset) {
        AppMethodBeat.i(27055);
        // Column indexes are offset plus ordinal; only the id is checked for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check is made here, because both text columns are declared NOT NULL.
        entity.setPackagesUrl(cursor.getString(offset + 1));
        entity.setQuestionId(cursor.getString(offset + 2));
        AppMethodBeat.o(27055);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BadQuestion entity, long rowId) {
        AppMethodBeat.i(27058);
        // Writing the SQLite row id back into the entity ties it to its row for later updates and
        // deletes.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27058);
        return key;
    }
    
    @Override
    public Long getKey(BadQuestion entity) {
        AppMethodBeat.i(27061);
        // A null entity returns a null key.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27061);
            return id;
        } else {
            AppMethodBeat.o(27061);
            return null;
        }
    }

    @Override
    public boolean hasKey(BadQuestion entity) {
        AppMethodBeat.i(27064);
        // The entity must be non-null. An entity that has not yet been inserted reports false.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27064);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that BadQuestion entities may be updated in place.
        return true;
    }
    
}
