/*
 * Persists QuestionPoolScoreBeanV1 objects in the question_pool_score_bean_V1 table through
 * greenDAO's AbstractDao, keyed by the questionId string. Each row also holds a parentId, a long
 * score, a calcRulesJson text and an int copyWorkAdd. bindValues writes these to positions 1 to 5
 * and readEntity reads them from offset+0 to offset+4, in the same order as the Properties
 * ordinals and the CREATE statement.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.module.book.bean.QuestionPoolScoreBeanV1;

/**
 * DAO for table "question_pool_score_bean_V1".
*/
public class QuestionPoolScoreBeanV1Dao extends AbstractDao<QuestionPoolScoreBeanV1, String> {

    /**
     * Use this where a query needs the table name; createTable and dropTable spell the same name
     * in their SQL.
     */
    public static final String TABLENAME = "question_pool_score_bean_V1";

    /**
     * Properties of entity QuestionPoolScoreBeanV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
        /**
         * score is a long, so it is bound with bindLong and read with getLong without narrowing.
         */
        public final static Property Score = new Property(2, long.class, "score", false, "SCORE");
        /**
         * Holds text only; this class stores and returns it unchanged and never parses it.
         */
        public final static Property CalcRulesJson = new Property(3, String.class, "calcRulesJson", false, "CALC_RULES_JSON");
        public final static Property CopyWorkAdd = new Property(4, int.class, "copyWorkAdd", false, "COPY_WORK_ADD");
    }


    public QuestionPoolScoreBeanV1Dao(DaoConfig config) {
        super(config);
    }
    
    public QuestionPoolScoreBeanV1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // QUESTION_ID is the text primary key, so at most one score row exists per question; the
        // nullable columns are PARENT_ID and CALC_RULES_JSON.
        db.execSQL("CREATE TABLE " + constraint + "\"question_pool_score_bean_V1\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"PARENT_ID\" TEXT ," + // 1: parentId
                "\"SCORE\" INTEGER NOT NULL ," + // 2: score
                "\"CALC_RULES_JSON\" TEXT ," + // 3: calcRulesJson
                "\"COPY_WORK_ADD\" INTEGER NOT NULL );"); // 4: copyWorkAdd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement reads DROP TABLE IF EXISTS
        // "question_pool_score_bean_V1", which succeeds even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_pool_score_bean_V1\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionPoolScoreBeanV1 entity) {
        // Clearing first makes a null questionId, parentId or calcRulesJson bind as NULL instead
        // of keeping a previous entity's value.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        // score and copyWorkAdd, at positions 3 and 5, are primitives and always bound; the
        // nullable text at position 4 sits between them.
        stmt.bindLong(3, entity.getScore());
 
        String calcRulesJson = entity.getCalcRulesJson();
        if (calcRulesJson != null) {
            stmt.bindString(4, calcRulesJson);
        }
        stmt.bindLong(5, entity.getCopyWorkAdd());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionPoolScoreBeanV1 entity) {
        // Binds the same five positions as the DatabaseStatement overload.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
 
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
        // Reads the key from the first of this table's columns, which start at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QuestionPoolScoreBeanV1 readEntity(Cursor cursor, int offset) {
        QuestionPoolScoreBeanV1 entity = new QuestionPoolScoreBeanV1();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionPoolScoreBeanV1 entity, int offset) {
        // isNull checks cover only the three text columns; offsets 2 and 4 are NOT NULL numbers
        // read directly.
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScore(cursor.getLong(offset + 2));
        entity.setCalcRulesJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCopyWorkAdd(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(QuestionPoolScoreBeanV1 entity, long rowId) {
        // questionId is assigned before insert and serves as the key, so rowId is unused.
        return entity.getQuestionId();
    }
    
    @Override
    public String getKey(QuestionPoolScoreBeanV1 entity) {
        if(entity != null) {
            // A null entity returns null instead of throwing.
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionPoolScoreBeanV1 entity) {
        // Requires a non-null entity and reports whether questionId is set.
        return entity.getQuestionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated by key.
        return true;
    }
    
}
