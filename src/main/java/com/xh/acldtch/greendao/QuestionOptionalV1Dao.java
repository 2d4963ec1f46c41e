/*
 * Stores QuestionOptionalV1 objects in the question_optional_bean_V1 SQLite table through
 * greenDAO's AbstractDao, keyed by the String questionId rather than a row id. createTable, both
 * bindValues overloads and readEntity all follow the column order of the Properties ordinals 0 to
 * 3, and the boolean optional field is persisted as an INTEGER 1 or 0.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.book.bean.QuestionOptionalV1;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "question_optional_bean_V1".
*/
public class QuestionOptionalV1Dao extends AbstractDao<QuestionOptionalV1, String> {

    public static final String TABLENAME = "question_optional_bean_V1";

    /**
     * Properties of entity QuestionOptionalV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
        /**
         * SQLite has no boolean type, so the value is kept in an INTEGER column as 1 or 0 and read
         * back as true whenever it is nonzero.
         */
        public final static Property Optional = new Property(2, boolean.class, "optional", false, "OPTIONAL");
        public final static Property CopyWorkAdd = new Property(3, int.class, "copyWorkAdd", false, "COPY_WORK_ADD");
    }


    public QuestionOptionalV1Dao(DaoConfig config) {
        super(config);
    }
    
    public QuestionOptionalV1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"question_optional_bean_V1\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"PARENT_ID\" TEXT," + // 1: parentId
                "\"OPTIONAL\" INTEGER NOT NULL ," + // 2: optional
                "\"COPY_WORK_ADD\" INTEGER NOT NULL );"); // 3: copyWorkAdd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question_optional_bean_V1\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionOptionalV1 entity) {
        // Resets every parameter so that a skipped null parentId is bound as NULL rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bound without a null check: questionId must be set before insert, because the column is
        // NOT NULL and Android's SQLiteStatement.bindString throws IllegalArgumentException for
        // null.
        stmt.bindString(1, entity.getQuestionId());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        // For example, optional true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getOptional() ? 1L: 0L);
        stmt.bindLong(4, entity.getCopyWorkAdd());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionOptionalV1 entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getQuestionId());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        stmt.bindLong(3, entity.getOptional() ? 1L: 0L);
        stmt.bindLong(4, entity.getCopyWorkAdd());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Read directly, since the key column can never hold NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionOptionalV1 readEntity(Cursor cursor, int offset) {
        QuestionOptionalV1 entity = new QuestionOptionalV1();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionOptionalV1 entity, int offset) {
        entity.setQuestionId(cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value maps to true, matching the 1 or 0 that bindValues writes.
        entity.setOptional(cursor.getShort(offset + 2) != 0);
        entity.setCopyWorkAdd(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(QuestionOptionalV1 entity, long rowId) {
        // The caller supplies the key, so the row id returned by SQLite is not used and the entity
        // is not modified.
        return entity.getQuestionId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(QuestionOptionalV1 entity) {
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QuestionOptionalV1 entity) {
        // Throws for every entity; the key is the caller-supplied questionId, which the table
        // never allows to be null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
