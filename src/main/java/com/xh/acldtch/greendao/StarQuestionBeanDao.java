/*
 * Maps StarQuestionBean objects to rows of the StarQuestionBean SQLite table and back, supplying
 * the per-entity hooks that greenDAO's AbstractDao calls when it inserts, updates and loads.
 * createTable and dropTable manage the schema. bindValues writes fields into a prepared statement,
 * readEntity and readKey read them from a cursor, and updateKeyAfterInsert copies the generated id
 * back. The Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal plus
 * one) and the cursor offsets all describe the same three columns, so they must change together.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.StarQuestionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "StarQuestionBean". */
public class StarQuestionBeanDao extends AbstractDao<StarQuestionBean, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "StarQuestionBean";

    /** Properties of entity StarQuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        public final static Property WorkId;
        public final static Property QuestionId;

        static {
            AppMethodBeat.i(27680);
            // Ordinal 0 is the cursor offset read in readEntity and, plus one, the bind position
            // in bindValues; true marks id as the primary key, stored in column _id.
            Id = new Property(0, Long.class, "id", true, "_id");
            WorkId = new Property(1, String.class, "workId", false, "WORK_ID");
            QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
            AppMethodBeat.o(27680);
        }
    }


    public StarQuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StarQuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27563);
        // The same prefix also guards the index statement, so a call with true on an existing
        // schema runs without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. In the unique index
        // below, SQLite treats NULLs as distinct, so rows with a null workId or questionId are not
        // limited to one per pair.
        db.execSQL("CREATE TABLE " + constraint + "\"StarQuestionBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_ID\" TEXT," + // 1: workId
                "\"QUESTION_ID\" TEXT);"); // 2: questionId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_StarQuestionBean_WORK_ID_QUESTION_ID" +
                " ON \"StarQuestionBean\"" +
                " (\"WORK_ID\" ASC,\"QUESTION_ID\" ASC);");
        com.tencent.matrix.trace.core.AppMethodBeat.o(27563);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27567);
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StarQuestionBean\"";
        db.execSQL(sql);
        com.tencent.matrix.trace.core.AppMethodBeat.o(27567);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StarQuestionBean entity) {
        AppMethodBeat.i(27572);
        // Statements are reused between entities, and a skipped null field leaves its slot as SQL
        // NULL only if the earlier bindings are cleared first; otherwise the previous entity's
        // value would be written there.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so on insert SQLite assigns a new id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        AppMethodBeat.o(27572);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StarQuestionBean entity) {
        AppMethodBeat.i(27577);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(2, workId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        AppMethodBeat.o(27577);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27583);
        // The key is the first column of the entity's block, so with an offset of 4 it is read
        // from cursor column 4; a NULL gives a null key.
        Long key = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        AppMethodBeat.o(27583);
        return key;
    }    

    /** @inheritdoc */
    @Override
    public StarQuestionBean readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27586);
        StarQuestionBean entity = new StarQuestionBean();
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27586);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StarQuestionBean entity, int offset) {
        AppMethodBeat.i(27596);
        // Each column is checked with isNull first, so a NULL id stays null instead of being read
        // as a number.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        AppMethodBeat.o(27596);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StarQuestionBean entity, long rowId) {
        AppMethodBeat.i(27598);
        // rowId comes from the insert; because _id is an INTEGER PRIMARY KEY, it equals the new
        // row's _id.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27598);
        return key;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StarQuestionBean entity) {
        AppMethodBeat.i(27601);
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            Long id = entity.getId();
            AppMethodBeat.o(27601);
            return id;
        } else {
            AppMethodBeat.o(27601);
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(StarQuestionBean entity) {
        AppMethodBeat.i(27603);
        // entity must not be null here; getKey is the variant that accepts null.
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27603);
        return hasKey;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows of this entity.
        return true;
    }
    
}
