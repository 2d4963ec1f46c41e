/*
 * Maps QuestionCustomScore objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. The static createTable and dropTable methods manage the schema. The
 * bindValues pair writes an entity into statement parameters 1 to 5, and readKey and readEntity
 * read the same columns back from a cursor starting at a given offset. The Properties ordinals,
 * the column order in createTable, the bind indexes (ordinal plus one) and the cursor offsets must
 * all stay in step. Each method body is wrapped in AppMethodBeat.i and AppMethodBeat.o calls that
 * share one number.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.QuestionCustomScore;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "xh_question_custom_score".
*/
public class QuestionCustomScoreDao extends AbstractDao<QuestionCustomScore, Long> {

    public static final String TABLENAME = "xh_question_custom_score";

    /**
     * Properties of entity QuestionCustomScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind index 1; this property maps to the "_id"
         * primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CatalogId = new Property(1, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        /**
         * Score is a primitive double with no null state, so its column is NOT NULL and it is
         * bound and read without null checks.
         */
        public final static Property Score = new Property(3, double.class, "score", false, "SCORE");
        public final static Property ScoreList = new Property(4, String.class, "scoreList", false, "SCORE_LIST");
    }


    public QuestionCustomScoreDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionCustomScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        AppMethodBeat.i(27371);
        // The same prefix goes on both the table and the index statement, so calling again with
        // ifNotExists true fails on neither.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on (CATALOG_ID, QUESTION_ID) makes a second row with the same non-null
        // pair fail on insert; SQLite treats NULLs as distinct, so rows with a null in either
        // column are not constrained.
        db.execSQL("CREATE TABLE " + constraint + "\"xh_question_custom_score\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATALOG_ID\" TEXT," + // 1: catalogId
                "\"QUESTION_ID\" TEXT," + // 2: questionId
                "\"SCORE\" REAL NOT NULL ," + // 3: score
                "\"SCORE_LIST\" TEXT);"); // 4: scoreList
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_xh_question_custom_score_CATALOG_ID_QUESTION_ID" +
                " ON \"xh_question_custom_score\"" +
                " (\"CATALOG_ID\" ASC,\"QUESTION_ID\" ASC);");
        AppMethodBeat.o(27371);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppMethodBeat.i(27374);
        // With ifExists false, dropping a missing table makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"xh_question_custom_score\"";
        db.execSQL(sql);
        AppMethodBeat.o(27374);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionCustomScore entity) {
        AppMethodBeat.i(27381);
        // Null fields below are skipped rather than bound, so clearing is required; otherwise a
        // reused statement keeps the previous entity's value, e.g. an earlier catalogId "a" would
        // be written for an entity whose catalogId is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns a new row id to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        stmt.bindDouble(4, entity.getScore());
 
        String scoreList = entity.getScoreList();
        if (scoreList != null) {
            stmt.bindString(5, scoreList);
        }
        AppMethodBeat.o(27381);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionCustomScore entity) {
        AppMethodBeat.i(27383);
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        stmt.bindDouble(4, entity.getScore());
 
        String scoreList = entity.getScoreList();
        if (scoreList != null) {
            stmt.bindString(5, scoreList);
        }
        AppMethodBeat.o(27383);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        AppMethodBeat.i(27385);
        // Only the key column at offset + 0 is read; a NULL there yields a null key, not 0.
        Long key = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        AppMethodBeat.o(27385);
        return key;
    }    

    @Override
    public QuestionCustomScore readEntity(Cursor cursor, int offset) {
        AppMethodBeat.i(27388);
        QuestionCustomScore entity = new QuestionCustomScore();
        // Delegates to the fill-in overload, so column mapping lives in one place.
        readEntity(cursor, entity, offset);
        AppMethodBeat.o(27388);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionCustomScore entity, int offset) {
        AppMethodBeat.i(27393);
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCatalogId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No null check, because the SCORE column is NOT NULL.
        entity.setScore(cursor.getDouble(offset + 3));
        entity.setScoreList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        AppMethodBeat.o(27393);
    }
     
    @Override
    protected final Long updateKeyAfterInsert(QuestionCustomScore entity, long rowId) {
        AppMethodBeat.i(27396);
        // Writes the generated row id back into the entity, so a later hasKey call returns true
        // for it.
        entity.setId(rowId);
        Long key = rowId;
        AppMethodBeat.o(27396);
        return key;
    }
    
    @Override
    public Long getKey(QuestionCustomScore entity) {
        AppMethodBeat.i(27398);
        Long localLong;
        // A null entity gives a null key; hasKey, by contrast, dereferences its argument.
        if(entity != null) {
            localLong = entity.getId();
            AppMethodBeat.o(27398);
            return localLong;
        } else {
            AppMethodBeat.o(27398);
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionCustomScore entity) {
        AppMethodBeat.i(27402);
        boolean hasKey = entity.getId() != null;
        AppMethodBeat.o(27402);
        return hasKey;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on existing rows of this table.
        return true;
    }
    
}
