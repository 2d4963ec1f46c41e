/*
 * Maps UnzipHistory objects, each holding only a url, to the single-column SQLite table
 * UnzipHistory through greenDAO's AbstractDao. The url is both the only column and the primary
 * key, so each url appears at most once and the row's existence is the whole record.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.module.work.v4.pre.UnzipHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UnzipHistory".
*/
public class UnzipHistoryDao extends AbstractDao<UnzipHistory, String> {

    public static final String TABLENAME = "UnzipHistory";

    /**
     * Properties of entity UnzipHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
    }


    public UnzipHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public UnzipHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // URL is TEXT PRIMARY KEY NOT NULL, so inserting a url that is already present fails with
        // a constraint error rather than adding a duplicate.
        db.execSQL("CREATE TABLE " + constraint + "\"UnzipHistory\" (" +
                "\"URL\" TEXT PRIMARY KEY NOT NULL );"); // 0: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UnzipHistory\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnzipHistory entity) {
        stmt.clearBindings();
 
        // The url is bound without a null check because the key column is NOT NULL.
        stmt.bindString(1, entity.getUrl());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnzipHistory entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getUrl());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read without an isNull check.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UnzipHistory readEntity(Cursor cursor, int offset) {
        UnzipHistory entity = new UnzipHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UnzipHistory entity, int offset) {
        entity.setUrl(cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UnzipHistory entity, long rowId) {
        // The key is the url, not the SQLite rowid, so rowId is ignored and the entity is left
        // unchanged.
        return entity.getUrl();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UnzipHistory entity) {
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UnzipHistory entity) {
        // Every call throws, so code using this DAO cannot ask it whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
