/*
 * Maps QuestionPoolScoreBean objects to the question_pool_score_bean table with greenDAO's
 * AbstractDao, keyed by the text questionId rather than a row id. The static createTable and
 * dropTable methods manage the five-column schema. bindValues writes the fields as statement
 * parameters, and readEntity fills an entity from cursor columns, both in the order of the
 * Properties ordinals. Since the key comes from the entity itself, an insert returns the existing
 * questionId and nothing is written back.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "question_pool_score_bean".
*/
public class QuestionPoolScoreBeanDao extends AbstractDao<QuestionPoolScoreBean, String> {

    public static final String TABLENAME = "question_pool_score_bean";

    /**
     * Properties of entity QuestionPoolScoreBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key: statement parameter 1 and cursor column offset + 0.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
        public final static Property Score = new Property(2, long.class, "score", false, "SCORE");
        public final static Property CalcRulesJson = new Property(3, String.class, "calcRulesJson", false, "CALC_RULES_JSON");
        public final static Property CopyWorkAdd = new Property(4, int.class, "copyWorkAdd", false, "COPY_WORK_ADD");
    }


    public QuestionPoolScoreBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionPoolScoreBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // QUESTION_ID is TEXT PRIMARY KEY NOT NULL, so each question id can appear at most once
        // and inserting an existing one breaks the constraint; unlike an INTEGER key, it is not an
        // alias for the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"question_pool_score_bean\" (" +
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"PARENT_ID\" TEXT," + // 1: parentId
                "\"SCORE\" INTEGER NOT NULL ," + // 2: score
                "\"CALC_RULES_JSON\" TEXT," + // 3: calcRulesJson
                "\"COPY_WORK_ADD\" INTEGER NOT NULL );"); // 4: copyWorkAdd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_pool_score_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionPoolScoreBean entity) {
        // Clearing first leaves any parameter skipped below as NULL instead of a value kept from
        // the previous entity.
        stmt.clearBindings();
        // Bound without a null check, so questionId must be set before an insert or update.
        stmt.bindString(1, entity.getQuestionId());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        // score is a primitive long, so it is always bound.
        stmt.bindLong(3, entity.getScore());
 
        String calcRulesJson = entity.getCalcRulesJson();
        if (calcRulesJson != null) {
            stmt.bindString(4, calcRulesJson);
        }
        stmt.bindLong(5, entity.getCopyWorkAdd());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionPoolScoreBean entity) {
        // Same bindings as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
        stmt.bindString(1, entity.getQuestionId());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        stmt.bindLong(3, entity.getScore());
 
        String calcRulesJson = entity.getCalcRulesJson();
        if (calcRulesJson != null) {
            stmt.bindString(4, calcRulesJson);
        }
        stmt.bindLong(5, entity.getCopyWorkAdd());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read without an isNull check.
        return cursor.getString(offset + 0);
    }    

    @Override
    public QuestionPoolScoreBean readEntity(Cursor cursor, int offset) {
        QuestionPoolScoreBean entity = new QuestionPoolScoreBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionPoolScoreBean entity, int offset) {
        // Each column is read at offset + ordinal; copyWorkAdd, for example, comes from offset +
        // 4.
        entity.setQuestionId(cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScore(cursor.getLong(offset + 2));
        entity.setCalcRulesJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCopyWorkAdd(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(QuestionPoolScoreBean entity, long rowId) {
        // The SQLite row id is ignored because the key is the text questionId already held by the
        // entity.
        return entity.getQuestionId();
    }
    
    @Override
    public String getKey(QuestionPoolScoreBean entity) {
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionPoolScoreBean entity) {
        // Throws for every entity, so this DAO cannot report whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update to locate the row by questionId.
        return true;
    }
    
}
