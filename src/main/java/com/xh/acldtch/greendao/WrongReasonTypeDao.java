/*
 * Stores WrongReasonType entities in the wrong_reason_type table through greenDAO's AbstractDao.
 * The key is a Long id in the _id column, and there is one nullable NAME text column. Here the key
 * is the SQLite row id itself. An entity inserted with a null id gets the row id SQLite assigns,
 * and updateKeyAfterInsert writes that id back into the entity. bindValues and readEntity share
 * the column order, id then name, and readKey reads only the first column.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.acldtch.bean.base.WrongReasonType;

/**
 * DAO for table "wrong_reason_type".
*/
public class WrongReasonTypeDao extends AbstractDao<WrongReasonType, Long> {

    public static final String TABLENAME = "wrong_reason_type";

    /**
     * Properties of entity WrongReasonType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so an entity can hold a null id before it is inserted; the column is named
         * _id rather than after the property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public WrongReasonTypeDao(DaoConfig config) {
        super(config);
    }
    
    public WrongReasonTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it an alias of the
        // row id, so inserting NULL there assigns the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"wrong_reason_type\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT );"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"wrong_reason_type\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongReasonType entity) {
        // Cleared first so a null id stays unbound, letting SQLite choose the row id, and a null
        // name is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The Long is unboxed to long for binding, which only happens once the null check
            // above has passed.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongReasonType entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from column offset + 0, giving a null Long when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WrongReasonType readEntity(Cursor cursor, int offset) {
        WrongReasonType entity = new WrongReasonType();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WrongReasonType entity, int offset) {
        // Column offset + 0 holds the id and offset + 1 the name; either may be NULL, and then the
        // field is set to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WrongReasonType entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key; for
        // example, an insert stored at row 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WrongReasonType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WrongReasonType entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
