/*
 * Maps BigQuestionTemp objects to rows of the big_question_temp table through greenDAO's
 * AbstractDao, keyed by the questionId string. createTable and dropTable manage the schema. The
 * two bindValues overloads write an entity into a statement, and readKey and readEntity read it
 * back from a cursor. All of them rely on one column order (questionId, catalogId, pageIndex,
 * order), at ordinals 0 to 3, bind positions 1 to 4 and cursor offsets offset+0 to offset+3.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.module.book.bean.BigQuestionTemp;

/**
 * DAO for table "big_question_temp".
*/
public class BigQuestionTempDao extends AbstractDao<BigQuestionTemp, String> {

    /**
     * Must equal the quoted name inside the createTable and dropTable SQL, because those strings
     * repeat the name rather than use this constant.
     */
    public static final String TABLENAME = "big_question_temp";

    /**
     * Properties of entity BigQuestionTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used in readEntity and one less than the bind position
         * in bindValues; the true flag marks questionId as the primary key.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property CatalogId = new Property(1, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property PageIndex = new Property(2, int.class, "pageIndex", false, "PAGE_INDEX");
        /**
         * The column name is quoted in the CREATE statement because ORDER is an SQL keyword and
         * would not parse bare.
         */
        public final static Property Order = new Property(3, long.class, "order", false, "ORDER");
    }


    public BigQuestionTempDao(DaoConfig config) {
        super(config);
    }
    
    public BigQuestionTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"big_question_temp\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"CATALOG_ID\" TEXT ," + // 1: catalogId
                "\"PAGE_INDEX\" INTEGER NOT NULL ," + // 2: pageIndex
                "\"ORDER\" INTEGER NOT NULL );"); // 3: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"big_question_temp\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BigQuestionTemp entity) {
        // The statement is reused between entities; clearing first makes any field skipped below
        // for being null bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            // If questionId is null, position 1 stays NULL and the NOT NULL primary key rejects
            // the insert.
            stmt.bindString(1, questionId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
        // pageIndex and order are primitives, so they are always bound, which matches their NOT
        // NULL columns.
        stmt.bindLong(3, entity.getPageIndex());
        stmt.bindLong(4, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BigQuestionTemp entity) {
        // Binds exactly the same positions as the DatabaseStatement overload, so a column change
        // must be made in both.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
        stmt.bindLong(3, entity.getPageIndex());
        stmt.bindLong(4, entity.getOrder());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks where this table's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BigQuestionTemp readEntity(Cursor cursor, int offset) {
        BigQuestionTemp entity = new BigQuestionTemp();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BigQuestionTemp entity, int offset) {
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCatalogId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The integer columns are NOT NULL, so they are read without an isNull check.
        entity.setPageIndex(cursor.getInt(offset + 2));
        entity.setOrder(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BigQuestionTemp entity, long rowId) {
        // The key is the entity's own questionId, so the SQLite rowId is ignored and the entity is
        // left unchanged.
        return entity.getQuestionId();
    }
    
    @Override
    public String getKey(BigQuestionTemp entity) {
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BigQuestionTemp entity) {
        // Unlike getKey, this reads from entity directly, so entity must not be null.
        return entity.getQuestionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
