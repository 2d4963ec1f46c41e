/*
 * Maps SpeedItem objects to the three-column speed_item table for the greenDAO base DAO. The
 * columns are a nullable Long id in an _id AUTOINCREMENT column, a selected flag stored as 1 or 0,
 * and a float speedValue stored as REAL. An entity inserted without an id receives its SQLite row
 * id through updateKeyAfterInsert. bindValues and readEntity use the same column order as the
 * Properties ordinals.
 */
package com.xh.acldtch.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.acldtch.bean.SpeedItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "speed_item".
*/
public class SpeedItemDao extends AbstractDao<SpeedItem, Long> {

    public static final String TABLENAME = "speed_item";

    /**
     * Properties of entity SpeedItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Selected = new Property(1, boolean.class, "selected", false, "SELECTED");
        /**
         * Bound as parameter 3 and read from cursor column offset+2.
         */
        public final static Property SpeedValue = new Property(2, float.class, "speedValue", false, "SPEED_VALUE");
    }


    public SpeedItemDao(DaoConfig config) {
        super(config);
    }
    
    public SpeedItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both value columns are NOT NULL, so bindValues binds them unconditionally; only _id may
        // be left NULL for SQLite to fill.
        db.execSQL("CREATE TABLE " + constraint + "\"speed_item\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELECTED\" INTEGER NOT NULL ," + // 1: selected
                "\"SPEED_VALUE\" REAL NOT NULL );"); // 2: speedValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"speed_item\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeedItem entity) {
        // Clears old bindings so that a null id leaves parameter 1 NULL, letting SQLite assign the
        // next _id instead of reusing the previous entity's.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(2, entity.getSelected() ? 1L: 0L);
        // The float is widened to double for binding, and readEntity narrows it back with
        // getFloat, so a value such as 1.5f comes back unchanged.
        stmt.bindDouble(3, entity.getSpeedValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeedItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSelected() ? 1L: 0L);
        // Must stay identical to the DatabaseStatement overload above.
        stmt.bindDouble(3, entity.getSpeedValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SpeedItem readEntity(Cursor cursor, int offset) {
        SpeedItem entity = new SpeedItem();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SpeedItem entity, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 1 the id is
        // column 1 and speedValue column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Any nonzero stored value reads as true.
        entity.setSelected(cursor.getShort(offset + 1) != 0);
        entity.setSpeedValue(cursor.getFloat(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SpeedItem entity, long rowId) {
        // Copies the assigned row id into the entity, so getKey and hasKey see the new key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SpeedItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpeedItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
