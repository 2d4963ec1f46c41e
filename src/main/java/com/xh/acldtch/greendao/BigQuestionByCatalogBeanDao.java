/*
 * greenDAO mapping between BigQuestionByCatalogBean and the table big_question_by_catalog. The
 * table has four columns, and the primary key is the text QUESTION_ID rather than the row id.
 * bindValues writes an entity into a prepared statement at indexes 1 to 4, and readEntity reads a
 * row back at cursor offset+0 to offset+3. The Property ordinals, the CREATE TABLE column order,
 * the bind indexes and the cursor offsets must all stay aligned: adding, removing or reordering a
 * column means changing every one of them together, or values land in the wrong fields.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.module.book.bean.BigQuestionByCatalogBean;

/**
 * DAO for table "big_question_by_catalog".
*/
public class BigQuestionByCatalogBeanDao extends AbstractDao<BigQuestionByCatalogBean, String> {

    public static final String TABLENAME = "big_question_by_catalog";

    /**
     * Properties of entity BigQuestionByCatalogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor offset+0. The true flag marks this column as
         * the primary key.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property CatalogId = new Property(1, String.class, "catalogId", false, "CATALOG_ID");
        /**
         * ORDER is an SQL keyword, which is why the column name is always written in double quotes
         * in the SQL here.
         */
        public final static Property Order = new Property(2, long.class, "order", false, "ORDER");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
    }


    public BigQuestionByCatalogBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BigQuestionByCatalogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"big_question_by_catalog\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"CATALOG_ID\" TEXT ," + // 1: catalogId
                "\"ORDER\" INTEGER NOT NULL ," + // 2: order
                "\"STATE\" INTEGER NOT NULL );"); // 3: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"big_question_by_catalog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BigQuestionByCatalogBean entity) {
        // The statement is reused from row to row. Without clearing it, a null string field
        // skipped below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        // A null id is left unbound, which means NULL. Because QUESTION_ID is declared NOT NULL,
        // such an insert is rejected by SQLite.
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
        // Order and state are primitives, so they are always bound, with 0 as their default value.
        stmt.bindLong(3, entity.getOrder());
        stmt.bindLong(4, entity.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BigQuestionByCatalogBean entity) {
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
        stmt.bindLong(3, entity.getOrder());
        stmt.bindLong(4, entity.getState());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset in a
        // possibly joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BigQuestionByCatalogBean readEntity(Cursor cursor, int offset) {
        BigQuestionByCatalogBean entity = new BigQuestionByCatalogBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BigQuestionByCatalogBean entity, int offset) {
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCatalogId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder(cursor.getLong(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
     }
    
    /**
     * The row id is not used: the key is the entity's own questionId, not the SQLite rowid.
     */
    @Override
    protected final String updateKeyAfterInsert(BigQuestionByCatalogBean entity, long rowId) {
        return entity.getQuestionId();
    }
    
    @Override
    public String getKey(BigQuestionByCatalogBean entity) {
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BigQuestionByCatalogBean entity) {
        // An entity whose questionId is null counts as having no key.
        return entity.getQuestionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
