/*
 * Maps QuestionUsedBean objects to the one-column question_used table through greenDAO's
 * AbstractDao. The base class calls bindValues to fill insert and update statements, and readKey
 * and readEntity to rebuild objects from cursor rows. The text question id is both the only column
 * and the primary key, so the caller supplies every key and SQLite never assigns one.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.module.book.bean.QuestionUsedBean;

/**
 * DAO for table "question_used".
*/
public class QuestionUsedBeanDao extends AbstractDao<QuestionUsedBean, String> {

    public static final String TABLENAME = "question_used";

    /**
     * Properties of entity QuestionUsedBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to bind index 1 and cursor offset 0, and the true flag
         * marks it as the primary key.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
    }


    public QuestionUsedBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionUsedBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"question_used\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: questionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_used\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionUsedBean entity) {
        // The statement may be reused for several entities. Clearing first makes a skipped null id
        // bind as NULL rather than keep the previous entity's id.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        // A null id leaves parameter 1 as NULL, which the NOT NULL primary key rejects, so an
        // insert needs a non-null id.
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionUsedBean entity) {
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QuestionUsedBean readEntity(Cursor cursor, int offset) {
        QuestionUsedBean entity = new QuestionUsedBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionUsedBean entity, int offset) {
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(QuestionUsedBean entity, long rowId) {
        // The key is the caller's text id, so the SQLite row id is not used here.
        return entity.getQuestionId();
    }
    
    @Override
    public String getKey(QuestionUsedBean entity) {
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionUsedBean entity) {
        // greenDAO's save uses this to choose between update and insert.
        return entity.getQuestionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
